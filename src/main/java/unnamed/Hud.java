package unnamed;

public class Hud extends BaseScreen {

    // Resources / state
    Sprite2[][] connectorSprites;
    Sprite2[] carImages;
    Sprite2[] altTileImages;
    Sprite2[] bgImages;
    Brick[] bricks;

    int[] frameWidths;
    int[] frameHeights;
    int brickCount;
    int bgCount;
    int frameCount;

    Rect2 leftBound;
    Rect2 rightBound;
    Rect2 gridArea;

    byte mode;

    // Statics
    public static int roadOffset;
    public static int distance;
    public static boolean leftHeld;
    public static boolean rightHeld;
    public static boolean fireHeld;
    public static boolean downHeld;
    public static boolean bonusHeld;

    // Load resources based on current mode and device width
    public void loadResources() {
        // The screen width picks the sprite resources. Any width outside the listed ranges falls
        // to the final else, which loads the same sets as 320–400. Those widths are 241–319,
        // 401–479, 501–529, 621–699 and 901–919.
        int w = ScreenRenderer.screenWidth;
        switch (mode) {
            case 0:
                // The outer array is created only when it is still null. If it already exists it
                // is reused at its current length, and each row is then overwritten.
                if (connectorSprites == null) connectorSprites = new Sprite2[8][];
                if (w <= 240) {
                    connectorSprites[0] = ImageLoader.loadSprites(50176);
                    connectorSprites[1] = ImageLoader.loadSprites(50177);
                    connectorSprites[2] = ImageLoader.loadSprites(50178);
                    connectorSprites[3] = ImageLoader.loadSprites(50179);
                    connectorSprites[4] = ImageLoader.loadSprites(50180);
                    connectorSprites[5] = ImageLoader.loadSprites(50181);
                    connectorSprites[6] = ImageLoader.loadSprites(50182);
                    connectorSprites[7] = ImageLoader.loadSprites(50183);
                } else if (w >= 320 && w <= 400) {
                    connectorSprites[0] = ImageLoader.loadSprites(30720);
                    connectorSprites[1] = ImageLoader.loadSprites(30721);
                    connectorSprites[2] = ImageLoader.loadSprites(30722);
                    connectorSprites[3] = ImageLoader.loadSprites(30723);
                    connectorSprites[4] = ImageLoader.loadSprites(30724);
                    connectorSprites[5] = ImageLoader.loadSprites(30725);
                    connectorSprites[6] = ImageLoader.loadSprites(30726);
                    connectorSprites[7] = ImageLoader.loadSprites(30727);
                } else if (w >= 480 && w <= 500) {
                    connectorSprites[0] = ImageLoader.loadSprites(52224);
                    connectorSprites[1] = ImageLoader.loadSprites(52225);
                    connectorSprites[2] = ImageLoader.loadSprites(52226);
                    connectorSprites[3] = ImageLoader.loadSprites(52227);
                    connectorSprites[4] = ImageLoader.loadSprites(52228);
                    connectorSprites[5] = ImageLoader.loadSprites(52229);
                    connectorSprites[6] = ImageLoader.loadSprites(52230);
                    connectorSprites[7] = ImageLoader.loadSprites(52231);
                } else if (w >= 530 && w <= 620) {
                    connectorSprites[0] = ImageLoader.loadSprites(56320);
                    connectorSprites[1] = ImageLoader.loadSprites(56321);
                    connectorSprites[2] = ImageLoader.loadSprites(56322);
                    connectorSprites[3] = ImageLoader.loadSprites(56323);
                    connectorSprites[4] = ImageLoader.loadSprites(56324);
                    connectorSprites[5] = ImageLoader.loadSprites(56325);
                    connectorSprites[6] = ImageLoader.loadSprites(56326);
                    connectorSprites[7] = ImageLoader.loadSprites(56327);
                } else if (w >= 700 && w <= 900) {
                    connectorSprites[0] = ImageLoader.loadSprites(54272);
                    connectorSprites[1] = ImageLoader.loadSprites(54273);
                    connectorSprites[2] = ImageLoader.loadSprites(54274);
                    connectorSprites[3] = ImageLoader.loadSprites(54275);
                    connectorSprites[4] = ImageLoader.loadSprites(54276);
                    connectorSprites[5] = ImageLoader.loadSprites(54277);
                    connectorSprites[6] = ImageLoader.loadSprites(54278);
                    connectorSprites[7] = ImageLoader.loadSprites(54279);
                } else if (w >= 920) {
                    connectorSprites[0] = ImageLoader.loadSprites(60416);
                    connectorSprites[1] = ImageLoader.loadSprites(60417);
                    connectorSprites[2] = ImageLoader.loadSprites(60418);
                    connectorSprites[3] = ImageLoader.loadSprites(60419);
                    connectorSprites[4] = ImageLoader.loadSprites(60420);
                    connectorSprites[5] = ImageLoader.loadSprites(60421);
                    connectorSprites[6] = ImageLoader.loadSprites(60422);
                    connectorSprites[7] = ImageLoader.loadSprites(60423);
                } else {
                    connectorSprites[0] = ImageLoader.loadSprites(30720);
                    connectorSprites[1] = ImageLoader.loadSprites(30721);
                    connectorSprites[2] = ImageLoader.loadSprites(30722);
                    connectorSprites[3] = ImageLoader.loadSprites(30723);
                    connectorSprites[4] = ImageLoader.loadSprites(30724);
                    connectorSprites[5] = ImageLoader.loadSprites(30725);
                    connectorSprites[6] = ImageLoader.loadSprites(30726);
                    connectorSprites[7] = ImageLoader.loadSprites(30727);
                }
                // frameCount follows the length of the outer array, not the number of rows loaded
                // above.
                frameCount = connectorSprites.length;
                frameWidths = new int[frameCount];
                frameHeights = new int[frameCount];
                for (int i = 0; i < frameCount; i++) {
                    // Each size is taken from the first sprite of its set, so every loaded set
                    // must hold at least one sprite.
                    frameWidths[i] = connectorSprites[i][0].width;
                    frameHeights[i] = connectorSprites[i][0].height;
                }
                carImages = ImageLoader.loadSprites(R.GAME_BACKGROUND);
                // roadOffset and distance are static and come from the first background image.
                // initLayout divides by distance, so this method must run first, and a zero-height
                // image would make that division throw.
                roadOffset = carImages[0].width;
                distance = carImages[0].height;
                bgImages = ImageLoader.loadSprites(R.IMAGE_BG_SKY2);
                bgCount = bgImages.length;
                ScreenRenderer.borderLight = -5460820;
                ScreenRenderer.fillColor = -16777216;
                // Clearing the old sheet before loading the new one means the previous sheet is no
                // longer referenced while the replacement loads.
                if (GameScreen.frameSetA != null) GameScreen.frameSetA = null;
                GameScreen.frameSetA = ImageLoader.loadSprites(R.IMAGE_SPRITESHEET_A);
                break;

            // Modes 1 and 2 load four connector sets instead of eight. They differ here only in
            // the background resource, and initLayout later gives mode 1 an inset grid.
            case 1:
                carImages = ImageLoader.loadSprites(R.GAME_BACKGROUND_SMALL);
                roadOffset = carImages[0].width;
                distance = carImages[0].height;

                if (connectorSprites == null) connectorSprites = new Sprite2[4][];
                if (w <= 240) {
                    connectorSprites[0] = ImageLoader.loadSprites(51200);
                    connectorSprites[1] = ImageLoader.loadSprites(51201);
                    connectorSprites[2] = ImageLoader.loadSprites(51202);
                    connectorSprites[3] = ImageLoader.loadSprites(51203);
                } else if (w >= 320 && w <= 400) {
                    connectorSprites[0] = ImageLoader.loadSprites(37888);
                    connectorSprites[1] = ImageLoader.loadSprites(37889);
                    connectorSprites[2] = ImageLoader.loadSprites(37890);
                    connectorSprites[3] = ImageLoader.loadSprites(37891);
                } else if (w >= 480 && w <= 500) {
                    connectorSprites[0] = ImageLoader.loadSprites(37892);
                    connectorSprites[1] = ImageLoader.loadSprites(37893);
                    connectorSprites[2] = ImageLoader.loadSprites(37894);
                    connectorSprites[3] = ImageLoader.loadSprites(37895);
                } else if (w >= 530 && w <= 620) {
                    connectorSprites[0] = ImageLoader.loadSprites(55296);
                    connectorSprites[1] = ImageLoader.loadSprites(55297);
                    connectorSprites[2] = ImageLoader.loadSprites(55298);
                    connectorSprites[3] = ImageLoader.loadSprites(55299);
                } else if (w >= 700 && w <= 900) {
                    connectorSprites[0] = ImageLoader.loadSprites(53248);
                    connectorSprites[1] = ImageLoader.loadSprites(53249);
                    connectorSprites[2] = ImageLoader.loadSprites(53250);
                    connectorSprites[3] = ImageLoader.loadSprites(53251);
                } else if (w >= 920) {
                    connectorSprites[0] = ImageLoader.loadSprites(59392);
                    connectorSprites[1] = ImageLoader.loadSprites(59393);
                    connectorSprites[2] = ImageLoader.loadSprites(59394);
                    connectorSprites[3] = ImageLoader.loadSprites(59395);
                } else {
                    connectorSprites[0] = ImageLoader.loadSprites(37888);
                    connectorSprites[1] = ImageLoader.loadSprites(37889);
                    connectorSprites[2] = ImageLoader.loadSprites(37890);
                    connectorSprites[3] = ImageLoader.loadSprites(37891);
                }

                frameCount = connectorSprites.length;
                frameWidths = new int[frameCount];
                frameHeights = new int[frameCount];
                for (int j = 0; j < frameCount; j++) {
                    frameWidths[j] = connectorSprites[j][0].width;
                    frameHeights[j] = connectorSprites[j][0].height;
                }

                bgImages = ImageLoader.loadSprites(R.IMAGE_BG_SMALL);
                bgCount = bgImages.length;
                ScreenRenderer.borderLight = -5460820;
                ScreenRenderer.fillColor = -16777216;
                if (GameScreen.frameSetA != null) GameScreen.frameSetA = null;
                GameScreen.frameSetA = ImageLoader.loadSprites(R.IMAGE_SPRITESHEET_A);
                break;

            case 2:
                carImages = ImageLoader.loadSprites(R.GAME_BACKGROUND_ALT);
                roadOffset = carImages[0].width;
                distance = carImages[0].height;

                if (connectorSprites == null) connectorSprites = new Sprite2[4][];
                if (w <= 240) {
                    connectorSprites[0] = ImageLoader.loadSprites(51200);
                    connectorSprites[1] = ImageLoader.loadSprites(51201);
                    connectorSprites[2] = ImageLoader.loadSprites(51202);
                    connectorSprites[3] = ImageLoader.loadSprites(51203);
                } else if (w >= 320 && w <= 400) {
                    connectorSprites[0] = ImageLoader.loadSprites(37888);
                    connectorSprites[1] = ImageLoader.loadSprites(37889);
                    connectorSprites[2] = ImageLoader.loadSprites(37890);
                    connectorSprites[3] = ImageLoader.loadSprites(37891);
                } else if (w >= 480 && w <= 500) {
                    connectorSprites[0] = ImageLoader.loadSprites(37892);
                    connectorSprites[1] = ImageLoader.loadSprites(37893);
                    connectorSprites[2] = ImageLoader.loadSprites(37894);
                    connectorSprites[3] = ImageLoader.loadSprites(37895);
                } else if (w >= 530 && w <= 620) {
                    connectorSprites[0] = ImageLoader.loadSprites(55296);
                    connectorSprites[1] = ImageLoader.loadSprites(55297);
                    connectorSprites[2] = ImageLoader.loadSprites(55298);
                    connectorSprites[3] = ImageLoader.loadSprites(55299);
                } else if (w >= 700 && w <= 900) {
                    connectorSprites[0] = ImageLoader.loadSprites(53248);
                    connectorSprites[1] = ImageLoader.loadSprites(53249);
                    connectorSprites[2] = ImageLoader.loadSprites(53250);
                    connectorSprites[3] = ImageLoader.loadSprites(53251);
                } else if (w >= 920) {
                    connectorSprites[0] = ImageLoader.loadSprites(59392);
                    connectorSprites[1] = ImageLoader.loadSprites(59393);
                    connectorSprites[2] = ImageLoader.loadSprites(59394);
                    connectorSprites[3] = ImageLoader.loadSprites(59395);
                } else {
                    connectorSprites[0] = ImageLoader.loadSprites(37888);
                    connectorSprites[1] = ImageLoader.loadSprites(37889);
                    connectorSprites[2] = ImageLoader.loadSprites(37890);
                    connectorSprites[3] = ImageLoader.loadSprites(37891);
                }

                frameCount = connectorSprites.length;
                frameWidths = new int[frameCount];
                frameHeights = new int[frameCount];
                for (int k = 0; k < frameCount; k++) {
                    frameWidths[k] = connectorSprites[k][0].width;
                    frameHeights[k] = connectorSprites[k][0].height;
                }

                bgImages = ImageLoader.loadSprites(R.IMAGE_BG_SMALL);
                bgCount = bgImages.length;
                ScreenRenderer.borderLight = -5460820;
                ScreenRenderer.fillColor = -16777216;
                if (GameScreen.frameSetA != null) GameScreen.frameSetA = null;
                GameScreen.frameSetA = ImageLoader.loadSprites(R.IMAGE_SPRITESHEET_A);
                break;

            // Mode 3 loads no connector or sky sprites and leaves frameWidths and frameHeights as
            // they were. frameCount here counts the alternate tiles.
            case 3:
                altTileImages = ImageLoader.loadSprites(R.IMAGE_ALT_TILES);
                frameCount = altTileImages.length;
                roadOffset = altTileImages[0].width;
                distance = altTileImages[0].height;
                ScreenRenderer.borderLight = -5460820;
                ScreenRenderer.fillColor = -16777216;
                if (GameScreen.frameSetA != null) GameScreen.frameSetA = null;
                GameScreen.frameSetA = ImageLoader.loadSprites(R.IMAGE_SPRITESHEET_A);
                break;
        }
        // This runs once after the switch for every mode, including mode values that match no
        // case.
        ImageLoader.clearCache();
    }

