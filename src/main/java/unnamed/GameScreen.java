/*
 * Drives the app's main display. While the splash shows, paint advances ScreenRenderer.frame and,
 * through loadPhase, builds the renderer, scene manager, font, slot layout, sounds and scenes step
 * by step; once loading is done it draws the scenes. update, overriding Display, ages the release
 * cooldown and turns pointer events into onPress, onSwipe and onRelease. These hit-test the xs/ys
 * slot layout and icon rectangles and forward key codes to the SceneManager. Most state is kept in
 * static fields, such as instance, the slot positions and the gesture start point, next to
 * ScreenRenderer's shared boardState, sceneMode and menu state.
 */
package unnamed;

import main.GameMIDlet;

public class GameScreen extends Display {
	/**
	 * Top-left positions of each slot, indexed by the slot bytes below; layoutSlots rebuilds both
	 * arrays.
	 */
	public static int[] xs;
	public static int[] ys;
	public static GameScreen instance;
	public static SpriteSheet bitmapFont;
	public static boolean paused;
	/**
	 * Set by onStateChange(1) while the splash still shows, when there are no scenes to suspend
	 * yet.
	 */
	public static boolean resumePending;
	public static Sprite2[] frameSetA;
	public static Sprite2[] frameSetB;
	public static Sprite2[] extraImages;
	public static Stats textTable;
	public static Animator animator;
	public static LayoutConfig levelData;
	public static GameConstants resources;
	

	public static boolean soundEnabled;
	/**
	 * Elapsed time from ScreenRenderer.fpsCounter, refreshed by update while running outside
	 * boardState 1.
	 */
	public static int frameTime;
	/**
	 * Both are reset to false at the start of every update.
	 */
	public static boolean pressedNow;
	public static boolean releasedNow;
	/**
	 * Slot byte of the last grid slot hit in boardState 6; onRelease and onSwipe clear slotChosen
	 * again.
	 */
	public static byte selectedSlot;
	public static boolean slotChosen;
	public static int pointerX;
	public static int pointerY;
	public static int lastX;
	/**
	 * Start point of the current gesture. Swipe tests in onRelease and onSwipe measure from it,
	 * and it is zeroed after a dragged release and after vertical swipes on menuPage 2.
	 */
	public static int startX;
	public static int startY;
	/**
	 * Set to the index of the hit slot just before key 27 is sent or released for it.
	 */
	public static int selectedIndex;
	/**
	 * Hit rectangles for hitSlot and hitMiddleThird; the loops run up to slotY.length, so slotW
	 * and slotH must be at least as long.
	 */
	public static int[] slotY;
	public static int[] slotW;
	public static int[] slotH;
	public static boolean dragging;
	
	
	/**
	 * Counted down by one per update and never below 0. While it is above 0, a release event makes
	 * update return early, skipping onRelease.
	 */
	public static int cooldown = 0;
	public static int maxCooldown = 5;
	
	public static int barWidth = 70;
	/**
	 * barOffset and margin place the soft-key slots in layoutSlots; paint uses a local barWidth,
	 * not this field.
	 */
	public static int barOffset = 50;
	public static int slotBaseX = 0;
	public static int margin = 32;
	/**
	 * Indices slotSoftLeft to slotBack (0 to 18) address xs and ys, so slotCount must stay one above
	 * the largest index.
	 */
	public static int slotCount = 19;
	public static byte slotSoftLeft = 0;
	public static byte slotSoftRight = 1;
	public static byte slotCenter = 2;
	public static byte slotRight = 3;
	public static byte slotUp = 4;
	public static byte slotDown = 5;
	public static byte slotFirst = 6;
	public static byte slotSecond = 7;
	public static byte slotThird = 8;
	public static byte slotFourth = 9;
	public static byte slotFifth = 10;
	public static byte slotSixth = 11;
	public static byte slotSeventh = 12;
	public static byte slotEighth = 13;
	public static byte slotNinth = 14;
	public static byte slotTenth = 15;
	public static byte slotLast = 16;
	public static byte slotExtra = 17;
	public static byte slotBack = 18;
	/**
	 * Base hit sizes for hitSprite: the big pair outside boardState 6, the small pair in it, each
	 * enlarged by 20 on mid-size screens.
	 */
	public static int bigWidth = 90;
	public static int bigHeight = 50;
	public static int smallWidth = 50;
	public static int smallHeight = 50;
	public static byte gapSize = 12;
	/**
	 * Splash progress in percent, 4 per frame, capped at 100.
	 */
	int progress;
	public ScreenRenderer game;
	/**
	 * Created once by loadSounds and kept; stopSound and onStateChange(1) disable it, and
	 * playSound and onStateChange(5) enable it.
	 */
	private CommandBar soundBar;
	/**
	 * Set at loader frame 11; until then update ignores input and paint draws no scenes.
	 */
	private boolean running;
	private boolean loaded;
	private boolean ready;
	public HudLayer hud;
	/**
	 * True while the gesture has moved horizontally or a swipe was recognised; a release after a
	 * drag zeroes the start point.
	 */
	private boolean dragged;
	EffectSettings playSettings;
	public SceneManager scenes;


