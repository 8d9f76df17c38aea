/*
 * Shows the sound question over the centred background and hands over to scene 1 after one answer.
 * setPaused lays out the wrapped text and places it. onPaint draws it and only then opens phase 2.
 * onKeyPressed acts only in phase 2, so a key that comes before the first frame is drawn is
 * dropped.
 */
package unnamed;

/**
 * Scene 0, the start-up prompt: text 9 asks whether sound is wanted, with Yes (text 2: left soft
 * key, fire, 5 or a tap on the left label) and No (text 3: right soft key, Back or a tap on the
 * right label). The answer sets GameScreen.soundEnabled and the main menu follows.
 */
public class Sound extends BaseScreen {
    /** 1 once the prompt is laid out, 2 once it has been drawn (keys act from then on), 3 answered. */
    public static int phase;
    static final int PROMPT = 9;
    static final int YES = 2;
    static final int NO = 3;
    ScreenRenderer game;

    public Sound() {
        game = (ScreenRenderer) getSharedData();
    }

    @Override
    protected void setPaused(boolean paused) {
        if (!paused) {
            phase = 1;
            GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
            GameScreen.animator.load(GameScreen.bitmapFont, GameScreen.textTable.getText(PROMPT),
                    ScreenRenderer.screenWidth - (ListMenu.margin << 1));
            ListMenu.barHeight = GameScreen.animator.getHeight();
            // The shift applies after both subtractions. With a screen height of 320, a
            // ScreenRenderer.barHeight of 20 and 40 of text, (320 - 20 - 40) >> 1 = 130 is the
            // text's top, which centres the text in the space above that bar.
            ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
        }
    }

    @Override
    protected void onKeyPressed(int command) {
        if (phase != 2) {
            return;
        }
        switch (command) {
            case 8:
            case 21:
            case 27:
                answer(true);
                break;
            case 15:
            case 29:
                answer(false);
                break;
            default:
                break;
        }
    }

    void answer(boolean soundOn) {
        GameScreen.soundEnabled = soundOn;
        // Leaving phase 2 makes every later key do nothing, so the question can't be answered
        // twice.
        phase = 3;
        setMode(1, true);
    }

    @Override
    protected void onPaint(Graphics g) {
        int margin = ListMenu.margin;
        g.setColor(0xFF, 0xFF, 0xFF);
        g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
        g.drawImage(ScreenRenderer.backgroundImage, ScreenRenderer.screenWidth >> 1, ScreenRenderer.screenHeight >> 1, 3);
        // The box starts a margin plus 2 above the text and is the text's height plus two margins
        // tall, so it frames the text drawn at bottomY.
        game.drawButton(g, margin, ListMenu.bottomY - margin - 2, ScreenRenderer.screenWidth - (margin << 1),
                ListMenu.barHeight + (margin << 1), ScreenRenderer.fillColor);
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
        GameScreen.animator.draw(g, margin, ListMenu.bottomY, 17);
        game.drawCenterLabel(YES, NO, g, true);
        // Only the first paint after setPaused opens the keys; later paints leave phase 2 or 3 as
        // they are.
        if (phase == 1) {
            phase = 2;
        }
    }
}