    // Drop the brick at row by moving later bricks one index down, then place the last brick above the previous one
    public void shiftRows(int row) {
        for (int i = row; i < brickCount - 1; i++) {
            bricks[i].state = bricks[i + 1].state;
            bricks[i].bounds.x = bricks[i + 1].bounds.x;
            bricks[i].bounds.y = bricks[i + 1].bounds.y;
            bricks[i].bounds.width = bricks[i + 1].bounds.width;
            bricks[i].bounds.height = bricks[i + 1].bounds.height;
        }
        // The last slot is reset to state 0 at full road size. It is placed directly above the
        // brick now at brickCount - 2. For example, if that brick sits at y = 0 with distance 64,
        // the new one goes to y = -64.
        bricks[brickCount - 1].state = 0;
        bricks[brickCount - 1].bounds.width = roadOffset;
        bricks[brickCount - 1].bounds.height = distance;
        bricks[brickCount - 1].bounds.y = bricks[brickCount - 2].bounds.y - bricks[brickCount - 1].bounds.height;
        bricks[brickCount - 1].bounds.x = bricks[brickCount - 2].bounds.x;
    }

    // Release all resource arrays
    public void releaseResources() {
        // Each element is nulled before its array is dropped. frameWidths, frameHeights and the
        // static roadOffset and distance are left untouched.
        if (carImages != null) {
            for (int i = 0; i < carImages.length; i++) carImages[i] = null;
            carImages = null;
        }
        if (altTileImages != null) {
            for (int i = 0; i < altTileImages.length; i++) altTileImages[i] = null;
            altTileImages = null;
        }
        if (connectorSprites != null) {
            for (int i = 0; i < connectorSprites.length; i++) {
                // Every row of connectorSprites must be non-null here.
                for (int j = 0; j < connectorSprites[i].length; j++) connectorSprites[i][j] = null;
                connectorSprites[i] = null;
            }
            connectorSprites = null;
        }
        if (bgImages != null) {
            for (int i = 0; i < bgImages.length; i++) bgImages[i] = null;
            bgImages = null;
        }
    }