	byte lastAction;
	long now;
	/**
	 * End time of the previous update, 0 before the first one; used for the 10-second gap check.
	 */
	long lastTime;
	/**
	 * Last id passed to soundBar.play, so playSound can ignore a repeated sound 3.
	 */
	int lastSound;
	String message = "";
	/**
	 * True from construction until the paint that raises ScreenRenderer.frame to 25. Meanwhile
	 * paint runs the loader and onPress ignores presses.
	 */
	boolean splash;



	public GameScreen(MidletApp owner) {
		super(owner);
		instance = this;
		
		splash = true;
		resumePending = false;
		// Sound stays off until the prompt (scene 0) is answered, also when the app starts again
		// in the same process.
		soundEnabled = false;
		// The loader in paint chooses its steps by frame, so frame must start from 0 here.
		ScreenRenderer.frame = 0;
	}
	
	/**
	 * Inclusive on all four edges, so the area is one pixel wider and taller than dwidth and
	 * dheight: with dx 0 and dwidth 10, sx 10 hits and 11 misses.
	 */
	public static boolean contains(int sx, int sy, int dx, int dy, int dwidth, int dheight)
    {
        if (sx >= dx && sx <= dx + dwidth)
            return (sy >= dy && sy <= dy + dheight);
        return false;
    }

	/**
	 * Called from onStateChange(5). It restarts sound 0 only on scene 0 in Sound.phase 3 or on
	 * scene 1 in MenuScreen.menuState 0, and playSound still drops it while a sound plays.
	 */
	private void resumeMusic() {
		if (soundEnabled) {
			if (scenes.getCurrentScene() == 0 && Sound.phase == 3) {
				playSound((byte)0);
			}
			if (scenes.getCurrentScene() == 1 && MenuScreen.menuState == 0) {
				playSound((byte)0);
			}
		}

	}
	
	/**
	 * Reads ScreenRenderer.barY and padding, so it must run after loadPhase has set them from
	 * the tile sheet.
	 */
	public static void layoutSlots() {
		xs = new int[slotCount];
		ys = new int[slotCount];
		xs[slotCenter] = 0;
		ys[slotCenter] = 0;
		xs[slotRight] = 0;
		ys[slotRight] = 0;
		// Soft keys sit margin pixels above the bottom: on a 240x320 screen softLeft is at (0,
		// 288) and softRight at (190, 288).
		xs[slotSoftLeft] = 0;
		ys[slotSoftLeft] = ScreenRenderer.screenHeight - margin;
		xs[slotSoftRight] = ScreenRenderer.screenWidth - barOffset;
		ys[slotSoftRight] = ScreenRenderer.screenHeight - margin;
		xs[slotUp] = 0;
		ys[slotUp] = 0;
		xs[slotDown] = 0;
		ys[slotDown] = 0;
		xs[slotExtra] = 0;
		ys[slotExtra] = 0;
		xs[slotBack] = ScreenRenderer.screenWidth - 80;
		ys[slotBack] = 0;
		
		GameImage gameImage = null;
		
		// The grid image is chosen by width band, with one id for all of 470 to 900. Only its
		// width and height are used, to centre the grid.
		if (ScreenRenderer.screenWidth >= 470 && ScreenRenderer.screenWidth <= 620) {
			 gameImage = ImageLoader.getImage(34818);
		}
		else if (ScreenRenderer.screenWidth >= 621 && ScreenRenderer.screenWidth <= 900) {
			 gameImage = ImageLoader.getImage(34818);
			
		}
		else if (ScreenRenderer.screenWidth >= 901) {
			 gameImage = ImageLoader.getImage(34817);
		}
		else {
			 gameImage = ImageLoader.getImage(34816);
		}
	
		
		int buttonHorizontalSpacing = 0;
			int buttonVerticalSpacing = 0;
			
			// Shift binds looser than minus, so this is half of (screenWidth minus image width),
			// less 5.
			int xOffset = (ScreenRenderer.screenWidth - gameImage.getWidth() >> 1) - 5;
			// offsetY centres the image plus three bar heights and two paddings vertically.
			Dimensions.offsetY = (ScreenRenderer.screenHeight - (gameImage.getHeight() + ScreenRenderer.barHeight * 3 + ScreenRenderer.padding * 2) >> 1);
			int yOffset;
			
			// The grid starts below those bars: 34 px further down, or 13 px on screens narrower
			// than 470.
			if (ScreenRenderer.screenWidth >= 470 && ScreenRenderer.screenWidth <= 620) {
				yOffset = Dimensions.offsetY + ScreenRenderer.barHeight * 3 + ScreenRenderer.padding * 2 + 34;
			}
			else if (ScreenRenderer.screenWidth >= 621 && ScreenRenderer.screenWidth <= 900) {
				yOffset = Dimensions.offsetY + ScreenRenderer.barHeight * 3 + ScreenRenderer.padding * 2 + 34;
			}
			else if (ScreenRenderer.screenWidth >= 901) {
				yOffset = Dimensions.offsetY + ScreenRenderer.barHeight * 3 + ScreenRenderer.padding * 2 + 34;
			}
			else {
				yOffset = Dimensions.offsetY + ScreenRenderer.barHeight * 3 + ScreenRenderer.padding * 2 + 13;
			}
			
			// One grid step is the sum of both spacings: 85 px for widths 470 to 900, 225 px from
			// 901 and 55 px below 470.
			if (ScreenRenderer.screenWidth >= 470 && ScreenRenderer.screenWidth <= 620) {
				buttonHorizontalSpacing = 68;
				buttonVerticalSpacing = 17;
			}
			else if (ScreenRenderer.screenWidth >= 621 && ScreenRenderer.screenWidth <= 900) {
				buttonHorizontalSpacing = 68;
				buttonVerticalSpacing = 17;
			}
			else if (ScreenRenderer.screenWidth >= 901) {
				buttonHorizontalSpacing = 170;
				buttonVerticalSpacing = 55;
				
			}
			else {
				buttonHorizontalSpacing = 45;
				buttonVerticalSpacing = 10;
				
			}
		

			
			int column = 0, row = 0;
			int rowOffset = xOffset;
			int index = slotFirst;
			// Slots slotFirst to slotLast (11 slots) fill rows of four from left to right. Row and
			// column advance after each slot is placed, so slots 6 to 9 form row 0, 10 to 13 row 1
			// and 14 to 16 row 2.
			while (index <= slotLast) {

								// Example below 470 px wide, step 55: slot 11 (row 1, column 1)
								// lands at (xOffset + 55, yOffset + 55).
								xs[index] = (buttonHorizontalSpacing + buttonVerticalSpacing) * column + rowOffset;
								ys[index] = (buttonHorizontalSpacing + buttonVerticalSpacing) * row + yOffset;

				index++;
				if ((index - slotFirst) % 4 == 0) {
					row++;
				}
				column++;
				if (column % 4 == 0) {
					column = 0;
				}
				// the last row holds three slots and is centred under the rows of four
				if (row == 2) {
					// This reduces to half a step, (h + v) >> 1: 27 px below 470 wide and 42 px
					// for 470 to 900. It is recomputed on each pass once row is 2, always to the
					// same value.
					rowOffset = ((buttonHorizontalSpacing * 4 + buttonVerticalSpacing * 3) - (buttonHorizontalSpacing * 3 + buttonVerticalSpacing * 2) >> 1) + xOffset;
				}
			}

	}

