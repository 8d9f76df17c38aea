/*
 * Shows a title screen: a logo slides in from the right edge over five frames, then rests centred
 * at the top while the hud shows text in the space below. Each paint callback advances the slide
 * with update before drawing, and the settings ask for repeated repaints at the default delay.
 * init, or setPaused on resume, builds the viewport, loads the logo and sizes the text area.
 * Deactivation releases both. The confirm commands lead to mode 2 after a won story and to mode 4
 * otherwise.
 */
package unnamed;

public class SplashScreen extends BaseScreen {
    ScreenRenderer game;
    GameScreen engine;
    GameImage logo;
    Rect2 viewport;
    int topY;
    int contentHeight;
    int menuHeight;
    String title;
    /**
     * 1 while the logo is sliding in, 0 once it has settled.
     */
    byte phase;
    final int slideSteps;

    public SplashScreen(  ) {
        this.slideSteps = 5;
        this.settings.delay = Display.DEFAULT_DELAY;
        this.settings.repeat = true;
        this.engine = GameScreen.instance;
        this.game = (ScreenRenderer) this.getSharedData();
    }

    @Override
    public void onKeyReleased( final int keyCode ){
    }

    @Override
    public void onPaint( final Graphics defaultGraphicsObject ){
        this.update();
        this.paint( defaultGraphicsObject );
    }

    @Override
    public void setActive( final boolean keyRegistrationFlag ){
        // Only deactivation is handled; activation leaves the state as it is.
        if( !keyRegistrationFlag ) {
            this.destroy();
        }

    }

    @Override
    public void setPaused( final boolean isPause ){
        // On resume, the storyWon path repeats init but always reloads the logo. init keeps a
        // logo already held.
        if( !isPause ) {
            if( ScreenRenderer.storyWon ) {
                this.topY = ScreenRenderer.padding;
                this.phase = 1;
                this.viewport = new Rect2(  );
                this.logo = ImageLoader.getImage( GameConstants.logoImageId );
                this.title = GameScreen.textTable.getText( 0 );
                this.viewport.setBounds( ScreenRenderer.screenWidth, this.topY, this.logo.getWidth(  ), this.logo.getHeight(  ) );
                this.contentHeight = this.topY + this.logo.getHeight(  ) + ScreenRenderer.padding;
                // Example: a screen 320 px high, padding 10 and a logo 60 px high give a
                // contentHeight of 80, a menuHeight of 320 - 90 - 10 = 220, and 22 text rows.
                this.menuHeight = ScreenRenderer.screenHeight - ( ScreenRenderer.padding + this.contentHeight ) - ScreenRenderer.padding;
                int visibleSlots = this.menuHeight / ScreenRenderer.padding;
                // After a won story the hud gets the title text; otherwise init gives it a row
                // range.
                this.engine.hud.setText( this.title, visibleSlots );
            } else {
                this.init(  );
            }
        }

    }

    public void loadLogo(  ) {
        if( this.logo == null ) {
            switch( ScreenRenderer.currentLevel ) {
                default:
                    this.logo = ImageLoader.getImage( GameConstants.logoImageId );
                    break;
            }
        }

    }

    public void releaseLogo(  ) {
        if( this.logo != null ) {
            this.logo = null;
        }

    }

    @Override
    public void onKeyPressed( final int commandId ){
        switch( commandId ) {
            case 8:
            case 21:
            case 27:
                // After a won story the sound stops and boardState is set to 5 before the mode
                // switch.
                if( ScreenRenderer.storyWon ) {
                    this.engine.stopSound(  );
                    ScreenRenderer.boardState = 5;
                    this.setMode( 2, true );
                    break;
                }
                this.setMode( 4, true );
                break;
            default:
                break;
        }

    }

    @Override
    public void destroy(  ) {
        if( this.viewport != null ) {
            this.viewport = null;
        }

        this.releaseLogo(  );
    }

    /**
     * Starts the slide from the screen's right edge. loadLogo must leave a logo in place, because
     * its size is read straight after.
     */
    public void init(  ) {
        this.topY = ScreenRenderer.padding;
        this.phase = 1;
        this.viewport = new Rect2(  );
        this.loadLogo(  );
        // x starts at the full screen width, so the logo begins one screen to the right of its
        // resting place.
        this.viewport.setBounds( ScreenRenderer.screenWidth, this.topY, this.logo.getWidth(  ), this.logo.getHeight(  ) );
        this.contentHeight = this.topY + this.logo.getHeight(  ) + ScreenRenderer.padding;
        this.menuHeight = ScreenRenderer.screenHeight - ( ScreenRenderer.padding + this.contentHeight ) - ScreenRenderer.padding;
        int visibleSlots = this.menuHeight / ScreenRenderer.padding;
        this.engine.hud.setRange( 0, visibleSlots );
    }

    @Override
    public void onPostPaint( final Graphics defaultGraphicsObject ){
    }

    public void paint( final Graphics g ){
        // The logo comes to rest centred at the top; until then the viewport's x shifts it right.
        // Anchor 17 is HCENTER | TOP.
        g.drawImage( this.logo, this.viewport.x + ( ScreenRenderer.screenWidth >> 1 ), this.viewport.y, 17 );
        this.engine.hud.draw( g, this.contentHeight, false );
    }

    public void update(  ) {
        switch( this.phase ) {
            case 0:
                this.viewport.x = 0;
                break;
            case 1:
                // Example: a width of 240 gives 48 px per frame, so x goes 240, 192, 144, 96, 48,
                // 0, and the next frame sets phase 0. With a width of 242, x passes 2 and then -46
                // before it is set to 0.
                int slideDelta = ScreenRenderer.screenWidth / this.slideSteps;
                if( this.viewport.x > 0 ) {
                    this.viewport.x -= slideDelta;
                } else {
                    this.viewport.x = 0;
                    this.phase = 0;
                }
                break;
            default:
                break;
        }

    }
}