    // Clear the held flag that belongs to the given key code
    @Override
    protected void onKeyEvent(int state) {
        // Each flag is cleared by either of two codes, except bonusHeld, which has only 21. Any
        // other code leaves all flags unchanged.
        switch (state) {
            case 1:
            case 18:
                fireHeld = false;
                break;
            case 2:
            case 20:
                leftHeld = false;
                break;
            case 5:
            case 22:
                rightHeld = false;
                break;
            case 6:
            case 24:
                downHeld = false;
                break;
            case 21:
                bonusHeld = false;
                break;
        }
    }

    // Build brick layout for current mode and device resolution
    public void initLayout() {
        // Requires loadResources for the same mode to have run, so that roadOffset and distance
        // are set. leftBound and rightBound are written through and must already exist.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                // Enough rows to cover the screen plus spare rows off the top edge for scrolling.
                // For example, a height of 320 with distance 64 gives 320/64 + 2 = 7. A height of
                // 330 gives 5 + 3 = 8, because the partial row needs one more.
                if (ScreenRenderer.screenHeight % distance == 0) {
                    brickCount = ScreenRenderer.screenHeight / distance + 2;
                } else {
                    brickCount = ScreenRenderer.screenHeight / distance + 3;
                }
                bricks = new Brick[brickCount];

                for (int por = 0; por < brickCount; por++) {
                    bricks[por] = new Brick();
                    bricks[por].state = 0;
                    // Centres the road horizontally. For example, width 240 and roadOffset 176
                    // give 120 - 88 = 32.
                    bricks[por].bounds.x = (ScreenRenderer.screenWidth >> 1) - (roadOffset >> 1);
                    // Row 0 sits flush with the bottom of the screen and later rows stack upward.
                    // For example, with height 320 and distance 64, the y values are 256, 192,
                    // 128, and so on, going negative past the top.
                    bricks[por].bounds.y = ScreenRenderer.screenHeight - distance - distance * por;
                    bricks[por].bounds.width = roadOffset;
                    bricks[por].bounds.height = distance;
                }

                if (mode == 1) {
                    gridArea = new Rect2();
                    // Mode 1 insets the grid by 13 px on each side. Its width is a quarter of what
                    // remains, so a roadOffset of 186 gives (186 - 26) / 4 = 40.
                    gridArea.x = bricks[0].bounds.x + 13;
                    gridArea.y = 0;
                    gridArea.width = (roadOffset - 26) / 4;
                    gridArea.height = ScreenRenderer.screenHeight;
                    leftBound.x = 0;
                    leftBound.y = 0;
                    // The left margin ends where the grid starts. The right margin mirrors it at
                    // the same width against the right screen edge.
                    leftBound.width = gridArea.x;
                    leftBound.height = ScreenRenderer.screenHeight;
                    rightBound.x = ScreenRenderer.screenWidth - leftBound.width;
                    rightBound.y = 0;
                    rightBound.width = leftBound.width;
                    rightBound.height = ScreenRenderer.screenHeight;
                } else {
                    gridArea = new Rect2();
                    // Modes 0 and 2 use the full road width, with no inset, for the quarter-width
                    // grid.
                    gridArea.x = bricks[0].bounds.x;
                    gridArea.y = 0;
                    gridArea.width = roadOffset / 4;
                    gridArea.height = ScreenRenderer.screenHeight;
                    leftBound.x = 0;
                    leftBound.y = 0;
                    leftBound.width = gridArea.x;
                    leftBound.height = ScreenRenderer.screenHeight;
                    rightBound.x = ScreenRenderer.screenWidth - leftBound.width;
                    rightBound.y = 0;
                    rightBound.width = leftBound.width;
                    rightBound.height = ScreenRenderer.screenHeight;
                }
                break;

            case 3:
                if (ScreenRenderer.screenHeight % distance == 0) {
                    brickCount = ScreenRenderer.screenHeight / distance + 2;
                } else {
                    brickCount = ScreenRenderer.screenHeight / distance + 3;
                }
                bricks = new Brick[brickCount];

                for (int por = 0; por < brickCount; por++) {
                    bricks[por] = new Brick();
                    bricks[por].state = 0;
                    bricks[por].bounds.x = (ScreenRenderer.screenWidth >> 1) - (roadOffset >> 1);
                    bricks[por].bounds.y = ScreenRenderer.screenHeight - distance - distance * por;
                    bricks[por].bounds.width = roadOffset;
                    bricks[por].bounds.height = distance;
                }

                // Mode 3 builds no gridArea and uses fixed 5 px margins on both sides instead of
                // ones derived from the road.
                leftBound.x = 0;
                leftBound.y = 0;
                leftBound.width = 5;
                leftBound.height = ScreenRenderer.screenHeight;
                rightBound.x = ScreenRenderer.screenWidth - leftBound.width;
                rightBound.y = 0;
                rightBound.width = leftBound.width;
                rightBound.height = ScreenRenderer.screenHeight;
                break;
        }
    }

    // Release all bricks and gridArea
    public void releaseTiles() {
        if (bricks != null) {
            for (int i = 0; i < bricks.length; i++) {
                // Every slot must hold a Brick, which initLayout guarantees by filling the whole
                // array.
                bricks[i].release();
                bricks[i] = null;
            }
            bricks = null;
        }
        if (gridArea != null) gridArea = null;
    }

    public void noOp() {}
}