	/**
	 * Tests menu slot index, with slotBaseX as the left edge and slotY, slotW and slotH for the
	 * rest.
	 */
	private boolean hitSlot(int x, int y, int index) {
		return contains(x, y, slotBaseX, slotY[index], slotW[index], slotH[index]);
	}

	/**
	 * Horizontally the middle third of the screen, e.g. x 80 to 160 on a 240-wide screen;
	 * vertically the slot's band widened by 5 px above and below.
	 */
	private boolean hitMiddleThird(int x, int y, int index) {

		return contains(x, y, (ScreenRenderer.screenWidth/3), slotY[index] - 5, (ScreenRenderer.screenWidth/3), slotH[index] + 10);

	}

	
	/**
	 * A rectangle the size of ScreenRenderer.menuKeyImage at the bottom-right corner, moved 7 px
	 * right and 8 px down.
	 */
	private boolean hitMenuKey(int x, int y, int index, int extra) {

		return contains(x, y, ((ScreenRenderer.screenWidth-ScreenRenderer.menuKeyImage.getWidth()) + 7), ScreenRenderer.screenHeight-ScreenRenderer.menuKeyImage.getHeight()  + 8, ScreenRenderer.menuKeyImage.getWidth(), ScreenRenderer.menuKeyImage.getHeight());
	}


	public static void destroy() {
		GameMIDlet.getInstance().exit(false);

	}

	/**
	 * The box starts extra pixels up and left of the slot's xs/ys point and grows by 2*extra.
	 * Outside state 6 it is 90x50, or 110x70 for widths 501 to 1199.
	 */
	private boolean hitSprite(int x, int y, int index, int extra) {
		// key state 6 uses the smaller slot size
		if (ScreenRenderer.boardState != 6) {
			if (ScreenRenderer.screenWidth > 500 && ScreenRenderer.screenWidth < 1200) {
				return contains(x, y, xs[index] - extra, ys[index] - extra, bigWidth + 20 + extra * 2, bigHeight + 20 + extra * 2);
			}
			else {
				return contains(x, y, xs[index] - extra, ys[index] - extra, bigWidth + extra * 2, bigHeight + extra * 2);
			}
		}
		else {
			// In state 6 it is 70x70 for widths 501 to 899, or a fixed 170x170 from 901 that extra
			// does not enlarge; otherwise 50x50, including widths of exactly 500 and 900.
			if (ScreenRenderer.screenWidth > 500 && ScreenRenderer.screenWidth < 900) {
				return contains(x, y, xs[index] - extra, ys[index] - extra, smallWidth + 20 + extra * 2, smallHeight + 20 + extra * 2);
			}
			else if (ScreenRenderer.screenWidth >= 901) {
				return contains(x, y, xs[index] - extra, ys[index] - extra, 170, 170);
			}
			else {
				return contains(x, y, xs[index] - extra, ys[index] - extra, smallWidth + extra * 2, smallHeight + extra * 2);
			}
		}
	}
	
	/**
	 * A top-left box the size of Board.carTypes[1].
	 */
	private boolean hitLeftIcon(int x, int y) {
		return contains(x , y, 0, 0, Board.carTypes[1].getWidth(), Board.carTypes[1].getHeight());

	}
	
	/**
	 * Starts 3 px left of the left icon's right edge and 5 px above the screen top. The two boxes
	 * overlap, and onPress tests this one first, so the overlap counts as this icon there.
	 */
	private boolean hitRightIcon(int x, int y) {
		return contains(x, y, (Board.carTypes[1].getWidth() - 3), -5, Board.pauseIcon.getWidth() , Board.pauseIcon.getHeight());

	}

	@Override
	public void onStateChange(int state) {
		// State 0 switches to full screen and stores the new size, cut to short, in
		// ScreenRenderer.
		if(state == 0)
		{
			setFullScreenMode(1);
			ScreenRenderer.screenWidth = (short)getWidth();
			ScreenRenderer.screenHeight = (short)getHeight();
						
		}
		else if (state == 1) {
			
			// State 1 silences and disables the sound bar. Scenes are suspended only after the
			// splash and outside boardState 1; during the splash the state only sets
			// resumePending.
			if (soundBar != null) {
				soundBar.stopExcept(-1);
				soundBar.setEnabled(false);
			}
			if (!splash) {
				if (ScreenRenderer.boardState != 1)
					scenes.suspend();
			}
			if (splash) {
				resumePending = true;
			}
			
		}
		else if (state == 2)
		{
			// State 2 clears keys and resumes scenes under the same conditions state 1 uses to
			// suspend them.
			clearKeys();
	
			if (!splash) {
				
				if (ScreenRenderer.boardState != 1)
					scenes.resume();
			}
		}
		
		
		else if (state == 5)
		{
			if (soundBar != null) {
				soundBar.setEnabled(true);
			}
			resumeMusic();
		}
		// The Display handling runs for every state, after the handling here.
		super.onStateChange(state);
	}
	
	@Override
	public void update()
	{
		cooldown--;
		
		if (cooldown < 0)
		{
			cooldown = 0;
		}
		now = System.currentTimeMillis();
		// A gap of more than 10000 ms between updates releases keys 1 and 2. A lastTime of 0 marks
		// the first update, which is exempt.
		if (now - lastTime > 10 * 1000 && lastTime != 0)
		{
			releaseKey(1);
			releaseKey(2);
		}
		getWidth();
		pressedNow = false;
		releasedNow = false;
		if (running)
		{
		
		if (ScreenRenderer.boardState != 1) {
			frameTime = ScreenRenderer.fpsCounter.getElapsed();
			updateKeys();
			
			// Key 15 is forwarded on every update in which it reads as pressed.
			if (isKeyPressed((byte) 15)) {
				scenes.keyPressed(15);
			}

			// Pointer events are handled only while running and when boardState is not 1. boardState 1
			// polls keys instead.
			if (PointerInput.hasEvent()) {
				lastAction = PointerInput.getAction();
				switch (PointerInput.getType()) {
				
				// Type 1 starts a gesture, and its start point is kept for the swipe distances in
				// onSwipe and onRelease.
				case 1:
					dragged = false;
					pointerX = PointerInput.getX();
					pointerY = PointerInput.getY();
					startX = pointerX;
					startY = pointerY;
					onPress(pointerX, pointerY);
					lastX = pointerX;
					break;

				case 2:
					pointerX = PointerInput.getX();
					pointerY = PointerInput.getY();
					
					// Only a change in x counts as movement. A purely vertical move sets dragged
					// false, calls no onSwipe and leaves lastX as it was.
					if (lastX != pointerX) {
						dragged = true;
						
						onSwipe(pointerX, pointerY);
						lastX = pointerX;
					}
					else {
						dragged = false;
					}
					break;


				case 3:

					if (cooldown <= 0) {
						// onRelease gets the previous pointer position, because the event's own
						// coordinates are read after it.
						onRelease(pointerX, pointerY);
					pointerX = PointerInput.getX();
					pointerY = PointerInput.getY();
					// After a dragged release the start point is zeroed, so a later release
					// without a new press measures from 0.
					if (dragged) {
						dragged = false;
						startX = 0;
						startY = 0;
					}
					}
					else {
						// Returning here also skips the lastTime update at the end.
						return;
					}
					break;

				default:
					break;
				}
			}
		} else {
			pollKeys();


		}
		}

		lastTime = System.currentTimeMillis();
	}

	/**
	 * Runs once per splash paint, before frame is incremented, so each step below runs in a single
	 * paint and frames 0 to 3, 10 and 12 to 24 do nothing. Later steps rely on objects built at
	 * earlier frames.
	 */
	public void loadPhase() {

		if (ScreenRenderer.frame == 4) {

			ready = false;
			paused = false;
			levelData = new LayoutConfig();
			resources = new GameConstants();
	

			game = new ScreenRenderer();
			scenes = new SceneManager();
			scenes.setRenderer(5, game);

		}
		if (ScreenRenderer.frame == 5) {
			frameSetA = ImageLoader.loadSprites(GameConstants.frameSetAId);
			frameSetB = ImageLoader.loadSprites(GameConstants.frameSetBId);

		}
		if (ScreenRenderer.frame == 6) {
			bitmapFont = new SpriteSheet();
			// Set B is read first for padding, then set A for barY, and the sheet is left on
			// set A. Heights above 127 wrap in the byte cast.
			bitmapFont.setFrameSet(frameSetB);
			
			ScreenRenderer.padding = (byte) bitmapFont.getHeight();
			bitmapFont.setFrameSet(frameSetA);
			ScreenRenderer.barHeight = (byte) bitmapFont.getHeight();
			PointerInput.setEnabled(true);
			PointerInput.setBuffered(false);
			// layoutSlots comes last in this step because it reads the padding and barHeight just
			// set.
			layoutSlots();

		}
		if (ScreenRenderer.frame == 7) {
			animator = new Animator(this);
			// game was created at frame 4 and is initialized only here, after the font and slot
			// layout exist.
			game.initialize();
			hud = new HudLayer(this);
			
		}
		if (ScreenRenderer.frame == 8) {
			
			loadSounds();
			playSettings = new EffectSettings();
			playSettings.repeat = true;
			playSettings.mirror = true;
			playSettings.delay = DEFAULT_DELAY;

		}
		if (ScreenRenderer.frame == 9) {
			// Only scene 0 receives playSettings, built at frame 8; the other scenes get null.
			scenes.addScene(0, new Sound(), playSettings);
			scenes.addScene(1, new MenuScreen(), null);
			scenes.addScene(2, new Board(), null);
			scenes.addScene(3, new SplashScreen(), null);
			// Unloading first makes loadExtras read extraImages again even if an earlier run left
			// it set.
			unloadExtras();
			loadExtras();
			
		}
		if (ScreenRenderer.frame == 11) {
			// Scene 0 is shown and running set here, but the splash lasts until frame 25, so paint
			// draws scenes only after that.
			scenes.show(0, true);
			ScreenRenderer.sceneMode = 0;

			loaded = false;
			running = true;

		}
	}
	
	/**
	 * Loads only when unset, so repeated calls keep the first sprites.
	 */
	public void loadExtras() {
		if (extraImages == null) {
			extraImages = ImageLoader.loadSprites(38912);
		}
	}
	
	public void unloadExtras() {
		if (extraImages != null) {
			extraImages = null;
		}
	}
	
	/**
	 * The bar and each sound are created only when missing, so the calls from loader frame 8 and
	 * from playSound add nothing twice. Sounds 0 and 6 get -1 as third argument where the others
	 * get 1.
	 */
	public void loadSounds() {
		if (soundBar == null)
			soundBar = new GameCommandBar(this, 7);
		if (soundBar.hasSound(0) == false)
			soundBar.addSound(0, GameConstants.sound0Id, -1, 1);
		if (soundBar.hasSound(1) == false)
			soundBar.addSound(1, GameConstants.sound1Id, 1, 1);
		if (soundBar.hasSound(2) == false)
			soundBar.addSound(2, GameConstants.sound2Id, 1, 1);
		if (soundBar.hasSound(3) == false)
			soundBar.addSound(3, GameConstants.sound3Id, 1, 1);
		if (soundBar.hasSound(4) == false)
			soundBar.addSound(4, GameConstants.sound4Id, 1, 1);
		if (soundBar.hasSound(5) == false)
			soundBar.addSound(5, GameConstants.sound5Id, 1, 1);
		if (soundBar.hasSound(6) == false)
			soundBar.addSound(6, GameConstants.sound6Id, -1, 1);
		ImageLoader.flush();
	}


	/**
	 * The bar stays disabled until playSound or onStateChange(5) enables it again.
	 */
	public void stopSound() {
		if (soundBar != null) {
			soundBar.stopExcept(-1);

			soundBar.setEnabled(false);
		}
	}

	/**
	 * Nothing plays unless soundEnabled. Sound 3 while a sound plays is ignored if 3 was the last
	 * sound played; otherwise the playing sound stops and 3 starts. Any other sound while one plays
	 * is ignored.
	 */
	public void playSound(byte action) {
		if (soundEnabled) {
			if (soundBar == null) {
				loadSounds();
			}
			if (action == 3 && soundBar.isPlaying(0)) {
				if (lastSound == 3) {
					return;
				}
				// If isPlaying(0) is false after this, the next block enables the bar again and
				// plays 3.
				stopSound();
			}
			if (!soundBar.isPlaying(0)) {
				soundBar.setEnabled(true);
				soundBar.play(0, action);
				lastSound = action;
			}
		}
	}
	
	@Override
	public void paint(Graphics g) {
		// After the splash, scenes are drawn only once running is set.
		if (!splash) {
			if (running)
				scenes.paint(g);
				
		}
		else {
			
			loadPhase();
			
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);

			// frame is capped at 100, but the splash ends at 25, so paint stops calling the loader
			// long before the cap.
			if (ScreenRenderer.frame < 100) {
				ScreenRenderer.frame++;
			}
			// loading progress bar
			int barWidth;
            // Four percent per frame: frame 10 gives 40, and frame 25 or more gives 100.
            progress = ScreenRenderer.frame * 100 / 25;
            if (progress >= 100)
                progress = 100;
			g.setColor(0xFFFFFF);
			// The width is rounded down to whole hundreds, plus 4. A 240-wide screen gives 204,
			// and the shift below halves the whole difference, so the bar starts at x 18.
			barWidth = ((ScreenRenderer.screenWidth / 100) * 100) + 4;
			int barHeight = 10;
			// The bar top is 40 px above the bottom: 280 on a 320-high screen.
			int currentHeight = ScreenRenderer.screenHeight - 30 - barHeight;
			int currentWidth = ScreenRenderer.screenWidth - barWidth >> 1;
			g.setColor(0x414141);
			fillRoundRect(g, currentWidth, currentHeight, barWidth, barHeight + 5, barHeight +5, barHeight+5);
			
			g.setColor(0x1D1D1D);
			fillRoundRect(g, currentWidth + 1, currentHeight + 1, barWidth - 2, barHeight + 3, barHeight+3, barHeight+3);
			
			g.setColor(200, 137, 100);
            // The fill grows by screenWidth/100 pixels per percent: 2 px on a 240-wide screen, 200
            // px at 100 percent, inside the 204-px frame.
            fillRoundRect(g, (currentWidth + 2) , currentHeight + 2, (barWidth / 100) * progress, barHeight + 1, barHeight+1, barHeight+1);
			
			
			// The paint that raises frame to 25 is the last splash paint.
			if (ScreenRenderer.frame >= 25) {
			splash = false;
			
			}
		}

		
	}

	/**
	 * Dispatches a press by priority. boardState 9, 13 and 5 send 21 wherever the press lands.
	 * Then come the soft keys, each only if its item is not -1, then boardState 11, then
	 * sceneMode-specific targets, and last the boardState 6 grid.
	 */
	public void onPress(int x, int y)
	{
		if (!splash) {
			
		
		if (ScreenRenderer.boardState == 9 || ScreenRenderer.boardState == 13 || ScreenRenderer.boardState == 5) {
			
				scenes.keyPressed(21);
			
		}
		else if (ScreenRenderer.leftItem != -1 && hitSprite(x, y, slotSoftLeft, 0)) {
			scenes.keyPressed(27);
		}
		else if (ScreenRenderer.rightItem != -1 && hitSprite(x, y, slotSoftRight, 0)) {
			scenes.keyPressed(29);
		}
		else if (ScreenRenderer.boardState == 11) {
			scenes.keyPressed(21);
		}
		else
		{
			if (ScreenRenderer.sceneMode == 1) {
				if (ScreenRenderer.paintedMenuState == 0 || ScreenRenderer.paintedMenuState == 1 || ScreenRenderer.paintedMenuState == 7 || ScreenRenderer.paintedMenuState == 10 || ScreenRenderer.paintedMenuState == 8) {
					// Only the first slot hit counts, since the loop returns.
					for (int i = 0; i < slotY.length; i++) {
						if (hitSlot(x, y, i)) {
							
								// With paintedMenuState 1, slot 1 does nothing unless the score screen
								// has entries.
								if (ScreenRenderer.paintedMenuState == 1 && i == 1 && !ScreenRenderer.scoreScreen.hasEntries()) {
									return;
								}
								selectedIndex = i;
								scenes.keyPressed(27);
								return;
							
							
						}
					}
				}
				else if (((ScreenRenderer.paintedMenuState == 2 || ScreenRenderer.paintedMenuState == 3 || ScreenRenderer.paintedMenuState == 5) || (ScreenRenderer.paintedMenuState == 1)) ) 
				{
					// In menu states 2, 3 and 5, only the menu key at the bottom right reacts
					// here, sending 29.
					if (hitMenuKey(x, y, slotSoftRight, 0)) {
						scenes.keyPressed(29);
						return;
					}
				}
			}
			
				if (ScreenRenderer.sceneMode == 2) {
					if (ScreenRenderer.boardState == 15) {
						// Only points up to currentLevel are tested. A hit lowers the limit to
						// that point, so later points are skipped.
						for (int i = 0; i < 12;i++) {
							if (i <= ScreenRenderer.currentLevel) {
							// Each map point is a pointImage-sized box at its mapPoints entry, so
							// at most one 21 is sent per press.
							if (contains(x, y, LayoutConfig.mapPoints[i][0], LayoutConfig.mapPoints[i][1], MenuScreen.pointImage.getWidth(), MenuScreen.pointImage.getHeight())) {
								ScreenRenderer.currentLevel = (byte) i;
								scenes.keyPressed(21);
							}
						}
						}
					}
					if (ScreenRenderer.boardState == 3) {
						// In boardState 3 the right icon sends 27 and the left icon sends 10.
						if (hitRightIcon(x, y)) {
							scenes.keyPressed(27);
							return;
						}
						else if (hitLeftIcon(x, y)) {
							scenes.keyPressed(10);
							return;
						}
						// Away from the icons there is a 20-px dead band around the centre. On a
						// 240-wide screen, x 131 and up sends 5 then -1, x 109 and below sends 2
						// twice, and x 110 to 130 sends only -1.
						int centerX = ScreenRenderer.screenWidth / 2;
						int dir = -1;
						if (x > centerX + 10) {
							Board.rightHeld = true;
							dragged = true;
							scenes.keyPressed(5);
						}
						if (x < centerX - 10) {
							Board.leftHeld = true;
							dragged = true;
							scenes.keyPressed(2);
							dir = 2;
						}
						scenes.keyPressed(dir);
						return;
					}
					
					// Middle-third slot presses select only when menuPage is not 1, 2 or 3;
					// onRelease handles menuPage 2 by swipes.
					if (ScreenRenderer.boardState == 2 && Board.menuPage != 2 && Board.menuPage != 3 &&  Board.menuPage != 1) {
						for (int i = 0; i < slotY.length; i++) {
							if (hitMiddleThird(x, y, i)) {
		
									selectedIndex = i;
									scenes.keyPressed(27);
									return;
								
								
							}
						}
					}
				}
			// Every grid slot is tested without returning, so a press inside overlapping boxes
			// sends several keys and selectedSlot keeps the last one. slotSecond to slotNinth send
			// their slot byte plus 11 (7 gives 18), slotTenth sends 16, slotFirst 17 and slotLast
			// 3.
			if (ScreenRenderer.boardState == 6) {
				if (hitSprite(x, y, slotTenth,0)) {
					scenes.keyPressed(16);
					selectedSlot = slotTenth;
					slotChosen = true;
				}
				if (hitSprite(x, y, slotFirst,0)) {
					scenes.keyPressed(17);
					selectedSlot = slotFirst;
				slotChosen = true;
				}
				
				

			if (hitSprite(x, y, slotSecond, 0)) {
				scenes.keyPressed(18);
				selectedSlot = slotSecond;
				slotChosen = true;
				
			}

			if (hitSprite(x, y, slotThird, 0)) {
				scenes.keyPressed(19);
				selectedSlot = slotThird;
				slotChosen = true;
				
			}
			if (hitSprite(x, y, slotFourth, 0)) {
				scenes.keyPressed(20);
				selectedSlot = slotFourth;
				slotChosen = true;
				
			}

				if (hitSprite(x, y, slotFifth, 0)) {
					scenes.keyPressed(21);
				selectedSlot = slotFifth;
				slotChosen = true;
					
				}

				if (hitSprite(x, y, slotSixth, 0)) {
					scenes.keyPressed(22);
				selectedSlot = slotSixth;
				slotChosen = true;
				
				}
				
			if (hitSprite(x, y, slotSeventh, 0)) {
					scenes.keyPressed(23);
				selectedSlot = slotSeventh;
				slotChosen = true;
				
				}

			if (hitSprite(x, y, slotEighth, 0)) {
					scenes.keyPressed(24);
				selectedSlot = slotEighth;
				slotChosen = true;
				
				}

			if (hitSprite(x, y, slotNinth, 0)) {
					scenes.keyPressed(25);
					selectedSlot = slotNinth;
					slotChosen = true;
				
				}

				if (hitSprite(x, y, slotLast, 0)) {
					scenes.keyPressed(3);
					selectedSlot = slotLast;
					slotChosen = true;
				
				}

			}
		}
		
		
	}
	
	}
	
	/**
	 * Clears the held flags that presses and swipes set and releases any soft key under the
	 * pointer. It then turns moves of more than 20 px from the start point into direction keys for
	 * the current menu or board state.
	 */
	public void onRelease(int x, int y)
	{
		dragging = false;
		slotChosen = false;
		Board.downHeld = false;
		Board.fireHeld = false;
		int dir = -1;
		// Holds the code of the last soft key hit, 27 or 29, or 0 if none; boardState 3 sends it
		// as its release code.
		int active = 0;
		
		if (hitSprite(x, y, slotSoftLeft, 0)) {
			active = 27;
			scenes.keyReleased(active);
		}
		if (hitSprite(x, y, slotSoftRight, 0)) {
			active = 29;
			scenes.keyReleased(active);
		}
		 if (ScreenRenderer.sceneMode == 1) {
			if (ScreenRenderer.paintedMenuState == 2 || ScreenRenderer.paintedMenuState == 3) {
				dir = -1;
				// Moving up more than 20 px (startY 200, y 170) sets downHeld and sends 6. Moving
				// down more than 20 px sets fireHeld and sends 1, and smaller moves send -1.
				if (startY - y > 20) {
					Board.downHeld = true;
					dir = 6;
					dragged = true;
	
				}
				else if (y - startY > 20) {
		
					Board.fireHeld = true;
					dragged = true;
					dir = 1;
					
				}
				scenes.keyPressed(dir);
				return;
			}
			else if (ScreenRenderer.paintedMenuState == 8 || ScreenRenderer.paintedMenuState == 5) {
				dir = -1;
				// Horizontal moves: more than 20 px left sends 2, more than 20 px right sends 5,
				// anything else -1.
				if (startX - x > 20) {
					Board.leftHeld = true;
					dir = 2;
					dragged = true;
				}
				else if (x - startX > 20) {
					Board.rightHeld = true;
					dir= 5;
					dragged = true;
				}
				scenes.keyPressed(dir);
				return;
			}
		}
		else if (ScreenRenderer.sceneMode == 2) {
				
				if (ScreenRenderer.boardState == 3) {
					if (hitLeftIcon(x, y)) {
						scenes.keyReleased(10);
						return;
					}
					
						// x is compared with plus or minus 10 as it stands, not against the start
						// point or the centre.
						if (x > 10) {
						Board.leftHeld = false;
						Board.rightHeld = false;
						
						scenes.keyReleased(active);
						
						return;
						
					}
					else if (x < -10) {
						
						
						Board.leftHeld = false;
						Board.rightHeld = false;
						scenes.keyReleased(active);
						return;
					}
				}
				if (ScreenRenderer.boardState == 14) {
					dir = -1;
					if (startX - x > 20) {
						Board.leftHeld = true;
						
						dir = 2;
						dragged = true;
					}
					else if (x - startX > 20) {
						Board.rightHeld = true;
						dir = 5;
						dragged = true;
					}
					else {
						// At least one of these two differences is always below 10, so any release
						// that is not a swipe sends 21.
						if (startX - x < 10 || x - startX < 10) {
							dir = 21;
						}
						else {
							dir = -1;
						}
					}
					scenes.keyPressed(dir);
					return;
				}
				// Vertical swipes on menuPage 2 work like the menu swipes above, and the start
				// point is then zeroed.
				if (Board.menuPage == 2 && ScreenRenderer.boardState == 2)  {
					dir = -1;
					if (startY - y > 20) {
						Board.downHeld = true;
						dir = 6;
						dragged = true;
						
						
					}
					else if (y - startY > 20) {
						
						Board.fireHeld = true;
						dragged = true;
						dir = 1;
					}
					scenes.keyPressed(dir);
					startX = 0;
					startY = 0;
					return;
				}
				// A middle-third slot hit releases 27 for that slot.
				if (ScreenRenderer.boardState == 2) {
					for (int i = 0; i < slotY.length; i++) {
						if (hitMiddleThird(x, y, i)) {
		
							selectedIndex = i;
							scenes.keyReleased(27);
							return;
							
						}
					}
					if (Board.menuPage == 2) {
						dir = -1;
						if (startY - y > 20) {
							Board.downHeld = true;
							dir = 6;
							dragged = true;
				
						}
						else if (y - startY > 20) {
					
							Board.fireHeld = true;
							dragged = true;
							dir = 1;
				
						}
						scenes.keyPressed(dir);
						startX = 0;
						startY = 0;
						return;
					}
				}
		}
			
		// Release codes mirror the codes onPress sends for the same slots.
		if (ScreenRenderer.boardState == 6) {
			if (hitSprite(x, y, slotTenth,0)) {
				scenes.keyReleased(16);
			
			}
			if (hitSprite(x, y, slotFirst, 0)) {
				scenes.keyReleased(17);
				
			}

			if (hitSprite(x, y, slotSecond, 0)) {
				scenes.keyReleased(18);
				
			}
			if (hitSprite(x, y, slotThird, 0)) {
				scenes.keyReleased(19);
				
			}
			
			
				if (hitSprite(x, y, slotFourth, 0)) {
					scenes.keyReleased(20);
				
			}

				if (hitSprite(x, y, slotFifth, 0)) {
					scenes.keyReleased(21);
				}

				if (hitSprite(x, y, slotSixth, 0)) {
					scenes.keyReleased(22);
				}
			
			if (hitSprite(x, y, slotSeventh, 0)) {
					scenes.keyReleased(23);
				}
			if (hitSprite(x, y, slotEighth, 0)) {
					scenes.keyReleased(24);
					}

			if (hitSprite(x, y, slotNinth, 0)) {
				scenes.keyReleased(25);
			}
	
			if (hitSprite(x, y, slotLast, 0)) {
				scenes.keyReleased(3);
			}

		}
	}
	
	/**
	 * Called by update on each horizontal move, and acts only in sceneMode 2 with boardState 3.
	 * Moves of more than 5 px from startX hold left or right and record the distance; smaller
	 * moves send -1.
	 */
	public void onSwipe(int x, int y)
	{
		dragging = false;
		slotChosen = false;
		Board.downHeld = false;
		Board.fireHeld = false;
		if (ScreenRenderer.sceneMode == 2) 
			if (ScreenRenderer.boardState == 3) {
				int dir = -1;
				// Example: startX 100 and x 90 give swipeDistance 10 and key 2.
				if (startX - x > 5) {
					ScreenRenderer.swipeX = x;
					ScreenRenderer.counter = startX;
					// swipeDistance is the horizontal distance from the start point and is positive in
					// both directions. counter holds startX and swipeX the current x.
					ScreenRenderer.swipeDistance = ScreenRenderer.counter - ScreenRenderer.swipeX;
					Board.leftHeld = true;
					dir = 2;
					dragged = true;
				}
				if (x - startX > 5) {
					ScreenRenderer.swipeX = x;
					ScreenRenderer.counter = startX;
					ScreenRenderer.swipeDistance = ScreenRenderer.swipeX - ScreenRenderer.counter;
					Board.rightHeld = true;
					dir = 5;
					dragged = true;
				}
				
				scenes.keyPressed(dir);
			}
		
		
	}

}
