/*
 * Runs one vertically scrolling play screen: each onPaint reads the frame time, then either steps
 * a loading sequence spread over several frames or updates and draws play according to
 * ScreenRenderer.boardState. During play, updateGame moves the player, runs one of four enemy
 * routines chosen by the level, spawns and collects pickups, and scrolls bricks, side tiles and
 * roadside cards down by player.verticalSpeed, recycling whatever passes the bottom edge to the
 * top. Enemies take free columns from columnPool and give them back when they die or leave the
 * screen, and spawnEnemies or spawnStageEnemies refills the empty slots at once. Key presses set
 * held flags during play or drive the pause, score, leaderboard, character and map states, and the
 * release methods drop loaded images between levels. Loading runs in a fixed order: release the
 * old level, pick the road mode, load road, enemy, player and play images, then setupLevel or
 * startGame, which read the sizes the earlier steps stored.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;
import main.GameMIDlet;

/**
 * Screen that keeps left and right columns of roadside tiles in lanes, scrolls them and the signs
 * down the screen in moveRoad, and refills tiles at the top as they leave the bottom. Many fields
 * are static, so they are shared by every instance.
 *
 * Enemy behaviour for one board. Each update method is called once per frame and advances by
 * GameScreen.frameTime. Enemy state 0 is active, 1 is a short hit recovery and 2 is dying. Bubbles
 * keep moving and hitting the player in every state.
 *
 * Play screen state covering the player and enemy actors, bonus drops, distance progress,
 * stage-end checks and the text panels around play. Stage-dependent behaviour is keyed on
 * ScreenRenderer.currentLevel.
 *
 * Screen that routes key codes by ScreenRenderer.boardState and draws the board in one of four
 * modes.
 *
 * Draws the gameplay board and HUD, and handles menu events for the stage screens, according to
 * ScreenRenderer.boardState and the current mode indices.
 */
public class Board extends BaseScreen {

    public static ListMenu menuRenderer;
    /**
     * Score from the latest computeScore call. It is static, so every Board shares it. Key states
     * 4 and 5 pass it to isTopScore, state 5 copies it into savedScore before stepping to the next
     * level, and the summary soft keys test it again when painting.
     */
    public static int totalScore;
    /**
     * Index of the page renderer currently shows. switchScreen copies the old value into
     * previousPage before writing the new one, and confirmEntry, goBack and the list branch of
     * onKeyPressed read it to find the selected entry and its targets.
     */
    public static int menuPage;
    public static int boardOffset;
    /**
     * Held-key flags for play. onKeyPressed sets them in boardState 3 and onKeyReleased clears
     * them; setPaused clears the left, right and fire flags, and startGame and setupLevel clear
     * all four so nothing stays held into a new level. A left press clears rightHeld and a right
     * press clears leftHeld.
     */
    public static boolean leftHeld;
    public static boolean rightHeld;
    public static boolean fireHeld;
    public static boolean downHeld;
    /**
     * Set by moveRoad on any frame where player.crashed is true. It is static, and nothing in this
     * class sets it back to false.
     */
    public static boolean crashDetected;
    public static int lapNumber;
    /**
     * Static, so runLoadingStep picks the image only while it is null and every Board after that
     * reuses it. paintScene draws it only in boardState 3, beside carTypes[1].
     */
    public static GameImage pauseIcon;
    public static Random random = new Random();
    /**
     * Source for randomRange, through which every random pick on this screen goes: tile kinds,
     * decor cards, enemy kinds, columns, speeds and drop positions.
     */
    public static Random randomSource = new Random();
    public static int globalTick = 0;
    public static int stepSize = 20;
    public static int[] laneX = new int[8];
    public static int[] laneY = new int[8];
    public static int cellWidth = 40;
    public static int cellHeight = 40;
    /**
     * Kill and crash counters by enemy kind. recordHit and recordCollision add to them and
     * computeScore weighs hitsType2 to hitsType5 and hitsType8. startGame and setupLevel zero
     * emptyHits, hitsType1, hitsType3, hitsType4 and hitsType5.
     */
    int emptyHits;
    int hitsType3;
    Prop[] props;
    int hitsType2;
    /**
     * Pickup frames loaded by loadImages and shared with pickupSprite. paintScene draws index 1
     * for flag 1, index 3 for flag 2 and index 2 for flag 3, and spawnBonusItems sizes its drops
     * from the same indexes.
     */
    Sprite2[] pickupFrames;
    int animFrame;
    Sprite2[][] tileSets;
    /**
     * Mode 3 tile set. Index 1 is the side tile for every lane row, indexes 2 and 3 are the two
     * decor cards (a card's state plus 2), and bricks draw index 0 because their state is 0 in
     * initLayout and shiftRows.
     */
    Sprite2[] altTileImages;
    /**
     * Number of side tile kinds. In mode 0 it is 8, one per connector set, and random picks stop
     * at frameCount - 2 so index 7 appears only as the bonus tile. In mode 3 it is the length of
     * altTileImages.
     */
    int frameCount;
    /**
     * Rows of side tiles, the same array initLanes builds as laneRows. Index 0 is the lowest row
     * on screen and each higher index sits one tile height above, so recycling shifts entries down
     * and refills the last index at the top.
     */
    Lane[] lanes;
    /**
     * Row count: screen height divided by the tile height plus 2, or plus 3 when the height does
     * not divide evenly, so a column still covers the screen while one row scrolls out. Height 320
     * with 40-pixel tiles gives 10 rows.
     */
    int laneCount;
    /**
     * Width and height per tile kind, read from frame 0 of each connector set in loadResources.
     * initLanes and the recycle methods size new side tiles from these arrays.
     */
    int[] frameWidths;
    int boardHeight;
    int hitsType5;
    /**
     * Sign sizes indexed by enemy kind. The nine-entry sets fill indexes 0 to 7 from chosen frames
     * and leave index 8 at 0; the boss levels use a single entry at index 0.
     */
    public int[] enemyWidths;
    public int[] enemyHeights;
    int spawnInterval;
    int hitsType1;
    /**
     * Bonus tile chances taken so far. The recycle methods compare distanceTravelled /
     * bonusInterval against it and add one per chance; when the coin flip picks the other column
     * the count is taken back so that column's next recycle can use the chance.
     */
    int bonusCount;
    /**
     * Bonus tile state for mode 0. ready marks a bonus tile on screen, state tells the column (0
     * left, 1 right), and buffer holds its rectangle; moveRoad keeps buffer.y on the tile and
     * updateGame resets it once it passes the bottom.
     */
    ResettableState bonusItem;
    /**
     * Column grid for spawns that use columns. x is where column 1 starts and width is one column,
     * so column c starts at x + (c - 1) * width. initLayout builds it for modes 0 to 2 only.
     */
    Rect2 gridArea;
    Sprite2[] hitFrames;
    /**
     * Death effect used by the player and by most enemy kinds; altSprite is the other effect, used
     * for kind 1, kind 10 and the boss hit in moveShotsAtBoss.
     */
    Sprite hitSprite;
    Sprite2[] playerFrames;
    int carCount;
    int gateType;
    /**
     * Number of decor slots in each stack, copied from decorRowCount at the end of initLanes. The
     * refill methods place each new card relative to slot decorRows - 2.
     */
    int decorRows;
    /**
     * Decor cards down each side. Index 0 is the lowest card; when one leaves the bottom the
     * refill methods shift the rest down and deal a new card into the last index above the one
     * before it.
     */
    ResettableState[] leftStack;
    ResettableState[] rightStack;
    /**
     * Decor image indexes not currently on screen. initLanes fills each pile with every index and
     * deals from it, and moveRoad adds an index back when its card leaves the bottom, so an image
     * dealt to a side is not dealt to that side again while its card is showing.
     */
    ByteVector leftPile;
    ByteVector rightPile;
    boolean nightMode;
    /**
     * Scratch rectangle. The refill methods overwrite all four fields in modes 1 and 2 just before
     * an overlap test against a new card.
     */
    Rect2 bonusBox;
    int gateX;
    int gateCount;
    int[] frameHeights;
    /**
     * Size of one enemy bubble, taken from icon in loadImages. Every enemy routine sizes its new
     * bubbles from these two fields.
     */
    public int bubbleWidth;
    public int bubbleHeight;
    /**
     * Decor images for modes 0 to 2, indexed by a card's state; bgCount holds their number.
     */
    Sprite2[] bgImages;
    Sprite pickupSprite;
    /**
     * The player. startGame and setupHero replace it with a new Actor at the start of every run or
     * level, so per-level player state never carries over.
     */
    Actor player;
    int gateHits;
    int fireworkTimer;
    /**
     * Coins collected from flag 3 pickups this level. Level 2 ends when it reaches 5, and
     * drawStatusBars shows it as a count out of 5.
     */
    int coinCount;
    ByteVector eventQueue;
    Rect2 viewArea;
    /**
     * Sign frames for the current level. loadEnemyImages loads them only while null, and
     * releaseEnemyImages empties and drops them.
     */
    Sprite2[] enemyFrames;
    Sprite enemySprite;
    Sprite2[] roadFrames;
    /**
     * Alternate death effect, loaded with altFrames in loadImages. moveShots uses it for kinds 1
     * and 10, resolveCollisions and resolveOverlaps for kind 1, and moveShotsAtBoss for the boss.
     */
    Sprite altSprite;
    Sprite2[] coinFrames;
    Sprite playerSprite;
    /**
     * Road mode 0 to 3, set by updateDifficulty from the level. It chooses the image sets in
     * loadResources, the brick and wall layout in initLayout, the side tile and decor rules when
     * building and recycling, and the draw order in drawLayers.
     */
    byte mode;
    /**
     * Player shot image. fireShot sizes each new bubble from it and drawShots draws every bubble
     * with it.
     */
    GameImage shotImage;
    /**
     * Image drawn above the player on the frame after a shot; fireShot also uses its size to place
     * the new bubble above it.
     */
    GameImage flashImage;
    /**
     * Enemy bubble image. In playMode 0 levels 7 and 11 load a different image, and whichever is
     * loaded first stays until the field is cleared.
     */
    GameImage icon;
    Sprite2[] arrowLFrames;
    Sprite arrowLSprite;
    /**
     * Arrow animations beside the player in level 0 of playMode 0. loadArrowImages builds them,
     * updateGame moves them with the player and drawArrows paints them.
     */
    ListHolder arrowLeft;
    Sprite2[] arrowRFrames;
    Sprite arrowRSprite;
    ListHolder arrowRight;
    int coinStartX;
    int coinWidth;
    int hitsType4;
    int baseSize;
    boolean bonusActive;
    /**
     * Title image. Game over text is positioned below it and boardState 11 draws it at the top
     * centre.
     */
    GameImage titleImage;
    GameImage fuelImage;
    GameImage fuelBarImage;
    GameImage barImage;
    /**
     * Points from collected coins, 100 each, shown at the top right of the HUD.
     */
    int bonusPoints;
    /**
     * Set to the level 7 boss width by loadEnemyImages.
     */
    int startX;
    /**
     * Ticks since the last reversal check in the two sweep routines. It is one field for all
     * enemies, so every engaged enemy adds frameTime to the same count.
     */
    int moveTimer;
    GameImage backgroundImage;
    GameImage overlayImage;
    /**
     * Player variant from selectedOption (0 gives 1, 1 gives 0, 2 gives 2). It picks which frames
     * loadPlayerImages loads and is copied to player.type.
     */
    byte playerType;
    /**
     * Top vertical speed for the level. updatePlayer raises player.verticalSpeed toward it, and
     * fireShot gives each new bubble this speed.
     */
    int speedLevel;
    int laneWidth;
    int dayPhase;
    int fuelCount;
    int fuelTicks;
    int innerX;
    int innerY;
    Vector bonusItems;
    int boxHeight;
    int boxWidth;
    int levelStepX;
    int levelStepY;
    /**
     * Enemy slot count. setupLevel sizes enemies from it, so it must be at least 1 then. In
     * playMode 1 updateGame raises it at each stage, while the array built by startGame keeps its
     * four slots.
     */
    int difficulty;
    /**
     * Distance per flag 1 drop in spawnBonusItems; itemDropsA counts drops already made.
     * setupLevel sets it per level and leaves 0 where a level makes no flag 1 drops.
     */
    int itemSpacingA;
    int shieldCount;
    /**
     * Mode 3 deals made so far; its parity sends each new card to the left or right half of the
     * screen.
     */
    int dealCount;
    int barWidth;
    GameImage digitImage;
    int arrowTimer;
    int arrowAlpha;
    /**
     * Half-step flag for the sweep reversal: the first expiry of moveTimer only sets it, the next
     * one flips direction and clears it. Like moveTimer it is shared by every enemy.
     */
    boolean flipPending;
    int arrowFrame;
    /**
     * Copy of staggerDecor. When true, left and right cards sit in different halves of each
     * decorGap band, offset from each other by half a band.
     */
    boolean decorStagger;
    /**
     * Collision part of the score: 5000 less 50 for each hit taken.
     */
    int collisionScore;
    int gearCount;
    /**
     * When false, updateGame skips spawning, moving and collecting pickups. setupLevel sets it per
     * level; in playMode 1 startGame sets it and each stage step sets it again.
     */
    boolean itemsEnabled;
    int gearIndex;
    /**
     * Hits the player took this level from bubbles or contact. Each costs 50 points in
     * computeScore.
     */
    int collisionCount;
    int rockHits;
    int boardWidth;
    int boardTop;
    int lapTicks;
    int itemSpacingB;
    int bgColor;
    int comboTicks;
    int comboCount;
    int comboMax;
    /**
     * Ticks since the last shot of a sweep burst. A new burst presets it to burstSpacing, so the
     * first bubble leaves on the frame the burst starts.
     */
    int fireTimer;
    /**
     * Health bar pixels per life: healthBarLength / lives at level start. drawStatusBars
     * multiplies it by the current lives.
     */
    int healthValue;
    /**
     * Mana bar pixels per mana level: manaBarLength / 5. drawStatusBars multiplies it by
     * player.manaLevel.
     */
    int manaValue;
    String[] hintTexts;
    /**
     * Whether the right arrow is drawn. onKeyPressed clears it on the first right press in level 0
     * of playMode 0, and nothing here sets it back.
     */
    boolean rightArrowVisible = true;
    boolean showHud = true;
    /**
     * Score rows for the summary screen. paintScene prints entry b beside label b.
     */
    int[] scoreBreakdown = new int[5];
    Rect2 hudArea = new Rect2();
    int carHeight = 250;
    /**
     * Read from GameScreen.instance while the Board is built. gameCanvas, gameScreen, screen,
     * engine and sharedState are read from the same field during the same construction, so they
     * all hold one reference and sounds sent through any of them go to the same object.
     */
    GameScreen registry = GameScreen.instance;
    /**
     * Shared ScreenRenderer from getSharedData, set in the constructor. Used for framed and button
     * drawing, soft key labels and leaderboard calls.
     */
    ScreenRenderer game;

    /**
     * Height of tile kind 0, static, set by initLanes for modes 0 to 2 and used there to count
     * rows.
     */
    public static int rowHeight;
    public static boolean bonusHeld;
    int tick;
    /**
     * Working names used only inside initLanes. It copies the loaded tile and decor data into
     * these, builds the rows and stacks, and then publishes them as lanes, leftStack, rightStack,
     * decorRows, decorStagger and decorGap.
     */
    Sprite2[] laneImages;
    int tileTypeCount;
    Lane[] laneRows;
    int[] tileWidths;
    boolean bombPending;
    /**
     * Tile 0's height times 100, set in initLanes for modes 0 to 2.
     */
    int rowStepScaled;
    int rowStep;
    Sprite2[] decorImages;
    int decorCount;
    int decorSpacing;
    int decorRowCount;
    ResettableState[] leftDecor;
    ResettableState[] rightDecor;

    boolean staggerDecor;

    Rect2 leftBound;
    Rect2 rightBound;

    int[] tileHeights;

    /**
     * Free columns 1 to 4. Spawns that use the grid remove their column and updateDescending adds
     * it back when it resets the enemy, so two grid enemies never share a column.
     */
    ByteVector columnPool;
    byte roadType;
    /**
     * Shots the player fired this level; setupLevel zeroes it.
     */
    int bombCount;
    int itemDropsB;

    int itemDropsA;

    /**
     * Distance between bonus tile chances, one and a half screen heights: 480 on a 320-high
     * screen.
     */
    int bonusInterval;
    int bonusTimer;
    int stageTimer;
    /**
     * Whether the left arrow is drawn. onKeyPressed clears it on the first left press in level 0
     * of playMode 0.
     */
    boolean leftArrowVisible = true;

    /**
     * Static menu for the pause pages. setPaused builds a new one unless storyWon is set, and
     * onKeyPressed writes into it on every key, so it must exist before any key reaches this
     * screen.
     */
    public static ListMenu renderer;
    /**
     * Left arrow frames; updateGame uses frame 0's height to centre both arrows on the player.
     */
    Sprite2[] arrowLeftFrames;
    Sprite2[] altFrames;
    /**
     * Score parts from computeScore: baseScore is the saved score from earlier levels, comboScore
     * the hit or boss bonus, and extraScore is set to 0 by every branch.
     */
    int baseScore;
    int comboScore;
    int extraScore;
    GameImage hudIconB;
    GameImage hudIconD;
    GameImage hudIconA;
    /**
     * Kind 8 kills, worth 400 each in computeScore.
     */
    int hitsType8;
    /**
     * Level 11 boss hit box. configureSlot gives it its size for the level 11 boss, and
     * moveShotsAtBoss moves its corner to the boss on every check.
     */
    Rect2 bossHitBox = new Rect2();
    /**
     * Marker drawn across the distance meter at the top of the fill.
     */
    GameImage hudGlow;
    GameScreen gameCanvas = GameScreen.instance;

	/**
	 * Shots fired in the current sweep burst. One field serves all enemies; reaching the burst
	 * size ends the burst and restarts the attack timer.
	 */
	int burstCount;
	/**
	 * With flipPending toggling on each expiry, a forced direction flip happens only on every second
	 * expiry. With one engaged enemy that is every 10000 ticks.
	 */
	int reverseInterval = 5000;
	/**
	 * Ticks between shots inside one sweep burst.
	 */
	int burstSpacing = 100;

    public static ListMenu animator;
    public static int levelCount;
    /**
     * Menu cursor; setPaused resets it to 0 when it builds a new menu.
     */
    public static int menuCursor;
    public static boolean directionLeft;
    public static boolean directionRight;
    /**
     * Press flags cleared by setPaused along with the held-key flags.
     */
    public static boolean capturePressed;
    public static boolean itemPressed;
    public static boolean directionInput;
    /**
     * Page shown before the latest switchScreen.
     */
    int previousPage;
    /**
     * Distance covered this level: updatePlayer adds player.verticalSpeed every update. It drives
     * level goals, the meter, bonus tile chances, pickup drops and the playMode 1 stage steps.
     */
    int distanceTravelled;
    Sprite2[] gunSelectMenuSprt;
    Sprite itemSheet;
    /**
     * The same objects as leftBound and rightBound, set at level start. updatePlayer and
     * spawnBonusItems read the walls under these names.
     */
    Rect2 leftWall;
    Rect2 rightWall;
    Sprite2[] arrowSprite;
    Sprite scoreSprt;
    int layoutGap;
    Sprite whizSlot;
    Sprite emberSlot;
    GameImage bg_sprt;
    GameImage gameOver_sprt;
    /**
     * True for 200 ticks after a shot; updatePlayer only fires while it is false.
     */
    boolean reloading;
    int secondItemDrops;
    int firstItemDrops;
    int secondItemSpacing;
    int firstItemSpacing;
    /**
     * Added to distanceTravelled before the drop quotients in spawnBonusItems.
     */
    int dropDistanceOffset;
    int insectOffs_x;
    int goalCount;
    /**
     * Side of the next drop. Each drop flips it before placing the item, so consecutive drops go
     * to alternate halves.
     */
    boolean dropOnLeft;
    int reloadTimer;
    /**
     * Ticks since the last speed step in updatePlayer.
     */
    int accelTimer;
    /**
     * Distance meter geometry set by initDistanceMeter: a bar half the screen high near the right
     * edge whose fill rises from meterBottom.
     */
    int meterX;
    int meterY;
    int meterWidth;
    int meterHeight;
    int meterBorderColor;
    int meterFillColor;
    int meterBackColor;
    int meterBottom;
    int meterFillX;
    int meterFillY;
    int meterFillWidth;
    int meterFillHeight;
    /**
     * Distance units per meter pixel; updateDistanceMeter divides by it on the distance levels.
     */
    int meterScale;
    GameScreen gameScreen = GameScreen.instance;

    /**
     * Choice on the character screen, 0 to 2. It is static, so it survives between Boards, and
     * updateDifficulty maps it to playerType.
     */
    public static int selectedOption = 0;
    /**
     * Road segments down the middle. Index 0 starts at the bottom and each next index sits one
     * segment higher; scrollBricks moves them and shiftRows recycles any that pass the bottom.
     */
    Brick[] bricks;
    int brickCount;
    Sprite2[] roadImages;
    /**
     * The same array as leftStack. refillLeftStack writes through this name and drawLayers reads
     * it in mode 3.
     */
    ResettableState[] extras;
    GameScreen screen = GameScreen.instance;

	/**
	 * Blink counter for the map marker: it counts from 0 to framePeriod and wraps, and the marker
	 * shows in the upper half of the count.
	 */
	public static int frameCounter = 0;
	public static int framePeriod  = 20;

	/**
	 * Enemy slots. startGame makes four and setupLevel makes difficulty of them; the spawn methods
	 * refill any inactive slot.
	 */
	Actor[] enemies;

    // Cached sprite/icon assets used in the top HUD.
    public static GameImage[] carTypes;
    /**
     * Index of the carTypes image drawn at the top left of the HUD.
     */
    public static int activeCarIndex = 0;
    /**
     * Loading progress: frame * 100 / 25, capped at 100.
     */
    int loadPercent;
    /**
     * Set by fireShot and cleared by paintScene after it draws the muzzle image once.
     */
    boolean bombFlash;
    /**
     * Blink counter for a player of kind 1: drawn on multiples of 4, advanced only in boardState
     * 3, wrapping past 100.
     */
    int waterFrame;
    int maxHpLevel;
    int maxManaLevel;
    /**
     * Frames for a player of kind 1; paintScene draws only index 0.
     */
    Sprite2[] playerSprites;
    Actor playerActor;
    // UI panel renderers
    ListHolder boardPanel;
    ListHolder scorePanel;
    GameImage hudIconC;
    GameImage iconE;
    int levelsUnlocked;
    int borderColor;
    /**
     * Summary labels rebuilt by paintScene for playMode 0.
     */
    String[] summaryLabels;
    boolean showPanels = true;
    boolean showScoreboard = true;
    int[] scoreTotals = new int[5];
    GameScreen engine = GameScreen.instance;

    // Resources / state
    Sprite2[][] connectorSprites;
    /**
     * Number of decor images in bgImages.
     */
    int bgCount;

    // Statics
    public static int roadWidth;
    /**
     * roadWidth and distance are the width and height of one road segment, static and set from the
     * first road or tile image in loadResources. initLayout uses distance as the brick spacing and
     * roadWidth to centre the bricks.
     */
    public static int distance;

	/**
	 * Decor row spacing, copied from decorSpacing in initLanes. The refill methods space each new
	 * card from the previous one by it.
	 */
	int decorGap;
	GameScreen sharedState = GameScreen.instance;

    /**
     * Builds the screen with key repeat on and reads the shared ScreenRenderer. Road, enemies and
     * images are created later, during the loading frames.
     */
    public Board() {
        settings.repeat = true;
        // The board runs on the frame timer that MenuScreen sets to 70 ms.
        settings.delay = Display.DEFAULT_DELAY;
        // The cast assumes the shared data is a ScreenRenderer; anything else throws
        // ClassCastException here.
        game = (ScreenRenderer) getSharedData();
    }

    /**
     * Drops MenuScreen's static images. The three icons are dropped only when playMode is 0.
     */
    public static void clearImageCache() {
        // Each field is nulled only if it holds an image; a field that is already null is left
        // alone.
        if (MenuScreen.titleImage != null) {
            MenuScreen.titleImage = null;
        }

        if (MenuScreen.soldierImages != null) {
            MenuScreen.soldierImages = null;
        }

        // With any playMode other than 0 the map and point images stay loaded.
        if (ScreenRenderer.playMode == 0) {
            if (MenuScreen.mapImage != null) {
                MenuScreen.mapImage = null;
            }

            if (MenuScreen.currentPointImage != null) {
                MenuScreen.currentPointImage = null;
            }
            if (MenuScreen.pointImage != null) {
                MenuScreen.pointImage = null;
            }
        }
    }

    // Returns a pseudo-random value between min and max, both inclusive.
    public static int randomRange(int min, int max) {
        // max + 1 - min is the size of the range. nextInt can be negative, so the remainder lies
        // between -(size - 1) and size - 1, and Math.abs folds it to 0..size - 1 before min is
        // added. With min 5 and max 10 the size is 6 and the result 5 to 10. max + 1 equal to min
        // makes the modulus zero and throws ArithmeticException.
        return Math.abs(randomSource.nextInt() % (max + 1 - min)) + min;
    }


    /**
     * selectedOption values 0, 1 and anything else map playerType to 1, 0 and 2. The level index
     * comes from currentLevel when playMode is 0, otherwise from endlessRoad. That index
     * picks mode, which the road and sign code uses to choose its tile rules. Unlisted indices
     * leave mode and menuOpen unchanged.
     */
    public void updateDifficulty() {
        // selectedOption values 0 and 1 swap into types 1 and 0, and 2 stays 2.
        if (selectedOption == 0) {
            playerType = 1;
        } else if (selectedOption == 1) {
            playerType = 0;
        } else {
            playerType = 2;
        }

        if (ScreenRenderer.playMode == 0) {
            switch (ScreenRenderer.currentLevel) {
                case 0:
                    ScreenRenderer.menuOpen = false;
                    mode = 0;
                    return;
                case 1:
                    ScreenRenderer.menuOpen = false;
                    mode = 0;
                    return;
                case 2:
                    ScreenRenderer.menuOpen = false;
                    mode = 0;
                    return;
                case 3:
                    ScreenRenderer.menuOpen = false;
                    mode = 0;
                    return;
                case 4:
                    ScreenRenderer.menuOpen = false;
                    mode = 1;
                    return;
                case 5:
                    ScreenRenderer.menuOpen = false;
                    mode = 1;
                    return;
                case 6:
                    ScreenRenderer.menuOpen = false;
                    mode = 1;
                    return;
                case 7:
                    ScreenRenderer.menuOpen = false;
                    mode = 3;
                    return;
                case 8:
                    // Level 8 is the only case that sets ScreenRenderer.menuOpen; every other
                    // listed case clears it.
                    ScreenRenderer.menuOpen = true;
                    mode = 2;
                    return;
                case 9:
                    ScreenRenderer.menuOpen = false;
                    mode = 2;
                    return;
                case 10:
                    ScreenRenderer.menuOpen = false;
                    mode = 2;
                    return;
                case 11:
                    ScreenRenderer.menuOpen = false;
                    mode = 3;
                    return;
                default:
                    return;
            }
        } else {
            switch (ScreenRenderer.endlessRoad) {
                case 0:
                    ScreenRenderer.menuOpen = false;
                    mode = 0;
                    return;
                case 1:
                    ScreenRenderer.menuOpen = false;
                    mode = 1;
                    return;
                case 2:
                    ScreenRenderer.menuOpen = false;
                    mode = 2;
                    return;
                default:
                    return;
            }
        }
    }

    /**
     * Scrolls the side tiles and decor stacks down by distance and recycles each one that passes
     * the bottom edge; in mode 0 it also keeps bonusItem's rectangle on its tile. updateGame calls
     * it every frame with player.verticalSpeed, right after scrollBricks.
     */
    public void moveRoad(int distance) {
        int i;

        // Rows are walked from the top index down. When recycleLeftTile shifts higher rows into
        // index i, those rows have already moved this frame, so no row moves twice and the new top
        // row is placed from an already moved neighbour.
        for (i = laneCount - 1; i >= 0; --i) {
            lanes[i].leftSide.bounds.y += distance;
            if (mode == 0 && bonusItem.ready) {
                // Tile 7 is the bonus tile, so this keeps the bonus rectangle on whichever row now
                // carries it.
                if (lanes[i].leftSide.tileIndex == 7) {
                    bonusItem.buffer.y = lanes[i].leftSide.bounds.y;
                }
            }

            // A left tile recycles once its top reaches screenHeight; the right column below waits
            // until its top is past screenHeight.
            if (lanes[i].leftSide.bounds.y >= ScreenRenderer.screenHeight) {
                recycleLeftTile(i);
            }

            lanes[i].rightSide.bounds.y += distance;
            if (mode == 0) {
                if (bonusItem.ready) {
                    if (lanes[i].rightSide.tileIndex == 7) {
                        bonusItem.buffer.y = lanes[i].rightSide.bounds.y;
                    }
                }
            }

            if (lanes[i].rightSide.bounds.y > ScreenRenderer.screenHeight) {
                recycleRightTile(i);
            }
        }

        // Mode 3 builds only the left stack and has no piles, so a card leaving the bottom is
        // dealt again by refillLeftStack without returning its image.
        if (mode == 3) {
            for (i = decorRows - 1; i >= 0; --i) {
                if (leftStack[i].ready) {
                    leftStack[i].buffer.y += distance;
                    if (leftStack[i].buffer.y > ScreenRenderer.screenHeight) {
                        leftStack[i].reset();
                        refillLeftStack(i);
                    }
                }
            }
        } else {
            for (i = decorRows - 1; i >= 0; --i) {
                if (leftStack[i].ready) {
                    leftStack[i].buffer.y += distance;
                    if (leftStack[i].buffer.y > ScreenRenderer.screenHeight) {
                        // The image goes back into the pile before the slot is reset and refilled,
                        // so the new deal can pick it again.
                        leftPile.addByte(leftStack[i].state);
                        leftStack[i].reset();
                        refillLeftStack(i);
                    }

                    // The right card in slot i is moved only while the left card in the same slot
                    // is ready.
                    if (rightStack[i].ready) {
                        rightStack[i].buffer.y += distance;
                        if (rightStack[i].buffer.y > ScreenRenderer.screenHeight) {
                            rightPile.addByte(rightStack[i].state);
                            rightStack[i].reset();
                            refillRightStack(i);
                        }
                    }
                }
            }
        }

        // The crash flag is read after the road has moved; the flag it sets is static.
        if (player.crashed) {
            crashDetected = true;
        }

    }

    /**
     * Loads the sign frames and idle sprite for the current level and records per-entry sizes in
     * enemyWidths and enemyHeights. In the nine-entry cases, loading happens only while enemyFrames is
     * null. releaseEnemyImages must therefore run before moving to a level that uses another frame set,
     * or the old frames and size arrays stay in place.
     */
    public void loadEnemyImages() {
        if (ScreenRenderer.playMode == 0) {
            switch (ScreenRenderer.currentLevel) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (enemyFrames == null) {
                        // Set A: index 5 repeats frame 4's size and indexes 6 and 7 take frames 7
                        // and 8, so frames 5 and 6 size no kind here.
                        enemyWidths = new int[9];
                        enemyHeights = new int[9];
                        enemyFrames = ImageLoader.loadSprites(GameConstants.enemyFramesAId);
                        enemyWidths[0] = enemyFrames[0].width;
                        enemyHeights[0] = enemyFrames[0].height;
                        enemyWidths[1] = enemyFrames[1].width;
                        enemyHeights[1] = enemyFrames[1].height;
                        enemyWidths[2] = enemyFrames[2].width;
                        enemyHeights[2] = enemyFrames[2].height;
                        enemyWidths[3] = enemyFrames[3].width;
                        enemyHeights[3] = enemyFrames[3].height;
                        enemyWidths[4] = enemyFrames[4].width;
                        enemyHeights[4] = enemyFrames[4].height;
                        enemyWidths[5] = enemyFrames[4].width;
                        enemyHeights[5] = enemyFrames[4].height;
                        enemyWidths[6] = enemyFrames[7].width;
                        enemyHeights[6] = enemyFrames[7].height;
                        enemyWidths[7] = enemyFrames[8].width;
                        enemyHeights[7] = enemyFrames[8].height;
                        enemySprite = ImageLoader.loadSprite(GameConstants.enemySpriteAId);
                        enemySprite.setFrames(enemyFrames);
                    }
                    return;
                case 4:
                case 5:
                case 6:
                    if (enemyFrames == null) {
                        enemyWidths = new int[9];
                        enemyHeights = new int[9];
                        // Set B sizes both indexes 4 and 5 from frame 5.
                        enemyFrames = ImageLoader.loadSprites(GameConstants.enemyFramesBId);
                        enemyWidths[0] = enemyFrames[0].width;
                        enemyHeights[0] = enemyFrames[0].height;
                        enemyWidths[1] = enemyFrames[1].width;
                        enemyHeights[1] = enemyFrames[1].height;
                        enemyWidths[2] = enemyFrames[2].width;
                        enemyHeights[2] = enemyFrames[2].height;
                        enemyWidths[3] = enemyFrames[3].width;
                        enemyHeights[3] = enemyFrames[3].height;
                        enemyWidths[4] = enemyFrames[5].width;
                        enemyHeights[4] = enemyFrames[5].height;
                        enemyWidths[5] = enemyFrames[5].width;
                        enemyHeights[5] = enemyFrames[5].height;
                        enemyWidths[6] = enemyFrames[7].width;
                        enemyHeights[6] = enemyFrames[7].height;
                        enemyWidths[7] = enemyFrames[8].width;
                        enemyHeights[7] = enemyFrames[8].height;
                        enemySprite = ImageLoader.loadSprite(GameConstants.enemySpriteBId);
                        enemySprite.setFrames(enemyFrames);
                    }
                    return;
                case 7:
                    if (enemyFrames == null) {
                        // The boss cases rebuild their one-entry size arrays on every call, even
                        // when frames and sprite are already loaded, and leave through the end of
                        // the switch instead of returning.
                        enemyFrames = ImageLoader.loadSprites(GameConstants.level7BossFramesId);
                    }

                    if (enemySprite == null) {
                        enemySprite = ImageLoader.loadSprite(GameConstants.level7BossSpriteId);
                        enemySprite.setFrames(enemyFrames);
                    }

                    enemyWidths = new int[1];
                    enemyHeights = new int[1];
                    enemyWidths[0] = enemyFrames[0].width;
                    enemyHeights[0] = enemyFrames[0].height;
                    startX = enemyWidths[0];
                    break;
                case 8:
                case 9:
                case 10:
                    if (enemyFrames == null) {
                        enemyWidths = new int[9];
                        enemyHeights = new int[9];
                        enemyFrames = ImageLoader.loadSprites(GameConstants.enemyFramesBId);
                        enemyWidths[0] = enemyFrames[0].width;
                        enemyHeights[0] = enemyFrames[0].height;
                        enemyWidths[1] = enemyFrames[1].width;
                        enemyHeights[1] = enemyFrames[1].height;
                        enemyWidths[2] = enemyFrames[2].width;
                        enemyHeights[2] = enemyFrames[2].height;
                        enemyWidths[3] = enemyFrames[3].width;
                        enemyHeights[3] = enemyFrames[3].height;
                        enemyWidths[4] = enemyFrames[5].width;
                        enemyHeights[4] = enemyFrames[5].height;
                        enemyWidths[5] = enemyFrames[5].width;
                        enemyHeights[5] = enemyFrames[5].height;
                        enemyWidths[6] = enemyFrames[7].width;
                        enemyHeights[6] = enemyFrames[7].height;
                        enemyWidths[7] = enemyFrames[8].width;
                        enemyHeights[7] = enemyFrames[8].height;
                        enemySprite = ImageLoader.loadSprite(GameConstants.enemySpriteBId);
                        enemySprite.setFrames(enemyFrames);
                    }
                    return;
                case 11:
                    if (enemyFrames == null) {
                        enemyFrames = ImageLoader.loadSprites(GameConstants.level11BossFramesId);
                    }

                    if (enemySprite == null) {
                        enemySprite = ImageLoader.loadSprite(GameConstants.level11BossSpriteId);
                        enemySprite.setFrames(enemyFrames);
                    }

                    enemyWidths = new int[1];
                    enemyHeights = new int[1];
                    // The level 11 boss takes its size from LayoutConfig instead of from its
                    // frames.
                    enemyWidths[0] = LayoutConfig.level11BossWidth;
                    enemyHeights[0] = LayoutConfig.level11BossHeight;
                    break;
            }
        } else {
            switch (ScreenRenderer.endlessRoad) {
                case 0:
                    if (enemyFrames == null) {
                        enemyWidths = new int[9];
                        enemyHeights = new int[9];
                        enemyFrames = ImageLoader.loadSprites(GameConstants.enemyFramesAId);
                        enemyWidths[0] = enemyFrames[0].width;
                        enemyHeights[0] = enemyFrames[0].height;
                        enemyWidths[1] = enemyFrames[1].width;
                        enemyHeights[1] = enemyFrames[1].height;
                        enemyWidths[2] = enemyFrames[2].width;
                        enemyHeights[2] = enemyFrames[2].height;
                        enemyWidths[3] = enemyFrames[3].width;
                        enemyHeights[3] = enemyFrames[3].height;
                        enemyWidths[4] = enemyFrames[4].width;
                        enemyHeights[4] = enemyFrames[4].height;
                        enemyWidths[5] = enemyFrames[4].width;
                        enemyHeights[5] = enemyFrames[4].height;
                        enemyWidths[6] = enemyFrames[7].width;
                        enemyHeights[6] = enemyFrames[7].height;
                        enemyWidths[7] = enemyFrames[8].width;
                        enemyHeights[7] = enemyFrames[8].height;
                        enemySprite = ImageLoader.loadSprite(GameConstants.enemySpriteAId);
                        enemySprite.setFrames(enemyFrames);
                    }
                    return;
                case 1:
                    if (enemyFrames == null) {
                        enemyWidths = new int[9];
                        enemyHeights = new int[9];
                        enemyFrames = ImageLoader.loadSprites(GameConstants.enemyFramesBId);
                        enemyWidths[0] = enemyFrames[0].width;
                        enemyHeights[0] = enemyFrames[0].height;
                        enemyWidths[1] = enemyFrames[1].width;
                        enemyHeights[1] = enemyFrames[1].height;
                        enemyWidths[2] = enemyFrames[2].width;
                        enemyHeights[2] = enemyFrames[2].height;
                        enemyWidths[3] = enemyFrames[3].width;
                        enemyHeights[3] = enemyFrames[3].height;
                        enemyWidths[4] = enemyFrames[5].width;
                        enemyHeights[4] = enemyFrames[5].height;
                        enemyWidths[5] = enemyFrames[5].width;
                        enemyHeights[5] = enemyFrames[5].height;
                        enemyWidths[6] = enemyFrames[7].width;
                        enemyHeights[6] = enemyFrames[7].height;
                        enemyWidths[7] = enemyFrames[8].width;
                        enemyHeights[7] = enemyFrames[8].height;
                        enemySprite = ImageLoader.loadSprite(GameConstants.enemySpriteBId);
                        enemySprite.setFrames(enemyFrames);
                    }
                    return;

                case 2:
                    System.out.println("in the high way");
                    if (enemyFrames == null) {
                        enemyWidths = new int[9];
                        enemyHeights = new int[9];
                        enemyFrames = ImageLoader.loadSprites(GameConstants.enemyFramesBId);
                        enemyWidths[0] = enemyFrames[0].width;
                        enemyHeights[0] = enemyFrames[0].height;
                        enemyWidths[1] = enemyFrames[1].width;
                        enemyHeights[1] = enemyFrames[1].height;
                        enemyWidths[2] = enemyFrames[2].width;
                        enemyHeights[2] = enemyFrames[2].height;
                        enemyWidths[3] = enemyFrames[3].width;
                        enemyHeights[3] = enemyFrames[3].height;
                        enemyWidths[4] = enemyFrames[5].width;
                        enemyHeights[4] = enemyFrames[5].height;
                        enemyWidths[5] = enemyFrames[5].width;
                        enemyHeights[5] = enemyFrames[5].height;
                        enemyWidths[6] = enemyFrames[7].width;
                        enemyHeights[6] = enemyFrames[7].height;
                        enemyWidths[7] = enemyFrames[8].width;
                        enemyHeights[7] = enemyFrames[8].height;
                        enemySprite = ImageLoader.loadSprite(GameConstants.enemySpriteBId);
                        enemySprite.setFrames(enemyFrames);
                    }
                    return;
            }
        }

    }

    /**
     * Recycles the left tile at index start after it has scrolled off the bottom: every higher row
     * moves one index down and a new tile goes into the last index, directly above the row now
     * below it. Only leftSide is touched, so each column recycles on its own schedule.
     */
    public void recycleLeftTile(int start) {
        int tile;
        int placed;
        // Fields are copied one by one, so each Lane keeps its own bounds object.
        for (tile = start; tile < laneCount - 1; ++tile) {
            lanes[tile].leftSide.tileIndex = lanes[tile + 1].leftSide.tileIndex;
            lanes[tile].leftSide.bounds.x = lanes[tile + 1].leftSide.bounds.x;
            lanes[tile].leftSide.bounds.y = lanes[tile + 1].leftSide.bounds.y;
            lanes[tile].leftSide.bounds.width = lanes[tile + 1].leftSide.bounds.width;
            lanes[tile].leftSide.bounds.height = lanes[tile + 1].leftSide.bounds.height;
        }

        // Mode 3 always places side tile 1 from altTileImages.
        if (mode == 3) {
            lanes[laneCount - 1].leftSide.tileIndex = 1;
            lanes[laneCount - 1].leftSide.bounds.x = lanes[laneCount - 2].leftSide.bounds.x;
            lanes[laneCount - 1].leftSide.bounds.width = altTileImages[1].width;
            lanes[laneCount - 1].leftSide.bounds.height = altTileImages[1].height;
            lanes[laneCount - 1].leftSide.bounds.y = lanes[laneCount - 2].leftSide.bounds.y - lanes[laneCount - 1].leftSide.bounds.height;
        } else {
            // Modes 1 and 2 pick any kind from 0 to frameCount - 1 and never place a bonus tile.
            if (mode != 0) {
                tile = randomRange(0, frameCount - 1);
                lanes[laneCount - 1].leftSide.tileIndex = tile;
                lanes[laneCount - 1].leftSide.bounds.x = lanes[laneCount - 2].leftSide.bounds.x;
                lanes[laneCount - 1].leftSide.bounds.width = frameWidths[tile];
                lanes[laneCount - 1].leftSide.bounds.height = frameHeights[tile];
                lanes[laneCount - 1].leftSide.bounds.y = lanes[laneCount - 2].leftSide.bounds.y - frameHeights[tile];
            } else {
                // Mode 0 picks from 0 to frameCount - 2, keeping the last index for the bonus
                // tile.
                tile = randomRange(0, frameCount - 2);
                placed = 0;

                // Occasionally place the bonus tile (index 7) on this side instead of a random one.
                if ((!bonusItem.ready) && (distanceTravelled / bonusInterval > bonusCount)) {
                    ++bonusCount;
                    // A coin flip picks the column. State 0 claims this left column; state 1
                    // belongs to the right column, so the count goes back down and bonusItem is
                    // reset, leaving the chance to the next right recycle, which flips again. With
                    // bonusInterval 480, a distance of 720 gives 720 / 480 = 1 > 0, so the first
                    // chance is due.
                    bonusItem.state = (byte) randomRange(0, 1);
                    if (bonusItem.state == 0) {
                        tile = 7;
                        placed = 1;
                        bonusItem.ready = true;
                        lanes[laneCount - 1].leftSide.tileIndex = 7;
                        lanes[laneCount - 1].leftSide.bounds.x = lanes[laneCount - 2].leftSide.bounds.x;
                        // A new tile's top is the top of the tile below minus its own height, so
                        // the rows stack with no gap.
                        lanes[laneCount - 1].leftSide.bounds.y = lanes[laneCount - 2].leftSide.bounds.y - frameHeights[7];
                        lanes[laneCount - 1].leftSide.bounds.width = frameWidths[tile];
                        lanes[laneCount - 1].leftSide.bounds.height = frameHeights[tile];
                        bonusItem.buffer.x = lanes[laneCount - 1].leftSide.bounds.x;
                        bonusItem.buffer.y = lanes[laneCount - 1].leftSide.bounds.y;
                        bonusItem.buffer.width = frameWidths[tile];
                        bonusItem.buffer.height = frameHeights[tile];
                    } else {
                        --bonusCount;
                        bonusItem.reset();
                    }
                }

                if (placed == 0) {
                    lanes[laneCount - 1].leftSide.tileIndex = tile;
                    lanes[laneCount - 1].leftSide.bounds.x = lanes[laneCount - 2].leftSide.bounds.x;
                    lanes[laneCount - 1].leftSide.bounds.width = frameWidths[tile];
                    lanes[laneCount - 1].leftSide.bounds.height = frameHeights[tile];
                    lanes[laneCount - 1].leftSide.bounds.y = lanes[laneCount - 2].leftSide.bounds.y - frameHeights[tile];
                }
            }
        }

    }

    /**
     * Nulling each element also clears the frames for any other holder of this same array.
     * Clearing enemyFrames lets loadEnemyImages load again on its next call.
     */
    public void releaseEnemyImages() {
        if (enemySprite != null) {
            enemySprite = null;
        }

        if (enemyFrames != null) {
            for (int i = 0; i < enemyFrames.length; i++) {
                enemyFrames[i] = null;
            }
            enemyFrames = null;
        }
    }

    /**
     * Mirror of recycleLeftTile for the right column. Tiles here are placed flush against the right
     * screen edge.
     */
    public void recycleRightTile(int start) {
        int tile;
        int placed;
        for (tile = start; tile < laneCount - 1; ++tile) {
            lanes[tile].rightSide.tileIndex = lanes[tile + 1].rightSide.tileIndex;
            lanes[tile].rightSide.bounds.x = lanes[tile + 1].rightSide.bounds.x;
            lanes[tile].rightSide.bounds.y = lanes[tile + 1].rightSide.bounds.y;
            lanes[tile].rightSide.bounds.width = lanes[tile + 1].rightSide.bounds.width;
            lanes[tile].rightSide.bounds.height = lanes[tile + 1].rightSide.bounds.height;
        }

        if (mode == 3) {
            lanes[laneCount - 1].rightSide.tileIndex = 1;
            lanes[laneCount - 1].rightSide.bounds.x = ScreenRenderer.screenWidth - altTileImages[1].width;
            lanes[laneCount - 1].rightSide.bounds.width = altTileImages[1].width;
            lanes[laneCount - 1].rightSide.bounds.height = altTileImages[1].height;
            lanes[laneCount - 1].rightSide.bounds.y = lanes[laneCount - 2].rightSide.bounds.y - altTileImages[1].height;
        } else {
            if (mode != 0) {
                tile = randomRange(0, frameCount - 1);
                lanes[laneCount - 1].rightSide.tileIndex = tile;
                lanes[laneCount - 1].rightSide.bounds.x = ScreenRenderer.screenWidth - frameWidths[tile];
                lanes[laneCount - 1].rightSide.bounds.width = frameWidths[tile];
                lanes[laneCount - 1].rightSide.bounds.height = frameHeights[tile];
                lanes[laneCount - 1].rightSide.bounds.y = lanes[laneCount - 2].rightSide.bounds.y - frameHeights[tile];
            } else {
                tile = randomRange(0, frameCount - 2);
                placed = 0;
                // Occasionally place the bonus tile (index 7) on this side instead of a random one.
                if ((!bonusItem.ready) && (distanceTravelled / bonusInterval > bonusCount)) {
                    ++bonusCount;
                    bonusItem.state = (byte) randomRange(0, 1);
                    // Here state 1 claims the right column, and state 0 hands the chance back to
                    // the left column's next recycle.
                    if (bonusItem.state == 1) {
                        tile = 7;
                        placed = 1;
                        bonusItem.ready = true;
                        lanes[laneCount - 1].rightSide.tileIndex = 7;
                        lanes[laneCount - 1].rightSide.bounds.x = ScreenRenderer.screenWidth - frameWidths[7];
                        lanes[laneCount - 1].rightSide.bounds.width = frameWidths[tile];
                        lanes[laneCount - 1].rightSide.bounds.height = frameHeights[tile];
                        lanes[laneCount - 1].rightSide.bounds.y = lanes[laneCount - 2].rightSide.bounds.y - frameHeights[7];
                        bonusItem.buffer.x = lanes[laneCount - 1].rightSide.bounds.x;
                        bonusItem.buffer.y = lanes[laneCount - 1].rightSide.bounds.y;
                        bonusItem.buffer.width = frameWidths[tile];
                        bonusItem.buffer.height = frameHeights[tile];
                    } else {
                        --bonusCount;
                        bonusItem.reset();
                    }
                }

                if (placed == 0) {
                    lanes[laneCount - 1].rightSide.tileIndex = tile;
                    lanes[laneCount - 1].rightSide.bounds.x = ScreenRenderer.screenWidth - frameWidths[tile];
                    lanes[laneCount - 1].rightSide.bounds.width = frameWidths[tile];
                    lanes[laneCount - 1].rightSide.bounds.height = frameHeights[tile];
                    lanes[laneCount - 1].rightSide.bounds.y = lanes[laneCount - 2].rightSide.bounds.y - frameHeights[tile];
                }
            }
        }

    }

    /**
     * Builds the side rows and decor stacks for the current mode from the images loadResources
     * loaded, then publishes them under the names the scroll, refill and draw code use. Rows start
     * at the bottom of the screen and stack upward, so the top rows begin above it. loadResources
     * for the same mode must run first.
     */
    public void initLanes() {
        // loadResources loads the road's images and sizes for the mode under the names on the
        // right.
        roadType = mode;
        laneImages = altTileImages;
        tileWidths = frameWidths;
        tileHeights = frameHeights;
        tileTypeCount = frameCount;
        decorImages = bgImages;
        decorCount = bgCount;
        // Mode 3 lays the one fixed side tile, altTileImages[1], down both columns.
        if (roadType == 3) {
            // One extra row covers the row scrolling in at the top and a second extra covers a
            // partial row when the height does not divide evenly: height 320 with 40-pixel tiles
            // gives 10 rows, 330 gives 11.
            if (ScreenRenderer.screenHeight % laneImages[1].height == 0) {
                laneCount = ScreenRenderer.screenHeight / laneImages[1].height + 2;
            } else {
                laneCount = ScreenRenderer.screenHeight / laneImages[1].height + 3;
            }
            laneRows = new Lane[laneCount];
            for (int i = 0; i < laneCount; i++) {
                laneRows[i] = new Lane();
                laneRows[i].leftSide.state = 1;
                laneRows[i].leftSide.tileIndex = 1;
                laneRows[i].leftSide.bounds.x = 0;
                if (i == 0) {
                    laneRows[i].leftSide.bounds.y = ScreenRenderer.screenHeight - laneImages[1].height;
                } else {
                    laneRows[i].leftSide.bounds.y = laneRows[i - 1].leftSide.bounds.y - laneImages[1].height;
                }
                laneRows[i].leftSide.bounds.width = laneImages[1].width;
                laneRows[i].leftSide.bounds.height = laneImages[1].height;
                laneRows[i].rightSide.state = 1;
                laneRows[i].rightSide.tileIndex = 1;
                laneRows[i].rightSide.bounds.x = ScreenRenderer.screenWidth - laneImages[1].width;
                if (i == 0) {
                    laneRows[i].rightSide.bounds.y = ScreenRenderer.screenHeight - laneImages[1].height;
                } else {
                    laneRows[i].rightSide.bounds.y = laneRows[i - 1].rightSide.bounds.y - laneImages[1].height;
                }
                laneRows[i].rightSide.bounds.width = laneImages[1].width;
                laneRows[i].rightSide.bounds.height = laneImages[1].height;
            }
        } else {
            // Modes 0 to 2 count rows by tile 0's height, while each row takes the height of its
            // own kind.
            rowHeight = tileHeights[0];
            rowStep = rowHeight;
            rowStepScaled = rowStep * 100;
            if (ScreenRenderer.screenHeight % rowHeight == 0) {
                laneCount = ScreenRenderer.screenHeight / tileHeights[0] + 2;
            } else {
                laneCount = ScreenRenderer.screenHeight / tileHeights[0] + 3;
            }
            laneRows = new Lane[laneCount];
            for (int i = 0; i < laneCount; i++) {
                laneRows[i] = new Lane();
                int lastTile = tileTypeCount - 1;
                int maxTile;
                if (roadType == 0) {
                    maxTile = tileTypeCount - 2;
                } else {
                    maxTile = tileTypeCount - 1;
                }
                // pick tiles that differ from the row below and from each other
                int leftTile = randomRange(0, maxTile);
                if (i > 0) {
                    // Redraws until the pick differs from the row below, which needs at least two
                    // kinds in range for the loop to end.
                    for (; leftTile == laneRows[i - 1].leftSide.tileIndex; leftTile = randomRange(0, maxTile)) {}
                }
                int rightTile = randomRange(0, maxTile);
                if (i > 0) {
                    for (; rightTile == laneRows[i - 1].rightSide.tileIndex; rightTile = randomRange(0, maxTile)) {}
                }
                // The right pick is redrawn until it differs from both the left pick and the right
                // tile below, which needs at least three kinds in range for the loop to end.
                for (; leftTile == rightTile || i > 0 && rightTile == laneRows[i - 1].rightSide.tileIndex; rightTile = randomRange(0, maxTile)) {}
                laneRows[i].leftSide.state = 1;
                laneRows[i].leftSide.tileIndex = leftTile;
                laneRows[i].leftSide.bounds.x = 0;
                if (i == 0) {
                    // Row 0 sits on the bottom edge; each later row goes above the previous one by
                    // its own height.
                    laneRows[i].leftSide.bounds.y = ScreenRenderer.screenHeight - tileHeights[leftTile];
                } else {
                    laneRows[i].leftSide.bounds.y = laneRows[i - 1].leftSide.bounds.y - tileHeights[leftTile];
                }
                laneRows[i].leftSide.bounds.width = tileWidths[leftTile];
                laneRows[i].leftSide.bounds.height = tileHeights[leftTile];
                laneRows[i].rightSide.state = 1;
                laneRows[i].rightSide.tileIndex = rightTile;
                laneRows[i].rightSide.bounds.x = ScreenRenderer.screenWidth - tileWidths[rightTile];
                if (i == 0) {
                    laneRows[i].rightSide.bounds.y = ScreenRenderer.screenHeight - tileHeights[rightTile];
                } else {
                    laneRows[i].rightSide.bounds.y = laneRows[i - 1].rightSide.bounds.y - tileHeights[rightTile];
                }
                laneRows[i].rightSide.bounds.width = tileWidths[rightTile];
                laneRows[i].rightSide.bounds.height = tileHeights[rightTile];
            }
        }
        // Decor stacks. In modes 0 to 2 decorSpacing equals the screen height, so the height
        // divides evenly and each stack gets 1 + 1 = 2 rows.
        switch (roadType) {
            case 0:
                decorSpacing = ScreenRenderer.screenHeight;
                staggerDecor = true;
                decorRowCount = ScreenRenderer.screenHeight / decorSpacing;
                if (ScreenRenderer.screenHeight % decorSpacing == 0) {
                    decorRowCount = ScreenRenderer.screenHeight / decorSpacing + 1;
                } else {
                    decorRowCount = ScreenRenderer.screenHeight / decorSpacing + 2;
                }
                leftDecor = new ResettableState[decorRowCount];
                rightDecor = new ResettableState[decorRowCount];
                // Each pile starts with every decor index once, and dealing removes the pick.
                // randomRange(0, size - 1) on an empty pile divides by zero, so there must be at
                // least decorRowCount images.
                leftPile = new ByteVector(decorCount);
                rightPile = new ByteVector(decorCount);
                for (int i = 0; i < decorCount; i++) {
                    leftPile.addByte((byte) i);
                    rightPile.addByte((byte) i);
                }
                for (int i = 0; i < decorRowCount; i++) {
                    leftDecor[i] = new ResettableState();
                    int leftPick = randomRange(0, leftPile.size() - 1);
                    leftDecor[i].state = leftPile.byteAt(leftPick);
                    leftPile.removeAt(leftPick);
                    leftDecor[i].locked = true;
                    leftDecor[i].ready = true;
                    leftDecor[i].buffer.width = decorImages[leftDecor[i].state].width;
                    leftDecor[i].buffer.height = decorImages[leftDecor[i].state].height;
                    // Left cards stand against the inner edge of tile 0's column: x is tile 0's
                    // width minus the card width.
                    leftDecor[i].buffer.x = tileWidths[0] - decorImages[leftDecor[i].state].width;
                    if (staggerDecor) {
                        // Staggered left cards are centred in the lower half of their band. With
                        // spacing 320 and a card 60 high, row 0's card is at 160 + 50 = 210 and
                        // row 1's at 210 - 320 = -110.
                        leftDecor[i].buffer.y = decorSpacing - (i + 1) * decorSpacing + (decorSpacing >> 1) + ((decorSpacing >> 1) - leftDecor[i].buffer.height >> 1);
                    } else {
                        leftDecor[i].buffer.y = ScreenRenderer.screenHeight - (i + 1) * decorSpacing + (decorSpacing - leftDecor[i].buffer.height >> 1);
                    }
                    rightDecor[i] = new ResettableState();
                    int rightPick = randomRange(0, rightPile.size() - 1);
                    byte rightImage = rightPile.byteAt(rightPick);
                    // The right pick is redrawn until its image differs from the left card in the
                    // same row. Pile entries are distinct, so with two or more left at least one
                    // differs and the loop ends.
                    if (rightPile.size() > 1) {
                        for (; rightImage == leftDecor[i].state; rightImage = rightPile.byteAt(rightPick)) {
                            rightPick = randomRange(0, rightPile.size() - 1);
                        }
                    }
                    rightDecor[i].state = rightImage;
                    rightPile.removeAt(rightPick);
                    rightDecor[i].locked = true;
                    rightDecor[i].ready = true;
                    rightDecor[i].buffer.width = decorImages[rightDecor[i].state].width;
                    rightDecor[i].buffer.height = decorImages[rightDecor[i].state].height;
                    // Right cards start at the inner edge of the right column: screenWidth minus
                    // tile 0's width.
                    rightDecor[i].buffer.x = ScreenRenderer.screenWidth - tileWidths[0];
                    if (staggerDecor) {
                        // Staggered right cards are centred in the upper half of their band, half
                        // a band above the left ones: spacing 320 and height 60 give y (160 - 60)
                        // / 2 = 50 for row 0.
                        rightDecor[i].buffer.y = decorSpacing - (i + 1) * decorSpacing + ((decorSpacing >> 1) - rightDecor[i].buffer.height >> 1);
                    } else {
                        rightDecor[i].buffer.y = ScreenRenderer.screenHeight - (i + 1) * decorSpacing + (decorSpacing - rightDecor[i].buffer.height >> 1);
                    }
                }
                break;
            case 1:
            case 2:
                decorSpacing = ScreenRenderer.screenHeight;
                // Staggering applies only when the screen is taller than decor image 4, so these
                // modes need at least five decor images.
                if (decorSpacing > decorImages[4].height) {
                    staggerDecor = true;
                } else {
                    staggerDecor = false;
                }
                decorRowCount = ScreenRenderer.screenHeight / decorSpacing;
                if (ScreenRenderer.screenHeight % decorSpacing == 0) {
                    decorRowCount = ScreenRenderer.screenHeight / decorSpacing + 1;
                } else {
                    decorRowCount = ScreenRenderer.screenHeight / decorSpacing + 2;
                }
                leftDecor = new ResettableState[decorRowCount];
                rightDecor = new ResettableState[decorRowCount];
                leftPile = new ByteVector(decorCount);
                rightPile = new ByteVector(decorCount);
                for (int i = 0; i < decorCount; i++) {
                    leftPile.addByte((byte) i);
                    rightPile.addByte((byte) i);
                }
                for (int i = 0; i < decorRowCount; i++) {
                    leftDecor[i] = new ResettableState();
                    int leftPick = randomRange(0, leftPile.size() - 1);
                    leftDecor[i].state = leftPile.byteAt(leftPick);
                    leftPile.removeAt(leftPick);
                    leftDecor[i].locked = true;
                    leftDecor[i].ready = true;
                    leftDecor[i].buffer.width = decorImages[leftDecor[i].state].width;
                    leftDecor[i].buffer.height = decorImages[leftDecor[i].state].height;
                    // Images 0 and 3 are pushed a further 5 to 10 pixels away from the road; the
                    // others touch the column edge.
                    if (leftDecor[i].state != 0 && leftDecor[i].state != 3) {
                        leftDecor[i].buffer.x = tileWidths[0] - decorImages[leftDecor[i].state].width;
                    } else {
                        leftDecor[i].buffer.x = tileWidths[0] - decorImages[leftDecor[i].state].width - randomRange(5, 10);
                    }
                    if (staggerDecor) {
                        leftDecor[i].buffer.y = decorSpacing - (i + 1) * decorSpacing + (decorSpacing >> 1) + ((decorSpacing >> 1) - leftDecor[i].buffer.height >> 1);
                    } else {
                        leftDecor[i].buffer.y = ScreenRenderer.screenHeight - (i + 1) * decorSpacing + (decorSpacing - leftDecor[i].buffer.height >> 1);
                    }
                    rightDecor[i] = new ResettableState();
                    int rightPick = randomRange(0, rightPile.size() - 1);
                    byte rightImage = rightPile.byteAt(rightPick);
                    if (rightPile.size() > 1) {
                        for (; rightImage == leftDecor[i].state; rightImage = rightPile.byteAt(rightPick)) {
                            rightPick = randomRange(0, rightPile.size() - 1);
                        }
                    }
                    rightDecor[i].state = rightImage;
                    rightPile.removeAt(rightPick);
                    rightDecor[i].locked = true;
                    rightDecor[i].ready = true;
                    rightDecor[i].buffer.width = decorImages[rightDecor[i].state].width;
                    rightDecor[i].buffer.height = decorImages[rightDecor[i].state].height;
                    if (rightDecor[i].state != 0 && rightDecor[i].state != 3) {
                        rightDecor[i].buffer.x = ScreenRenderer.screenWidth - tileWidths[0];
                    } else {
                        rightDecor[i].buffer.x = ScreenRenderer.screenWidth - tileWidths[0] + randomRange(5, 10);
                    }
                    if (staggerDecor) {
                        rightDecor[i].buffer.y = decorSpacing - (i + 1) * decorSpacing + ((decorSpacing >> 1) - rightDecor[i].buffer.height >> 1);
                    } else {
                        rightDecor[i].buffer.y = ScreenRenderer.screenHeight - (i + 1) * decorSpacing + (decorSpacing - rightDecor[i].buffer.height >> 1);
                    }
                }
                break;
            case 3:
                // Mode 3 uses four decor bands per screen: height 320 gives spacing 80 and 80
                // divides 320 evenly, so 5 rows.
                decorSpacing = ScreenRenderer.screenHeight >> 2;
                decorRowCount = ScreenRenderer.screenHeight / decorSpacing;
                if (ScreenRenderer.screenHeight % decorSpacing == 0) {
                    decorRowCount = ScreenRenderer.screenHeight / decorSpacing + 1;
                } else {
                    decorRowCount = ScreenRenderer.screenHeight / decorSpacing + 2;
                }
                leftDecor = new ResettableState[decorRowCount];
                for (int i = 0; i < decorRowCount; i++) {
                    leftDecor[i] = new ResettableState();
                    // Each card is one of the two mode 3 decor images, altTileImages[2] or
                    // altTileImages[3].
                    leftDecor[i].state = (byte) randomRange(0, 1);
                    leftDecor[i].locked = true;
                    leftDecor[i].ready = true;
                    leftDecor[i].buffer.width = laneImages[leftDecor[i].state + 2].width;
                    leftDecor[i].buffer.height = laneImages[leftDecor[i].state + 2].height;
                    // alternate between the left and the right half of the screen
                    if (i % 2 == 0) {
                        // Even rows pick x between 10 and half the width, odd rows between half
                        // plus 10 and the right edge less the card width: on a 240-wide screen
                        // 10..120 or 130..240 - width.
                        leftDecor[i].buffer.x = randomRange(10, ScreenRenderer.screenWidth >> 1);
                    } else {
                        leftDecor[i].buffer.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10, ScreenRenderer.screenWidth - leftDecor[i].buffer.width);
                    }
                    // Mode 3 always uses the staggered placement: spacing 80 and a card 20 high
                    // put row 0 at 0 + 40 + 10 = 50.
                    leftDecor[i].buffer.y = decorSpacing - (i + 1) * decorSpacing + (decorSpacing >> 1) + ((decorSpacing >> 1) - leftDecor[i].buffer.height >> 1);
                }
                break;
            default:
                break;
        }
        // moveRoad, the refill code and drawLayers scroll, deal and draw these rows and stacks
        // under the names on the left.
        lanes = laneRows;
        // extras and leftStack become the same array, so refillLeftStack, which writes through
        // extras, and moveRoad, which reads leftStack, see one set of cards.
        leftStack = extras = leftDecor;
        rightStack = rightDecor;
        decorRows = decorRowCount;
        decorStagger = staggerDecor;
        decorGap = decorSpacing;
    }

    /**
     * Releases the rows and stacks built by initLanes and drops the piles. It clears the
     * build-time names; lanes, leftStack, extras and rightStack still refer to the same arrays,
     * whose slots are now null.
     */
    public void releaseLanes() {
        if (laneRows != null) {
            for (int i = 0; i < laneRows.length; i++) {
                laneRows[i].release();
                laneRows[i] = null;
            }
            laneRows = null;
        }
        if (leftDecor != null) {
            for (int i = 0; i < leftDecor.length; i++) {
                leftDecor[i].release();
                leftDecor[i] = null;
            }
            leftDecor = null;
        }
        if (rightDecor != null) {
            for (int i = 0; i < rightDecor.length; i++) {
                rightDecor[i].release();
                rightDecor[i] = null;
            }
            rightDecor = null;
        }
        if (leftPile != null) {
            // The piles are emptied and then dropped; they are the same ByteVector objects
            // moveRoad adds returned images to.
            leftPile.removeAllElements();
            leftPile = null;
        }
        if (rightPile != null) {
            rightPile.removeAllElements();
            rightPile = null;
        }
    }

    /**
     * Drops the per-level objects (bonus state, walls, column pool, pickups and enemies), then the
     * road images through releaseResources and the rows through releaseLanes. The bricks are left
     * for releaseTiles, which releaseLevel calls next.
     */
    public void releaseGame() {
        if (bonusItem != null) {
            bonusItem = null;
        }
        if (bonusBox != null) {
            bonusBox = null;
        }
        if (leftBound != null) {
            leftBound = null;
        }
        if (rightBound != null) {
            rightBound = null;
        }
        if (columnPool != null) {
            columnPool.removeAllElements();
            columnPool = null;
        }
        if (bonusItems != null) {
            bonusItems.removeAllElements();
            bonusItems = null;
        }
        if (enemies != null) {
            for (int i = 0; i < enemies.length; i++) {
                // Each enemy releases its own parts before its slot is nulled.
                enemies[i].release();
                enemies[i] = null;
            }
            enemies = null;
        }
        releaseResources();
        releaseLanes();
    }

    /**
     * Starts a run for any playMode other than 0: resets counters, lays out the road, places the
     * player and fills four enemy slots from the stage 0 table. The road, player and play images
     * must already be loaded, since the layout reads roadWidth and distance and the player reads
     * playerFrames.
     */
    public void startGame() {
        ScreenRenderer.endlessStage = 0;

        bonusActive = false;
        distanceTravelled = 0;

        bonusCount = 0;

        stageTimer = 0;
        collisionCount = 0;
        leftHeld = false;
        rightHeld = false;
        downHeld = false;

        fireHeld = false;
        bonusHeld = false;
        bombFlash = false;

        gearIndex = 0;

        bonusTimer = 0;

        emptyHits = 0;
        hitsType3 = 0;

        hitsType4 = 0;
        hitsType5 = 0;
        hitsType1 = 0;

        comboCount = 0;

        bonusPoints = 0;
        itemDropsB = 0;
        itemDropsA = 0;

        coinCount = 0;

        itemSpacingB = 0;
        itemSpacingA = 0;

        lapTicks = 0;

        dealCount = 0;

        // bonusItem is replaced each start, so no bonus tile state carries over from the last run.
        bonusItem = new ResettableState();
        bonusItem.reset();

        bonusBox = new Rect2();

        leftBound = new Rect2();
        rightBound = new Rect2();
        // updatePlayer and spawnBonusItems keep the player and the drops between these walls.
        leftWall = leftBound;
        rightWall = rightBound;

        bonusInterval = ScreenRenderer.screenHeight + (ScreenRenderer.screenHeight >> 1);

        tick = 0;

        itemsEnabled = true;
        difficulty = 2;

        bonusItems = new Vector(5, 5);

        // initLanes reads laneImages, tileWidths, tileHeights and decorImages, so these must be
        // ready before it runs.
        initLayout();
        initLanes();

        // endlessRoad 0 caps speed at 9 and the other roads at 7; updateGame changes the cap at
        // each stage step.
        if (ScreenRenderer.endlessRoad == 0) {
            speedLevel = 9;
        } else {
            speedLevel = 7;
        }

        bonusActive = false;
        gearCount = 0;

        player = new Actor();

        player.type = playerType;
        player.frameCount = 4;
        player.frameIndex = 0;

        // The player starts centred horizontally with its bottom on the screen's bottom edge.
        player.bounds.x = (ScreenRenderer.screenWidth >> 1) - (playerFrames[0].width >> 1);
        player.bounds.y = ScreenRenderer.screenHeight - playerFrames[0].height;
        player.bounds.width = playerFrames[0].width;
        player.bounds.height = playerFrames[0].height;

        player.stepX = 3;
        player.stepY = 2;

        player.active = true;
        player.deathSprite.setSprite(hitSprite);

        player.shootingEnabled = true;
        // Every playMode 1 run starts with five lives, five reserve and 12 shots, with shooting
        // on.
        player.lives = 5;
        player.reserveCount = 5;
        player.ammo = 12;
        player.bubbles = new Vector(5, 5);
        // Types 0, 1 and 2 are every value updateDifficulty gives playerType.
        if (player.type == 1 || player.type == 2 || player.type == 0) {
            if (player.sprite.getSprite() == null) {
                player.sprite.setSprite(playerSprite);
            }
            player.sprite.setFrame(0);
            player.sprite.setAnimation(0);
            player.sprite.setX(player.bounds.x);
            player.sprite.setY(player.bounds.y);
        }
        // Integer division: with healthBarLength 100 and 5 lives, healthValue is 20. lives must be
        // nonzero here.
        healthValue = LayoutConfig.healthBarLength / player.lives;
        manaValue = LayoutConfig.manaBarLength / 5;

        // Columns 1 to 4 start free.
        columnPool = new ByteVector(4);
        columnPool.addByte((byte) 1);
        columnPool.addByte((byte) 2);
        columnPool.addByte((byte) 3);
        columnPool.addByte((byte) 4);
        ScreenRenderer.endlessStage = 0;

        // Four slots are made whatever difficulty holds; with four free columns spawnStageEnemies
        // fills all four, each in its own column.
        enemies = new Actor[4];
        for (int i = 0; i < 4; i++) {
            enemies[i] = new Actor();
        }
        spawnStageEnemies();
    }

    /**
     * Prepares a level for the current level (currentLevel). The mode chooses enemy count, timers
     * and hero settings.
     */
    public void setupLevel() {
        bombCount = 0;
        ScreenRenderer.storyWon = false;

        bonusActive = false;
        distanceTravelled = 0;

        bonusCount = 0;

        stageTimer = 0;
        collisionCount = 0;
        leftHeld = false;
        rightHeld = false;
        downHeld = false;

        fireHeld = false;
        bonusHeld = false;
        bombFlash = false;

        gearIndex = 0;

        bonusTimer = 0;

        emptyHits = 0;
        hitsType3 = 0;

        hitsType4 = 0;
        hitsType5 = 0;
        hitsType1 = 0;

        comboCount = 0;

        bonusPoints = 0;
        itemDropsB = 0;
        itemDropsA = 0;
        coinCount = 0;

        itemSpacingB = 0;
        itemSpacingA = 0;

        lapTicks = 0;

        dealCount = 0;

        // Cleared first; the level switch turns it back on for every level but 0.
        itemsEnabled = false;

        bonusItem = new ResettableState();
        bonusItem.reset();

        bonusBox = new Rect2();

        leftBound = new Rect2();
        rightBound = new Rect2();
        leftWall = leftBound;
        rightWall = rightBound;

        bonusInterval = ScreenRenderer.screenHeight + (ScreenRenderer.screenHeight >> 1);

        tick = 0;
        // itemSpacingA and itemSpacingB stay 0 where a mode does not set them. A mode outside 0..11
        // leaves difficulty at its previous value, and that value sizes the enemy array.
        switch (ScreenRenderer.currentLevel) {
            case 0:
                leftArrowVisible = true;
                rightArrowVisible = true;
                itemsEnabled = false;
                difficulty = 2;
                break;
            case 1:
                itemsEnabled = true;
                itemSpacingA = 2000;
                difficulty = 3;
                break;
            case 2:
                itemsEnabled = true;
                itemSpacingA = 1500;
                itemSpacingB = 1100;
                difficulty = 3;
                break;
            case 3:
                itemsEnabled = true;
                itemSpacingA = 2000;
                itemSpacingB = 1100;
                difficulty = 2;
                break;
            case 4:
                itemsEnabled = true;
                itemSpacingA = 1500;
                itemSpacingB = 1100;
                difficulty = 3;
                break;
            case 5:
                itemsEnabled = true;
                itemSpacingA = 1500;
                itemSpacingB = 1100;
                difficulty = 4;
                break;
            case 6:
                itemsEnabled = true;
                itemSpacingA = 1200;
                itemSpacingB = 1100;
                difficulty = 4;
                break;
            case 7:
                itemsEnabled = true;
                itemSpacingB = 750;
                difficulty = 1;
                break;
            case 8:
                itemsEnabled = true;
                itemSpacingA = 1500;
                itemSpacingB = 1100;
                difficulty = 3;
                break;
            case 9:
                itemsEnabled = true;
                itemSpacingA = 1000;
                itemSpacingB = 0;
                difficulty = 3;
                break;
            case 10:
                itemsEnabled = true;
                itemSpacingA = 1500;
                itemSpacingB = 1100;
                difficulty = 3;
                break;
            case 11:
                itemsEnabled = true;
                difficulty = 1;
                itemSpacingB = 550;
                break;
        }
        // bonusItems is created only when itemsEnabled is set. Mode 0 leaves it as it was.
        if (itemsEnabled) {
            bonusItems = new Vector(5, 5);
        }
        // Layout and lanes come before setupHero, and setupHero before the bars, because
        // healthValue divides by the lives setupHero chooses.
        initLayout();
        initLanes();

        setupHero();

        // Sets meterScale from the level goal; updateDistanceMeter divides by it on the distance
        // levels.
        initDistanceMeter();

        healthValue = LayoutConfig.healthBarLength / player.lives;
        manaValue = LayoutConfig.manaBarLength / 5;
        columnPool = new ByteVector(4);
        columnPool.addByte((byte) 1);
        columnPool.addByte((byte) 2);
        columnPool.addByte((byte) 3);
        columnPool.addByte((byte) 4);

        // The slot count comes from the table above: 1 for the boss levels 7 and 11, 2 to 4 for
        // the others.
        enemies = new Actor[difficulty];
        for (int i = 0; i < difficulty; i++) {
            enemies[i] = new Actor();
        }

        spawnEnemies();
    }

    /**
     * Creates the player for the story level: centred at the bottom, with step sizes, speed cap,
     * lives, reserve and ammo chosen by currentLevel and screen width. A level outside 0 to 11
     * leaves those fields as the new Actor and the code above left them.
     */
    public void setupHero() {
        bonusActive = false;
        gearCount = 0;

        player = new Actor();

        player.type = playerType;
        player.frameCount = 4;
        player.frameIndex = 0;

        player.bounds.x = (ScreenRenderer.screenWidth >> 1) - (playerFrames[0].width >> 1);
        player.bounds.y = ScreenRenderer.screenHeight - playerFrames[0].height;
        player.bounds.width = playerFrames[0].width;
        player.bounds.height = playerFrames[0].height;
        // Screens up to 240 wide move 1 pixel per step on each axis; wider screens move 3 across
        // and 2 down.
        if (ScreenRenderer.screenWidth <= 240) {
            player.stepX = 1;
            player.stepY = 1;
        } else {
            player.stepX = 3;
            player.stepY = 2;
        }

        player.active = true;
        player.deathSprite.setSprite(hitSprite);

        switch (ScreenRenderer.currentLevel) {
            case 0:
                player.shootingEnabled = false;
                // speedLevel comes from four width bands: up to 240, 700 and up, 480 to 620, and
                // everything else. In level 0 these give 2, 12, 7 and 9.
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 7;
                } else {
                    speedLevel = 9;
                }
                player.lives = 5;
                break;
            case 1:
                player.shootingEnabled = false;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 4;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 15;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 7;
                } else {
                    speedLevel = 11;
                }
                // Level 1 gives a single life with a reserve of 5.
                player.lives = 1;
                player.reserveCount = 5;
                break;
            case 2:
                player.shootingEnabled = true;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 9;
                } else {
                    speedLevel = 7;
                }
                player.lives = 5;
                player.reserveCount = 0;
                player.ammo = 10;
                break;
            case 3:
                player.shootingEnabled = true;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 8;
                } else {
                    speedLevel = 11;
                }
                player.lives = 5;
                player.reserveCount = 5;
                player.ammo = 12;
                break;
            case 4:
                player.reserveCount = 0;
                player.ammo = 10;
                player.shootingEnabled = true;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 8;
                } else {
                    speedLevel = 9;
                }
                player.lives = 5;
                break;
            case 5:
            case 6:
            case 8:
                player.reserveCount = 0;
                player.ammo = 10;
                player.shootingEnabled = true;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 8;
                } else {
                    speedLevel = 7;
                }
                player.lives = 3;
                break;
            case 7:
                player.reserveCount = 3;
                player.ammo = 10;
                player.shootingEnabled = true;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 8;
                } else {
                    speedLevel = 7;
                }
                player.lives = 5;
                // Level 7 raises stepX to 4, so the player moves 8 pixels per update while a side
                // key is held.
                player.stepX = 4;
                break;
            case 9:
                player.reserveCount = 0;
                // Level 9 turns shooting off with no ammo.
                player.ammo = 0;
                player.shootingEnabled = false;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 8;
                } else {
                    speedLevel = 9;
                }
                player.lives = 3;
                break;
            case 10:
                player.reserveCount = 2;
                player.ammo = 10;
                player.shootingEnabled = true;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 8;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 9;
                } else {
                    speedLevel = 7;
                }
                player.lives = 3;
                break;
            case 11:
                player.reserveCount = 5;
                player.ammo = 10;
                player.shootingEnabled = true;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                } else if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 8;
                } else {
                    speedLevel = 9;
                }
                player.lives = 5;
                break;
        }
        // bubbles exists only when shooting is enabled, and fireShot adds to it.
        if (player.shootingEnabled) {
            player.bubbles = new Vector(5, 5);
        }
        if (player.type == 1 || player.type == 2 || player.type == 0) {
            if (player.sprite.getSprite() == null) {
                player.sprite.setSprite(playerSprite);
            }
            player.sprite.setFrame(0);
            player.sprite.setAnimation(0);
            player.sprite.setX(player.bounds.x);
            player.sprite.setY(player.bounds.y);
        }
    }

    /**
     * Fires one bubble per press while ammo lasts. bombFlash blocks further shots until
     * paintScene has shown the banner and cleared it.
     */
    public void fireShot() {
        if (player.ammo > 0) {
            if (!bombFlash) {
                bombCount++;
                player.ammo--;
                bombFlash = true;

                Bubble bubble = new Bubble();
                bubble.bounds.width = shotImage.getWidth();
                bubble.bounds.height = shotImage.getHeight();
                // The bubble is placed horizontally from the player's centre plus half the width
                // difference of the flash and shot images, and vertically above the flash image
                // with 5 pixels to spare.
                bubble.bounds.x = player.bounds.x + (player.bounds.width >> 1) + (flashImage.getWidth() - shotImage.getWidth() >> 1);
                bubble.bounds.y = player.bounds.y - flashImage.getHeight() - bubble.bounds.height - 5;
                bubble.speed = (byte) speedLevel;

                player.bubbles.addElement(bubble);
            }
        } else {
            // Fire with no ammo left turns shooting off, so updatePlayer stops calling this for
            // the rest of the level.
            player.shootingEnabled = false;
            bombFlash = false;
        }
    }

    /**
     * Moves the player's bubbles up by their speed and tests each against the level 11 boss hit
     * box. A hit removes the bubble and takes one hit from the boss, and the last hit starts its
     * death effect. Only enemies in state 0 can be hit, so a boss recovering in state 1 lets
     * bubbles pass.
     */
    public void moveShotsAtBoss() {
        if (player.bubbles != null) {
            // The list is walked from the end, so removing element i never shifts an element still
            // to be visited.
            for (int i = player.bubbles.size() - 1; i >= 0; --i) {
                Bubble bubble = (Bubble) player.bubbles.elementAt(i);
                bubble.bounds.y -= bubble.speed;
                // A bubble whose top has passed the screen top is dropped.
                if (bubble.bounds.y < 0) {
                    player.bubbles.removeElementAt(i);
                } else {
                    for (int j = enemies.length - 1; j >= 0; --j) {
                        if (enemies[j].active && enemies[j].state == 0) {
                            // The shared bossHitBox rect is moved to the enemy's bounds plus the HUD
                            // margins and serves as the hit box. Its width and height are not set
                            // here.
                            bossHitBox.x = enemies[j].bounds.x + LayoutConfig.level11HitBoxOffsetX;
                            bossHitBox.y = enemies[j].bounds.y + LayoutConfig.level11HitBoxOffsetY;
                            if (intersects(bubble.bounds, bossHitBox)) {
                                player.bubbles.removeElementAt(i);
                                --enemies[j].hits;
                                if (enemies[j].hits <= 0) {
                                    enemies[j].status = 2;
                                    recordHit(enemies[j].kind);
                                    enemies[j].state = 2;
                                    // A dying enemy stops moving. Its death sprite is placed at
                                    // its bounds and restarts at frame 1 of altSprite.
                                    enemies[j].offsetX = 0;
                                    enemies[j].verticalSpeed = 0;
                                    final Sprite current = enemies[j].deathSprite.getSprite();
                                    // setSprite is only called when the slot shows another
                                    // animation. Frame, loop and position are reset either way.
                                    if (current == null || current != altSprite) {
                                        enemies[j].deathSprite.setSprite(altSprite);
                                    }
                                    enemies[j].deathSprite.setFrame(1);
                                    enemies[j].deathSprite.setFrameTick(0);
                                    enemies[j].deathSprite.setX(enemies[j].bounds.x);
                                    enemies[j].deathSprite.setY(enemies[j].bounds.y);
                                    enemies[j].deathSprite.setMode(0);
                                } else {
                                    // A surviving boss enters state 1; the sweep routines return
                                    // it to 0 after 500 ticks.
                                    enemies[j].state = 1;
                                }
                                // The bubble is gone, so no other enemy can take it.
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Same as moveShotsAtBoss but tests each bubble against the enemy's own bounds. Used for every
     * level but 11 in playMode 0 and for all of playMode 1.
     */
    public void moveShots() {
        if (player.bubbles != null) {
            for (int i = player.bubbles.size() - 1; i >= 0; --i) {
                Bubble bubble = (Bubble) player.bubbles.elementAt(i);
                bubble.bounds.y -= bubble.speed;
                if (bubble.bounds.y < 0) {
                    player.bubbles.removeElementAt(i);
                } else {
                    for (int j = enemies.length - 1; j >= 0; --j) {
                        if (enemies[j].active && enemies[j].state == 0) {
                            if (intersects(bubble.bounds, enemies[j].bounds)) {
                                player.bubbles.removeElementAt(i);
                                --enemies[j].hits;
                                // A kill sets both state and status to 2: state stops the enemy
                                // moving and being hit, status makes paintScene draw its death
                                // effect.
                                if (enemies[j].hits <= 0) {
                                    enemies[j].status = 2;
                                    recordHit(enemies[j].kind);
                                    enemies[j].state = 2;
                                    enemies[j].offsetX = 0;
                                    enemies[j].verticalSpeed = 0;
                                    final Sprite current = enemies[j].deathSprite.getSprite();
                                    // Kinds 1 and 10 die with altSprite and every other kind with
                                    // hitSprite. Kind 10 starts at frame 1, the rest at frame 0.
                                    if (enemies[j].kind == 1 || enemies[j].kind == 10) {
                                        if (current == null || current != altSprite) {
                                            enemies[j].deathSprite.setSprite(altSprite);
                                        }
                                    } else if (current == null || current != hitSprite) {
                                        enemies[j].deathSprite.setSprite(hitSprite);
                                    }
                                    if (enemies[j].kind == 10) {
                                        enemies[j].deathSprite.setFrame(1);
                                    } else {
                                        enemies[j].deathSprite.setFrame(0);
                                    }
                                    enemies[j].deathSprite.setFrameTick(0);
                                    enemies[j].deathSprite.setX(enemies[j].bounds.x);
                                    enemies[j].deathSprite.setY(enemies[j].bounds.y);
                                    enemies[j].deathSprite.setMode(0);
                                } else {
                                    enemies[j].state = 1;
                                }
                                // The bubble is gone, so no other enemy can take it.
                                break;
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Fills every inactive slot for playMode 1: picks a kind from the current stage's list, takes
     * a free column, places the enemy above the screen and copies its stage table values into the
     * fields the update code reads. Nothing happens while columnPool is empty.
     */
    public void spawnStageEnemies() {
        if (!columnPool.isEmpty()) {
            for (int i = 0; i < enemies.length; ++i) {
                if (!enemies[i].active) {
                    enemies[i].active = true;
                    enemies[i].state = 0;
                    switch (ScreenRenderer.endlessStage) {
                        case 0:
                            // Repeated kinds in a list weight the draw: in stage 2, kinds 4 and 5
                            // each come up in two of six picks.
                            final byte[] array = {
                                0, 6, 4, 7
                            };
                            enemies[i].kind = array[randomRange(0, array.length - 1)];
                            break;
                        case 1:
                            final byte[] array2 = {
                                0, 4, 1, 6, 7, 5
                            };
                            enemies[i].kind = array2[randomRange(0, array2.length - 1)];
                            break;
                        case 2:
                            final byte[] array3 = {
                                4, 1, 5, 4, 5, 3
                            };
                            enemies[i].kind = array3[randomRange(0, array3.length - 1)];
                            break;
                    }
                    // The column is taken out of columnPool, so enemies spawned from the same pool
                    // never share a column.
                    final int randomRange = randomRange(0, columnPool.size() - 1);
                    enemies[i].column = columnPool.byteAt(randomRange);
                    columnPool.removeAt(randomRange);
                    // x centres the kind's width in its column: gridArea.x 32, column width 44,
                    // column 3 and a 30-wide sign give 32 + 88 + (22 - 15) = 127.
                    enemies[i].bounds.x = gridArea.x + (enemies[i].column - 1) * gridArea.width + ((gridArea.width >> 1) - (enemyWidths[enemies[i].kind] >> 1));
                    // Each slot starts further above the screen: slot i at -(h + h / 2 * i), so on
                    // a 320-high screen slots 0 to 3 start at -320, -480, -640 and -800.
                    enemies[i].bounds.y = -(ScreenRenderer.screenHeight + (ScreenRenderer.screenHeight >> 1) * i);
                    enemies[i].bounds.width = enemyWidths[enemies[i].kind];
                    enemies[i].bounds.height = enemyHeights[enemies[i].kind];
                    configureStageSlot(enemies[i].kind, i);
                    // The stage table gives the direction as moveType, the collision damage as
                    // stepY, the shots as bubbleDelay and the drop as transform and variant.
                    enemies[i].direction = enemies[i].moveType;
                    enemies[i].step = enemies[i].stepY;
                    enemies[i].ammo = enemies[i].bubbleDelay;
                    enemies[i].mode = enemies[i].transform;
                    enemies[i].phase = enemies[i].variant;
                    if (enemies[i].sprite.getSprite() == null) {
                        enemies[i].sprite.setSprite(enemySprite);
                    }
                    // The sign's frame index is its kind.
                    enemies[i].sprite.setFrame(enemies[i].kind);
                    enemies[i].sprite.setFrameTick(0);
                    enemies[i].sprite.setX(enemies[i].bounds.x);
                    enemies[i].sprite.setY(enemies[i].bounds.y);
                    enemies[i].sprite.setMode(0);
                }
            }
        }

    }

    /**
     * Story counterpart of spawnStageEnemies: fills every inactive slot from the level's kind
     * list, places it by level rules and runs configureSlot. Level 3 pins two stationary rivals to
     * columns 1 and 3, and the boss kinds 9 and 10 are centred without taking a column.
     */
    public void spawnEnemies() {
        if (!columnPool.isEmpty()) {
            for (int i = 0; i < enemies.length; ++i) {
                if (!enemies[i].active) {
                    enemies[i].active = true;
                    enemies[i].state = 0;
                    switch (ScreenRenderer.currentLevel) {
                        case 0:
                            final byte[] array = {
                                0, 6, 7
                            };
                            enemies[i].kind = array[randomRange(0, array.length - 1)];
                            break;
                        case 1:
                            final byte[] array2 = {
                                0, 1, 6, 7
                            };
                            enemies[i].kind = array2[randomRange(0, array2.length - 1)];
                            break;
                        case 2:
                            final byte[] array3 = {
                                4, 5
                            };
                            enemies[i].kind = array3[randomRange(0, array3.length - 1)];
                            break;
                        case 3:
                            // Level 3's kind 8 is not movable, so resolveCollisions never tests it
                            // against the player.
                            enemies[i].movable = false;
                            enemies[i].kind = 8;
                            break;
                        case 4:
                            final byte[] array4 = {
                                0, 6, 7, 1, 5
                            };
                            enemies[i].kind = array4[randomRange(0, array4.length - 1)];
                            break;
                        case 5:
                            final byte[] array5 = {
                                0, 5, 6, 5, 7, 5, 3
                            };
                            enemies[i].kind = array5[randomRange(0, array5.length - 1)];
                            break;
                        case 6:
                        case 8:
                        case 10:
                            final byte[] array6 = {
                                1, 5, 3
                            };
                            enemies[i].kind = array6[randomRange(0, array6.length - 1)];
                            break;
                        case 7:
                            enemies[i].kind = 10;
                            break;
                        case 9:
                            final byte[] array7 = {
                                0, 6, 5, 1, 7, 5, 3
                            };
                            enemies[i].kind = array7[randomRange(0, array7.length - 1)];
                            break;
                        case 11:
                            enemies[i].kind = 9;
                            break;
                    }
                    if (ScreenRenderer.currentLevel == 3) {
                        if (i == 0) {
                            enemies[i].column = 1;
                        } else {
                            enemies[i].column = 3;
                        }
                        columnPool.removeAt(enemies[i].column - 1);
                        enemies[i].bounds.x = gridArea.x + (enemies[i].column - 1) * gridArea.width + ((gridArea.width >> 1) - (enemyWidths[enemies[i].kind] >> 1));
                        // The rivals and the level 7 boss start an eighth of the way down the
                        // screen; the level 11 boss starts at y 95.
                        enemies[i].bounds.y = ScreenRenderer.screenHeight >> 3;
                        enemies[i].bounds.width = enemyWidths[5];
                        enemies[i].bounds.height = enemyHeights[5];
                    } else if (enemies[i].kind == 10) {
                        // The shift applies after the subtraction, so this is (screenWidth -
                        // width) / 2, the centred x.
                        enemies[i].bounds.x = ScreenRenderer.screenWidth - enemyWidths[0] >> 1;
                        enemies[i].bounds.y = ScreenRenderer.screenHeight >> 3;
                        enemies[i].bounds.width = enemyWidths[0];
                        enemies[i].bounds.height = enemyHeights[0];
                    } else if (enemies[i].kind == 9) {
                        enemies[i].bounds.x = ScreenRenderer.screenWidth - enemyWidths[0] >> 1;
                        enemies[i].bounds.y = 95;
                        enemies[i].bounds.width = enemyWidths[0];
                        enemies[i].bounds.height = enemyHeights[0];
                    } else {
                        final int randomRange = randomRange(0, columnPool.size() - 1);
                        enemies[i].column = columnPool.byteAt(randomRange);
                        columnPool.removeAt(randomRange);
                        enemies[i].bounds.x = gridArea.x + (enemies[i].column - 1) * gridArea.width + ((gridArea.width >> 1) - (enemyWidths[enemies[i].kind] >> 1));
                        enemies[i].bounds.y = -(ScreenRenderer.screenHeight + (ScreenRenderer.screenHeight >> 1) * i);
                        enemies[i].bounds.width = enemyWidths[enemies[i].kind];
                        enemies[i].bounds.height = enemyHeights[enemies[i].kind];
                    }
                    // The level table writes the direction (1 left, 2 right, 3 straight on) under
                    // the name kind, which everything else reads as the enemy type.
                    byte type = enemies[i].kind;
                    configureSlot(enemies[i].kind, i);
                    enemies[i].direction = enemies[i].kind;
                    enemies[i].kind = type;
                    if (enemies[i].sprite.getSprite() == null) {
                        enemies[i].sprite.setSprite(enemySprite);
                    }
                    if (enemies[i].kind == 10 || enemies[i].kind == 9) {
                        enemies[i].sprite.setFrame(0);
                    } else {
                        try {
                            enemies[i].sprite.setFrame(enemies[i].kind);
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                            System.err.println("ne== " + ex);
                        }
                    }
                    enemies[i].sprite.setFrameTick(0);
                    enemies[i].sprite.setX(enemies[i].bounds.x);
                    enemies[i].sprite.setY(enemies[i].bounds.y);
                    enemies[i].sprite.setMode(0);
                }
            }
        }

    }

    /**
     * Builds the left and right arrow animations shown beside the player in level 0 of playMode 0.
     */
    public void loadArrowImages() {
        // Frames load before their sprite, and the sprite before its holder, because each is
        // passed to the next one's setter. Each part loads only while null, so calling this
        // again reuses what is there.
        if (arrowLeftFrames == null) {
            arrowLeftFrames = ImageLoader.loadSprites(GameConstants.arrowLeftFramesId);
        }
        if (arrowLSprite == null) {
            arrowLSprite = ImageLoader.loadSprite(GameConstants.arrowLeftSpriteId);
            arrowLSprite.setFrames(arrowLeftFrames);
        }
        if (arrowLeft == null) {
            arrowLeft = new ListHolder();
            arrowLeft.setSprite(arrowLSprite);
            arrowLeft.setFrame(0);
            arrowLeft.setFrameTick(0);
        }
        if (arrowRFrames == null) {
            arrowRFrames = ImageLoader.loadSprites(GameConstants.arrowRightFramesId);
        }
        if (arrowRSprite == null) {
            arrowRSprite = ImageLoader.loadSprite(GameConstants.arrowRightSpriteId);
            arrowRSprite.setFrames(arrowRFrames);
        }
        if (arrowRight == null) {
            arrowRight = new ListHolder();
            arrowRight.setSprite(arrowRSprite);
            arrowRight.setFrame(0);
            arrowRight.setFrameTick(0);
        }
    }

    /**
     * Drops the arrow frames and sprites. The holders arrowLeft and arrowRight are kept, and
     * loadArrowImages later reloads frames and sprites while reusing those holders.
     */
    public void releaseArrowImages() {
        if (arrowLeftFrames != null) {
            arrowLeftFrames = null;
        }
        if (arrowLSprite != null) {
            arrowLSprite = null;
        }
        if (arrowRFrames != null) {
            arrowRFrames = null;
        }
        if (arrowRSprite != null) {
            arrowRSprite = null;
        }
    }

    /**
     * Drops the player frames, sprite, shot and flash images, so the next loadPlayerImages call
     * loads them again, possibly for another player type.
     */
    public void releasePlayerImages() {
        if (playerFrames != null) {
            playerFrames = null;
        }
        if (playerSprite != null) {
            playerSprite = null;
        }
        if (shotImage != null) {
            shotImage = null;
        }
        if (flashImage != null) {
            flashImage = null;
        }
    }

    /**
     * Loads the images play needs beyond the road, enemy and player sets: title, pickups, both
     * death effects, the bubble icon, car icons, HUD icons, bar and glow. Each loads only while
     * null, so a repeated loading frame reuses what is already held.
     */
    public void loadImages() {
        if (titleImage == null) {
            titleImage = ImageLoader.getImage(GameConstants.titleImageId);
        }
        if (pickupFrames == null) {
            pickupFrames = ImageLoader.loadSprites(GameConstants.gateFramesId);
        }
        if (pickupSprite == null) {
            pickupSprite = ImageLoader.loadSprite(GameConstants.gateSpriteId);
            pickupSprite.setFrames(pickupFrames);
        }
        if (hitFrames == null) {
            hitFrames = ImageLoader.loadSprites(GameConstants.hitFramesId);
            // hitSprite is loaded only together with hitFrames.
            hitSprite = ImageLoader.loadSprite(GameConstants.hitSpriteId);
            hitSprite.setFrames(hitFrames);
        }
        if (altFrames == null) {
            altFrames = ImageLoader.loadSprites(GameConstants.altFramesId);
            altSprite = ImageLoader.loadSprite(GameConstants.altSpriteId);
            altSprite.setFrames(altFrames);
        }
        // Levels 7 and 11 with playMode 0 use a different icon. The icon loads only while null, so
        // the first one loaded stays until the field is cleared.
        if (ScreenRenderer.playMode == 0) {
            if (ScreenRenderer.currentLevel == 7 || ScreenRenderer.currentLevel == 11) {
                if (icon == null) {
                    icon = ImageLoader.getImage(GameConstants.altIconImageId);
                }
            } else if (icon == null) {
                icon = ImageLoader.getImage(GameConstants.iconImageId);
            }
        } else if (icon == null) {
            icon = ImageLoader.getImage(GameConstants.iconImageId);
        }
        // Enemy bubble size follows whichever icon is loaded.
        bubbleWidth = icon.getWidth();
        bubbleHeight = icon.getHeight();
        if (carTypes == null) {
            carTypes = new GameImage[3];
            for (int i = 0; i < 3; ++i) {
                // Three car images at ids carImageBaseId, +5 and +10.
                carTypes[i] = ImageLoader.getImage(GameConstants.carImageBaseId + i * 5);
            }
        }
        // With playMode 0 the four HUD icons load only from level 2 on. Otherwise only icons A and
        // B load.
        if (ScreenRenderer.playMode == 0) {
            if (ScreenRenderer.currentLevel > 1) {
                if (hudIconA == null) {
                    hudIconA = ImageLoader.getImage(GameConstants.hudIconAId);
                }
                if (hudIconB == null) {
                    hudIconB = ImageLoader.getImage(GameConstants.hudIconBId);
                }
                if (fuelImage == null) {
                    fuelImage = ImageLoader.getImage(GameConstants.fuelImageId);
                }
                if (hudIconD == null) {
                    hudIconD = ImageLoader.getImage(GameConstants.hudIconDId);
                }
            }
        } else {
            if (hudIconA == null) {
                hudIconA = ImageLoader.getImage(GameConstants.hudIconAId);
            }
            if (hudIconB == null) {
                hudIconB = ImageLoader.getImage(GameConstants.hudIconBId);
            }
        }
        if (barImage == null) {
            barImage = ImageLoader.getImage(GameConstants.barImageId);
        }
        if (hudGlow == null) {
            hudGlow = ImageLoader.getImage(GameConstants.hudGlowId);
        }
        // Arrows are needed only in level 0 with playMode 0, which is the only place updateGame
        // moves them.
        if (ScreenRenderer.playMode == 0 && ScreenRenderer.currentLevel == 0) {
            loadArrowImages();
        }
        // flush comes after every load above.
        ImageLoader.flush();
    }

    /**
     * Drops what loadImages loaded apart from icon, hudGlow and the arrows. Frame arrays are
     * emptied element by element before being dropped.
     */
    public void releasePlayImages() {
        if (titleImage != null) {
            titleImage = null;
        }
        if (altSprite != null) {
            hitSprite = null;
        }
        if (hitFrames != null) {
            for (int i = 0; i < hitFrames.length; ++i) {
                hitFrames[i] = null;
            }
            hitFrames = null;
        }
        if (altSprite != null) {
            altSprite = null;
        }
        if (altFrames != null) {
            for (int j = 0; j < altFrames.length; ++j) {
                altFrames[j] = null;
            }
            altFrames = null;
        }
        if (carTypes != null) {
            carTypes = null;
        }
        if (hudIconA != null) {
            hudIconA = null;
        }
        if (barImage != null) {
            barImage = null;
        }
        if (hudIconB != null) {
            hudIconB = null;
        }
        if (fuelImage != null) {
            fuelImage = null;
        }
        if (hudIconD != null) {
            hudIconD = null;
        }
        if (pickupSprite != null) {
            pickupSprite = null;
        }
        if (pickupFrames != null) {
            for (int k = 0; k < pickupFrames.length; ++k) {
                pickupFrames[k] = null;
            }
            pickupFrames = null;
        }
    }

    /**
     * Releases the level state, road images and lanes through releaseGame, then the bricks through
     * releaseTiles.
     */
    public void releaseLevel() {
        releaseGame();
        releaseTiles();
    }

    /**
     * Kinds 0, 6 and 7 count into emptyHits, and kind 1 into hitsType1, without raising
     * comboCount. Kinds 2, 3, 4, 5 and 8 raise comboCount too. Any other kind, such as 9 or 10, is
     * not counted.
     */
    public void recordHit(final byte b) {
        switch (b) {
            case 0:
            case 6:
            case 7:
                ++emptyHits;
                break;
            case 2:
                ++hitsType2;
                ++comboCount;
                break;
            case 3:
                ++hitsType3;
                ++comboCount;
                break;
            case 4:
                ++hitsType4;
                ++comboCount;
                break;
            case 5:
                ++hitsType5;
                ++comboCount;
                break;
            case 8:
                ++comboCount;
                ++hitsType8;
                break;
            case 1:
                ++hitsType1;
                break;
        }
    }

    @Override
    public void onPaint(final Graphics graphics) {

        // The game state is advanced and its tick copied before anything this frame reads
        // GameScreen.frameTime.
        ScreenRenderer.fpsCounter.update();
        GameScreen.frameTime = ScreenRenderer.fpsCounter.getElapsed();
        // boardState 1 is loading, 2 draws the frozen scene under the pause menu, and every other
        // state updates and then draws.
        if (ScreenRenderer.boardState != 1) {
            if (ScreenRenderer.boardState != 2) {
                // updateNameEntry acts only in boardState 6 and updateGame only in boardState 3,
                // so in the other states this branch just draws.
                updateNameEntry(graphics);
                updateGame();
                paintScene(graphics);
            } else {
                paintScene(graphics);
                renderer.paintEntry(graphics, menuPage);
            }
        } else {
            // While boardState is 1, subState 2 spreads the work over frames: frame 0 releases
            // resources, and frame 1 sets up either the level or the game. The progress bar is
            // drawn on every one of these frames.
            if (ScreenRenderer.subState == 1) {
                // subState 1 is the full load, one step per frame; subState 2 is the shorter
                // restart used from pause page 1.
                runLoadingStep();
            } else if (ScreenRenderer.subState == 2) {
                if (ScreenRenderer.frame == 0) {
                    releaseTiles();
                } else if (ScreenRenderer.frame == 1) {
                    if (ScreenRenderer.playMode == 0) {
                        setupLevel();
                    } else {
                        startGame();
                    }
                }
            }
            drawProgressBar(graphics);
        }

    }

    /**
     * Draws the level 3 rival's gauge just left of its bounds: a white frame, a black inside, and
     * an accent fill sized by its remaining hits. The two small rectangles under the gauge form a
     * plus mark.
     */
    public void drawRivalHealth(final Graphics graphics, final Actor actor) {
        graphics.setColor(LayoutConfig.whiteColor);
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.level3GaugeWidth, actor.bounds.y, LayoutConfig.level3GaugeWidth, LayoutConfig.level3GaugeHeight);
        graphics.setColor(LayoutConfig.blackColor);
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.level3GaugeWidth + 1, actor.bounds.y + 1, LayoutConfig.level3GaugeWidth - 2, LayoutConfig.level3GaugeHeight - 2);
        graphics.setColor(LayoutConfig.accentColor);
        // The fill grows up from the bottom with the remaining hits. With level3GaugeFillHeight 20, level3GaugeStep 4
        // and 3 hits, it starts 2 + 8 pixels down and is 12 pixels high.
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.level3GaugeWidth + 2, actor.bounds.y + 2 + (LayoutConfig.level3GaugeFillHeight - actor.hits * LayoutConfig.level3GaugeStep), LayoutConfig.level3GaugeWidth - 4, LayoutConfig.level3GaugeFillHeight - (LayoutConfig.level3GaugeFillHeight - actor.hits * LayoutConfig.level3GaugeStep));
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.level3GaugeWidth + 2, actor.bounds.y + 4 + LayoutConfig.level3GaugeFillHeight, 3, 1);
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.level3GaugeWidth + 3, actor.bounds.y + 3 + LayoutConfig.level3GaugeFillHeight, 1, 3);

    }

    @Override
    public void setActive(boolean b) {

    }

    /**
     * Axis-aligned overlap test. Horizontally the rectangles must truly overlap. Vertically rect's
     * bottom touching rect2's top counts as a hit while rect's top touching rect2's bottom does
     * not: rect at y 0 and height 10 hits rect2 at y 10, but rect at y 10 misses rect2 at y 0 and
     * height 10.
     */
    boolean intersects(Rect2 rect, Rect2 rect2) {
        if(rect.x + rect.width > rect2.x && rect.x < rect2.x + rect2.width) {
            if(rect.y + rect.height < rect2.y || rect.y >=  rect2.y + rect2.height) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Advances one frame of play in boardState 3: player, arrows, the level's enemy routine,
     * pickups, death and level-end checks, the scroll of bricks and road, then the meter and
     * collisions in playMode 0 or the stage steps in playMode 1.
     */
    public void updateGame() {

        // Nothing moves unless boardState is 3, and a player in state 2 is not updated.
        if (ScreenRenderer.boardState == 3) {
            if (player.active && player.state != 2) {
                updatePlayer();
            }
            if (ScreenRenderer.playMode == 0) {
                if (ScreenRenderer.currentLevel == 0) {
                    if (leftArrowVisible) {
                        arrowLeft.update(GameScreen.frameTime);
                        arrowLeft.setX(player.bounds.x - arrowLeftFrames[0].width);
                        arrowLeft.setY(player.bounds.y + (player.bounds.height - arrowLeftFrames[0].height >> 1));
                    }
                    if (rightArrowVisible) {
                        arrowRight.update(GameScreen.frameTime);
                        arrowRight.setX(player.bounds.x + player.bounds.width);
                        arrowRight.setY(player.bounds.y + (player.bounds.height - arrowLeftFrames[0].height >> 1));
                    }
                }
                // Levels 3, 7 and 11 have their own routines; every other level, and all of
                // playMode 1, uses updateDescending.
                switch (ScreenRenderer.currentLevel) {
                    case 3:
                        updatePursuit();
                        break;
                    case 7:
                        updateSweepFire();
                        break;
                    case 11:
                        updateSweepDouble();
                        break;
                    default:
                        updateDescending();
                        break;
                }
            } else {
                updateDescending();
            }
            // Bonus items are only handled while itemsEnabled is set, and they scroll at the player's
            // speed.
            if (itemsEnabled) {
                spawnBonusItems();
                if (bonusItems != null) {
                    for (int i = bonusItems.size() - 1; i >= 0; --i) {
                        final StreamState bonusDrop = (StreamState) bonusItems.elementAt(i);
                        if (bonusDrop.enabled) {
                            final StreamState streamState2 = bonusDrop;
                            // A pickup scrolls at the player's speed, so it stays fixed on the
                            // road.
                            streamState2.itemBounds.y += player.verticalSpeed;
                            if (intersects(player.bounds, bonusDrop.itemBounds)) {
                                switch (bonusDrop.flags) {
                                    // Pickup type 1 adds 2 to manaLevel up to 5. Type 2 adds 6
                                    // energy up to 24 and turns boost on. Type 3 counts a coin and
                                    // adds 100 bonus points.
                                    case 1:
                                        // Collecting sets enabled false and switches the pickup's
                                        // animation to its burst frame; paintScene then plays the
                                        // burst on the player and removes the pickup when it ends.
                                        bonusDrop.enabled = false;
                                        bonusDrop.list.setFrame(1);
                                        bonusDrop.list.setFrameTick(0);
                                        player.manaLevel += 2;
                                        if (player.manaLevel > 5) {
                                            player.manaLevel = 5;
                                        }
                                        break;
                                    case 2:
                                        bonusDrop.enabled = false;
                                        bonusDrop.list.setFrame(3);
                                        bonusDrop.list.setFrameTick(0);
                                        player.energy += 6;
                                        if (player.energy >= 24) {
                                            player.energy = 24;
                                        }
                                        player.boostActive = true;
                                        break;
                                    case 3:
                                        ++coinCount;
                                        bonusDrop.enabled = false;
                                        bonusDrop.list.setFrame(2);
                                        bonusDrop.list.setFrameTick(0);
                                        bonusPoints += 100;
                                        break;
                                }
                            } else if (bonusDrop.itemBounds.y >= ScreenRenderer.screenHeight) {
                                bonusItems.removeElementAt(i);
                            }
                        }
                    }
                }
            }
            if (player.active) {
                // The level-end check runs only for a player in state 0, and only in the story:
                // its goals are the story levels', boss levels (road mode 3) included.
                if (player.state == 0 && ScreenRenderer.playMode == 0) {
                    checkLevelEnd();
                } else if (player.state == 2) {
                    player.deathSprite.update(GameScreen.frameTime);
                    if (player.deathSprite.getFrame() == 0) {
                        gameCanvas.playSound((byte) 3);
                    }
                    // the death animation has played through once
                    if (player.deathSprite.getFrame() == player.deathSprite.getFrameCount() - 1 && player.deathSprite.getFrameTick() == 0) {
                        ScreenRenderer.boardState = 11;
                        drawGameOverMessage();
                        gameCanvas.playSound((byte) 2);
                        // The score is computed before player.reset() because levels 3, 7 and 11
                        // score from player.hits and player.manaLevel.
                        computeScore();
                        player.reset();
                    }
                }
            }
            // Bricks and the road move after enemies and pickups, all by the same
            // player.verticalSpeed.
            scrollBricks(player.verticalSpeed);
            moveRoad(player.verticalSpeed);
            if (mode != 3) {
                if (mode != 0) {
                    noOp();
                } else if (bonusItem.ready && bonusItem.buffer.y >= ScreenRenderer.screenHeight) {
                    bonusItem.reset();
                }
            }
            if (ScreenRenderer.playMode == 0) {
                // The meter is updated before collisions. A collision that kills sets
                // verticalSpeed to 0, so no distance is added from the next update on.
                updateDistanceMeter();
                resolveCollisions();
            } else {
                switch (ScreenRenderer.endlessStage) {
                    case 0:
                        // When playMode is not 0, the stage goes up once distanceTravelled passes 8000
                        // and again past 24000. Stage 2 has no case here, so it is the last.
                        if (distanceTravelled <= 8000) {
                            break;
                        }
                        ScreenRenderer.endlessStage = 1;
                        difficulty = 3;
                        if (ScreenRenderer.endlessRoad == 0) {
                            speedLevel = 7;
                        } else {
                            speedLevel = 5;
                        }
                        itemsEnabled = true;
                        // The step counters restart from the current height. With distanceTravelled
                        // 8001, itemDropsA becomes 8001 / 1400 = 5 and itemDropsB becomes 8001 /
                        // 1100 = 7. The assignments inside the divisions also store the new
                        // intervals.
                        itemDropsA = distanceTravelled / (itemSpacingA = 1400);
                        itemDropsB = distanceTravelled / (itemSpacingB = 1100);
                        break;
                    case 1:
                        if (distanceTravelled <= 24000) {
                            break;
                        }
                        ScreenRenderer.endlessStage = 2;
                        difficulty = 4;
                        if (ScreenRenderer.endlessRoad == 0) {
                            speedLevel = 7;
                        } else {
                            speedLevel = 6;
                        }
                        itemsEnabled = true;
                        itemDropsA = distanceTravelled / (itemSpacingA = 1100);
                        itemDropsB = distanceTravelled / (itemSpacingB = 900);
                        break;
                }
            }
        }

    }

    /**
     * Fills the score parts and scoreBreakdown. Every total starts from 5000 less 50 per hit
     * taken; levels 3, 7 and 11 add remaining player hits and mana times 100 plus a fixed sum, and
     * the other levels add kills by kind.
     */
    public void computeScore() {
        if (ScreenRenderer.playMode == 0) {
            baseScore = ScreenRenderer.savedScore;
            switch (ScreenRenderer.currentLevel) {
                case 3:
                    // With 4 hits taken, player.hits 2 and manaLevel 3: 4800 + (5 * 100 + 800) =
                    // 6100 on top of the saved score.
                    collisionScore = 5000 - collisionCount * 50;
                    comboScore = (player.hits + player.manaLevel) * 100 + 800;
                    extraScore = 0;
                    totalScore = baseScore + collisionScore + comboScore + extraScore;
                    break;
                case 7:
                    collisionScore = 5000 - collisionCount * 50;
                    comboScore = (player.hits + player.manaLevel) * 100 + 1200;
                    extraScore = 0;
                    totalScore = baseScore + collisionScore + comboScore + extraScore;
                    break;
                case 11:
                    collisionScore = 5000 - collisionCount * 50;
                    comboScore = (player.hits + player.manaLevel) * 100 + 1000;
                    extraScore = 0;
                    totalScore = baseScore + collisionScore + comboScore + extraScore;
                    break;
                default:
                    collisionScore = 5000 - collisionCount * 50;
                    // Kind 8 is worth 400, kinds 2, 3 and 4 are worth 100 and kind 5 is worth 150;
                    // kills of kinds 0, 1, 6 and 7 add nothing here.
                    comboScore = hitsType8 * 400 + hitsType3 * 100 + hitsType2 * 100 + hitsType4 * 100 + hitsType5 * 150;
                    extraScore = 0;
                    totalScore = baseScore + collisionScore + comboScore + extraScore;
                    break;
            }
            // With playMode 0 the breakdown holds base, collision part, hit score and total. The
            // other branch fills only indexes 0 to 2 and leaves index 3 as it was.
            scoreBreakdown[0] = baseScore;
            scoreBreakdown[1] = collisionScore;
            scoreBreakdown[2] = comboScore;
            scoreBreakdown[3] = totalScore;
        } else {
            collisionScore = 5000 - collisionCount * 50;
            comboScore = hitsType8 * 400 + hitsType3 * 100 + hitsType2 * 100 + hitsType4 * 100 + hitsType5 * 150;
            extraScore = 0;
            // playMode 1 has no saved base: 3 kills of kind 5 and 2 hits taken give 4900 + 450 =
            // 5350.
            totalScore = collisionScore + comboScore + extraScore;
            scoreBreakdown[0] = collisionScore;
            scoreBreakdown[1] = comboScore;
            scoreBreakdown[2] = totalScore;
        }
    }

	/**
	 * Sweep mode with three-bubble bursts. An engaged enemy bounces between the inner edge of
	 * leftBound and rightBound.x. It attacks every 1500 ticks of state 0 with three bubbles spaced
	 * burstSpacing apart.
	 */
	public void updateSweepFire() {
		// Enemies sweep left/right and fire bursts of three bubbles.
		for (int i = enemies.length - 1; i >= 0; i--) {
			if (enemies[i].active) {
				// Dying or disengaged enemies neither move nor attack. A dying one keeps animating
				// in place and is reset only after its death effect has played through and its
				// last bubble is gone.
				if (enemies[i].state == 2 || !enemies[i].engaged) {
					if (enemies[i].state == 2) {
						enemies[i].deathSprite.update(GameScreen.frameTime);
						enemies[i].deathSprite.setY(enemies[i].bounds.y);
						enemies[i].sprite.update(GameScreen.frameTime);
						enemies[i].sprite.setX(enemies[i].bounds.x);
						enemies[i].sprite.setY(enemies[i].bounds.y);
						if (enemies[i].bubbles.size() <= 0
								&& enemies[i].deathSprite.getFrame() == enemies[i].deathSprite
										.getFrameCount() - 1
								&& enemies[i].deathSprite.getFrameTick() == 0) {
							enemies[i].reset();
							enemies[i].deathSprite.setX(-100);
							enemies[i].deathSprite.setY(-ScreenRenderer.screenHeight);
						}
					}
				} else {
					moveTimer += GameScreen.frameTime;
					if (moveTimer >= reverseInterval) {
						moveTimer = 0;
						if (flipPending) {
							flipPending = false;
							if (enemies[i].direction == 2) {
								enemies[i].direction = 1;
							} else {
								enemies[i].direction = 2;
							}
						} else {
							flipPending = true;
						}
					}
					// direction 1 moves left and 2 right; reaching a bound clamps the enemy to it
					// and turns it round.
					if (enemies[i].direction == 1) {
						enemies[i].bounds.x -= enemies[i].speed;
						if (enemies[i].bounds.x < leftBound.x + leftBound.width) {
							enemies[i].bounds.x = leftBound.x + leftBound.width;
							enemies[i].direction = 2;
						}
					} else if (enemies[i].direction == 2) {
						enemies[i].bounds.x += enemies[i].speed;
						if (enemies[i].bounds.x + enemies[i].bounds.width >= rightBound.x) {
							enemies[i].bounds.x = rightBound.x - enemies[i].bounds.width;
							enemies[i].direction = 1;
						}
					}
					enemies[i].sprite.update(GameScreen.frameTime);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					// Animations 1 and 2 are the firing poses; once one plays through, the sprite
					// falls back to animation 0.
					if (enemies[i].sprite.getAnimation() == 1 || enemies[i].sprite.getAnimation() == 2) {
						if (enemies[i].sprite.getFrame() == enemies[i].sprite.getFrameCount() - 1
								&& enemies[i].sprite.getFrameTick() == 0) {
							enemies[i].sprite.setAnimation(0);
							enemies[i].sprite.setFrame(0);
							enemies[i].sprite.setFrameTick(0);
						}
					}
					if (enemies[i].state == 0) {
						enemies[i].attackTimer += GameScreen.frameTime;
						// After 1500 ticks in state 0 a burst starts. The pose follows the travel
						// direction, and fireTimer is preset so the first bubble leaves on this
						// frame.
						if (enemies[i].attackTimer >= 1500) {
							if (burstCount == 0) {
								if (enemies[i].direction == 1) {
									enemies[i].sprite.setAnimation(2);
								} else if (enemies[i].direction == 2) {
									enemies[i].sprite.setAnimation(1);
								}
								fireTimer = burstSpacing;
								enemies[i].sprite.setFrame(0);
								enemies[i].sprite.setFrameTick(0);
							}
							if (burstCount < 3) {
								fireTimer += GameScreen.frameTime;
								if (fireTimer >= burstSpacing) {
									fireTimer = 0;
									Bubble b = new Bubble();
									b.bounds.width = bubbleWidth;
									b.bounds.height = bubbleHeight;
									// Moving left fires from offsets cellWidth, level7Bubble2X and
									// level7Bubble3X in that order; moving right uses the same
									// three offsets in reverse.
									if (enemies[i].direction == 1) {
										if (burstCount == 0) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.cellWidth;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.cellHeight;
										} else if (burstCount == 1) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.level7Bubble2X;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.boardHeight;
										} else if (burstCount == 2) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.level7Bubble3X;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.boardWidth;
										}
									} else if (enemies[i].direction == 2) {
										if (burstCount == 0) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.level7Bubble3X;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.boardWidth;
										} else if (burstCount == 1) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.level7Bubble2X;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.boardHeight;
										} else if (burstCount == 2) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.cellWidth;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.cellHeight;
										}
									}
									b.speed = 8;
									burstCount++;
									enemies[i].bubbles.addElement(b);
								}
							} else {
								enemies[i].attackTimer = 0;
								burstCount = 0;
							}
						}
					}
				}
				// Recovery after a hit lasts 500 ticks in this routine.
				if (enemies[i].state == 1) {
					enemies[i].stateTimer += GameScreen.frameTime;
					if (enemies[i].stateTimer >= 500) {
						enemies[i].stateTimer = 0;
						enemies[i].state = 0;
					}
				}
				if (enemies[i].bubbles.size() > 0) {
					for (int j = enemies[i].bubbles.size() - 1; j >= 0; j--) {
						Bubble b = (Bubble) enemies[i].bubbles.elementAt(j);
						// Bubbles fall at their own speed plus the scroll speed.
						b.bounds.y += b.speed + player.verticalSpeed;
						if (b.bounds.y > ScreenRenderer.screenHeight) {
							enemies[i].bubbles.removeElementAt(j);
						} else if (player.active) {
							if (player.state == 0) {
								if (intersects(b.bounds, player.bounds)) {
									collisionCount++;
									enemies[i].bubbles.removeElementAt(j);
									// The shield absorbs one hit before lives are touched.
									if (player.shield > 0) {
										player.shield--;
									} else {
										player.lives--;
									}
									if (player.lives <= 0) {
										// The last life puts the player in state 2 and starts the
										// death effect from frame 0. Otherwise state 1 drops the
										// speed to 0, from which updatePlayer accelerates again.
										player.state = 2;
										player.speed = 0;
										player.verticalSpeed = 0;
										if (player.deathSprite.getSprite() == null) {
											player.deathSprite.setSprite(hitSprite);
										}
										player.deathSprite.setAnimation(0);
										player.deathSprite.setFrame(0);
										player.deathSprite.setX(player.bounds.x);
										player.deathSprite.setY(player.bounds.y);
										player.deathSprite.setFrameTick(0);
									} else {
										player.state = 1;
										player.verticalSpeed = 0;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Sweep mode with paired bubbles. The enemy may travel 30 px past either screen edge.
	 * LayoutConfig.level11ReverseInterval is the reversal interval. Each attack is two volleys of two bubbles,
	 * four in all.
	 */
	public void updateSweepDouble() {
		// Enemies sweep left/right and fire paired bubbles along an angled path.
		for (int i = enemies.length - 1; i >= 0; i--) {
			if (enemies[i].active) {
				if (enemies[i].state == 2 || !enemies[i].engaged) {
					if (enemies[i].state == 2) {
						enemies[i].deathSprite.update(GameScreen.frameTime);
						enemies[i].deathSprite.setY(enemies[i].bounds.y);
						enemies[i].sprite.update(GameScreen.frameTime);
						enemies[i].sprite.setX(enemies[i].bounds.x);
						enemies[i].sprite.setY(enemies[i].bounds.y);
						if (enemies[i].bubbles.size() <= 0
								&& enemies[i].deathSprite.getFrame() == enemies[i].deathSprite
										.getFrameCount() - 1
								&& enemies[i].deathSprite.getFrameTick() == 0) {
							enemies[i].reset();
							enemies[i].deathSprite.setX(-100);
							enemies[i].deathSprite.setY(-ScreenRenderer.screenHeight);
						}
					}
				} else {
					moveTimer += GameScreen.frameTime;
					if (moveTimer >= LayoutConfig.level11ReverseInterval) {
						moveTimer = 0;
						if (flipPending) {
							flipPending = false;
							if (enemies[i].direction == 2) {
								enemies[i].direction = 1;
							} else {
								enemies[i].direction = 2;
							}
						} else {
							flipPending = true;
						}
					}
					if (enemies[i].direction == 1) {
						enemies[i].bounds.x -= enemies[i].speed;
						// Unlike updateSweepFire, the bounds here are fixed 30 pixels beyond each
						// screen edge and ignore leftBound and rightBound.
						if (enemies[i].bounds.x < -30) {
							enemies[i].bounds.x = -30;
							enemies[i].direction = 2;
						}
					} else if (enemies[i].direction == 2) {
						enemies[i].bounds.x += enemies[i].speed;
						if (enemies[i].bounds.x + enemies[i].bounds.width >= ScreenRenderer.screenWidth
								+ 30) {
							enemies[i].bounds.x = ScreenRenderer.screenWidth + 30 - enemies[i].bounds.width;
							enemies[i].direction = 1;
						}
					}
					enemies[i].sprite.update(GameScreen.frameTime);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					if (enemies[i].sprite.getAnimation() == 1 || enemies[i].sprite.getAnimation() == 2) {
						if (enemies[i].sprite.getFrame() == enemies[i].sprite.getFrameCount() - 1
								&& enemies[i].sprite.getFrameTick() == 0) {
							enemies[i].sprite.setAnimation(0);
							enemies[i].sprite.setFrame(0);
							enemies[i].sprite.setFrameTick(0);
						}
					}
					if (enemies[i].state == 0) {
						enemies[i].attackTimer += GameScreen.frameTime;
						if (enemies[i].attackTimer >= 1500) {
							if (burstCount == 0) {
								enemies[i].sprite.setAnimation(1);
								fireTimer = burstSpacing;
								enemies[i].sprite.setFrame(0);
								enemies[i].sprite.setFrameTick(0);
							}
							// Two volleys of two bubbles each; the pass after the second volley
							// ends the attack.
							if (burstCount < 2) {
								fireTimer += GameScreen.frameTime;
								if (fireTimer >= burstSpacing) {
									fireTimer = 0;
									Bubble a = new Bubble();
									Bubble c = new Bubble();
									a.bounds.width = bubbleWidth;
									a.bounds.height = bubbleHeight;
									c.bounds.width = bubbleWidth;
									c.bounds.height = bubbleHeight;
									// Both volleys use the same two spawn offsets. Only the
									// burstSpacing delay separates them.
									if (burstCount == 0) {
										a.bounds.x = enemies[i].bounds.x + LayoutConfig.level11Bubble1X;
										a.bounds.y = enemies[i].bounds.y + LayoutConfig.level11Bubble1Y;
										c.bounds.x = enemies[i].bounds.x + LayoutConfig.level11Bubble2X;
										c.bounds.y = enemies[i].bounds.y + LayoutConfig.level11Bubble2Y;
									} else if (burstCount == 1) {
										a.bounds.x = enemies[i].bounds.x + LayoutConfig.level11Bubble1X;
										a.bounds.y = enemies[i].bounds.y + LayoutConfig.level11Bubble1Y;
										c.bounds.x = enemies[i].bounds.x + LayoutConfig.level11Bubble2X;
										c.bounds.y = enemies[i].bounds.y + LayoutConfig.level11Bubble2Y;
									}
									a.speed = 8;
									c.speed = 8;
									burstCount++;
									enemies[i].bubbles.addElement(a);
									enemies[i].bubbles.addElement(c);
								}
							} else {
								enemies[i].attackTimer = 0;
								burstCount = 0;
							}
						}
					}
				}
				if (enemies[i].state == 1) {
					enemies[i].stateTimer += GameScreen.frameTime;
					if (enemies[i].stateTimer >= 500) {
						enemies[i].stateTimer = 0;
						enemies[i].state = 0;
					}
				}
				if (enemies[i].bubbles.size() > 0) {
					for (int j = enemies[i].bubbles.size() - 1; j >= 0; j--) {
						Bubble b = (Bubble) enemies[i].bubbles.elementAt(j);
						// Each frame x changes by (speed + scroll) times cos of 260 and y by minus
						// that times sin of 260, in FixedMath's fixed-point units, and y is then
						// reduced by a further 8 times sin of 20.
						b.bounds.x += FixedMath.fromFixed((b.speed + player.verticalSpeed) * FixedMath.cos(FixedMath.toFixed(260)));
						b.bounds.y -= FixedMath.fromFixed((b.speed + player.verticalSpeed) * FixedMath.sin(FixedMath.toFixed(260)));
						b.bounds.y -= FixedMath.fromFixed(FixedMath.sin(FixedMath.toFixed(20)) * 8);
						if (b.bounds.y > ScreenRenderer.screenHeight) {
							enemies[i].bubbles.removeElementAt(j);
						} else if (player.active) {
							if (player.state == 0) {
								if (intersects(b.bounds, player.bounds)) {
									collisionCount++;
									enemies[i].bubbles.removeElementAt(j);
									// Here the shield absorbs the enemy's shield value; if that
									// drives it below zero the overflow comes off lives. Shield 1
									// against 3 leaves -2 and costs 2 lives.
									if (player.shield > 0) {
										player.shield -= enemies[i].shield;
										if (player.shield < 0) {
											player.lives += player.shield;
										}
									} else {
										player.lives--;
									}
									if (player.lives <= 0) {
										player.state = 2;
										player.speed = 0;
										player.verticalSpeed = 0;
										if (player.deathSprite.getSprite() == null) {
											player.deathSprite.setSprite(hitSprite);
										}
										player.deathSprite.setAnimation(0);
										player.deathSprite.setFrame(0);
										player.deathSprite.setX(player.bounds.x);
										player.deathSprite.setY(player.bounds.y);
										player.deathSprite.setFrameTick(0);
									} else {
										player.state = 1;
										player.verticalSpeed = 0;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Level 3 update. Enemy 0 bounces between leftBound's inner edge and the screen centre, enemy
	 * 1 between the centre and rightBound, and each fires one bubble every 1500 ticks while
	 * engaged.
	 */
	public void updatePursuit() {
		// Only the enemy on the player's half of the screen is engaged;
		// each enemy patrols its own half.
		if (player.bounds.x + (player.bounds.width >> 1) < ScreenRenderer.screenWidth >> 1) {
			// Engagement changes only while an enemy shows animation 8, the idle pose these kind 8
			// rivals return to after a shot, so a rival mid-shot keeps its current engagement
			// until its shot animation ends.
			if (enemies[0].active && enemies[0].sprite.getAnimation() == 8) {
				enemies[0].engaged = true;
			}
			if (enemies[1].active && enemies[1].sprite.getAnimation() == 8) {
				enemies[1].engaged = false;
			}
		} else {
			if (enemies[1].active && enemies[1].sprite.getAnimation() == 8) {
				enemies[1].engaged = true;
			}
			if (enemies[0].active && enemies[0].sprite.getAnimation() == 8) {
				enemies[0].engaged = false;
			}
		}
		for (int i = enemies.length - 1; i >= 0; i--) {
			if (enemies[i].active) {
				if (enemies[i].state == 2 || !enemies[i].engaged) {
					if (enemies[i].state == 2) {
						enemies[i].deathSprite.update(GameScreen.frameTime);
						enemies[i].deathSprite.setY(enemies[i].bounds.y);
						enemies[i].sprite.update(GameScreen.frameTime);
						enemies[i].sprite.setX(enemies[i].bounds.x);
						enemies[i].sprite.setY(enemies[i].bounds.y);
						if (enemies[i].bubbles.size() <= 0
								&& enemies[i].deathSprite.getFrame() == enemies[i].deathSprite
										.getFrameCount() - 1
								&& enemies[i].deathSprite.getFrameTick() == 0) {
							enemies[i].reset();
							enemies[i].deathSprite.setX(-100);
							enemies[i].deathSprite.setY(-ScreenRenderer.screenHeight);
						}
					}
				} else {
					if (i == 0) {
						if (enemies[i].direction == 1) {
							enemies[i].bounds.x -= enemies[i].speed;
							if (enemies[i].bounds.x < leftBound.x + leftBound.width) {
								enemies[i].bounds.x = leftBound.x + leftBound.width;
								enemies[i].direction = 2;
							}
						} else {
							enemies[i].bounds.x += enemies[i].speed;
							if (enemies[i].bounds.x + enemies[i].bounds.width >= ScreenRenderer.screenWidth >> 1) {
								enemies[i].bounds.x = (ScreenRenderer.screenWidth >> 1) - enemies[i].bounds.width;
								enemies[i].direction = 1;
							}
						}
					} else {
						if (enemies[i].direction == 1) {
							enemies[i].bounds.x -= enemies[i].speed;
							if (enemies[i].bounds.x < ScreenRenderer.screenWidth >> 1) {
								enemies[i].bounds.x = ScreenRenderer.screenWidth >> 1;
								enemies[i].direction = 2;
							}
						} else {
							enemies[i].bounds.x += enemies[i].speed;
							if (enemies[i].bounds.x + enemies[i].bounds.width > rightBound.x) {
								enemies[i].bounds.x = rightBound.x - enemies[i].bounds.width;
								enemies[i].direction = 1;
							}
						}
					}
					enemies[i].sprite.update(GameScreen.frameTime);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					// Animation 10 is the shot pose; when it ends the sprite goes back to the
					// animation numbered by its kind.
					if (enemies[i].sprite.getAnimation() == 10) {
						if (enemies[i].sprite.getFrame() == enemies[i].sprite.getFrameCount() - 1
								&& enemies[i].sprite.getFrameTick() == 0) {
							enemies[i].sprite.setAnimation(enemies[i].kind);
							enemies[i].sprite.setFrame(0);
							enemies[i].sprite.setFrameTick(0);
						}
					}
					if (enemies[i].state == 0) {
						enemies[i].attackTimer += GameScreen.frameTime;
						if (enemies[i].attackTimer >= 1500) {
							enemies[i].attackTimer = 0;
							enemies[i].sprite.setAnimation(10);
							enemies[i].sprite.setFrame(0);
							enemies[i].sprite.setFrameTick(0);
							Bubble b = new Bubble();
							b.bounds.width = bubbleWidth;
							b.bounds.height = bubbleHeight;
							b.bounds.x = enemies[i].bounds.x + 2;
							// Bubbles leave 2 pixels in from the rival's left edge, with their
							// bottom level with the rival's bottom.
							b.bounds.y = enemies[i].bounds.y + (enemies[i].bounds.height - bubbleHeight);
							b.speed = 6;
							enemies[i].bubbles.addElement(b);
						}
					}
				}
				if (enemies[i].state == 1) {
					enemies[i].stateTimer += GameScreen.frameTime;
					// Recovery after a hit lasts 200 ticks in this routine.
					if (enemies[i].stateTimer >= 200) {
						enemies[i].stateTimer = 0;
						enemies[i].state = 0;
					}
				}
				if (enemies[i].bubbles.size() > 0) {
					for (int j = enemies[i].bubbles.size() - 1; j >= 0; j--) {
						Bubble b = (Bubble) enemies[i].bubbles.elementAt(j);
						b.bounds.y += b.speed + player.verticalSpeed;
						if (b.bounds.y > ScreenRenderer.screenHeight) {
							enemies[i].bubbles.removeElementAt(j);
						} else if (player.active) {
							if (player.state == 0) {
								if (intersects(b.bounds, player.bounds)) {
									enemies[i].bubbles.removeElementAt(j);
									collisionCount++;
									if (player.shield > 0) {
										player.shield--;
									} else {
										player.lives--;
									}
									if (player.lives <= 0) {
										player.state = 2;
										player.speed = 0;
										player.verticalSpeed = 0;
										if (player.deathSprite.getSprite() == null) {
											player.deathSprite.setSprite(hitSprite);
										}
										player.deathSprite.setAnimation(0);
										player.deathSprite.setFrame(0);
										player.deathSprite.setX(player.bounds.x);
										player.deathSprite.setY(player.bounds.y);
										player.deathSprite.setFrameTick(0);
									} else {
										player.state = 1;
										player.verticalSpeed = 0;
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Descending mode. Enemies scroll down with the view while bouncing between the bounds. They
	 * are returned to columnPool and respawned when they die or leave the bottom of the screen.
	 */
	public void updateDescending() {
		for (int i = enemies.length - 1; i >= 0; i--) {
			if (enemies[i].active) {
				if (enemies[i].state == 2) {
					// A dying enemy keeps scrolling with the road at its own vertical speed,
					// zeroed on death, plus the scroll.
					enemies[i].bounds.y += enemies[i].verticalSpeed + player.verticalSpeed;
					enemies[i].deathSprite.update(GameScreen.frameTime);
					enemies[i].deathSprite.setY(enemies[i].bounds.y);
					enemies[i].sprite.update(GameScreen.frameTime);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					// Kind 5 also waits for its last bubble to leave before its slot is freed, so
					// bubbles in flight are not dropped by the reset.
					if (enemies[i].kind != 5) {
						if (enemies[i].deathSprite.getFrame() == enemies[i].deathSprite.getFrameCount() - 1
								&& enemies[i].deathSprite.getFrameTick() == 0) {
							// Enemies set to mode 2 leave a drop on death; their phase picks its
							// type.
							if (enemies[i].mode == 2) {
								spawnDrop(i);
							}
							// column is read and returned before reset() runs.
							columnPool.addByte(enemies[i].column);
							enemies[i].reset();
							enemies[i].deathSprite.setX(-100);
							enemies[i].deathSprite.setY(-ScreenRenderer.screenHeight);
							// playMode picks which respawn routine refills the board.
							if (ScreenRenderer.playMode == 0) {
								spawnEnemies();
							} else {
								spawnStageEnemies();
							}
						}
					} else {
						if (enemies[i].bubbles.size() <= 0
								&& enemies[i].deathSprite.getFrame() == enemies[i].deathSprite
										.getFrameCount() - 1
								&& enemies[i].deathSprite.getFrameTick() == 0) {
							if (enemies[i].mode == 2) {
								spawnDrop(i);
							}
							columnPool.addByte(enemies[i].column);
							enemies[i].reset();
							enemies[i].deathSprite.setX(-100);
							enemies[i].deathSprite.setY(-ScreenRenderer.screenHeight);
							if (ScreenRenderer.playMode == 0) {
								spawnEnemies();
							} else {
								spawnStageEnemies();
							}
						}
					}
				} else {
					enemies[i].bounds.y += enemies[i].verticalSpeed + player.verticalSpeed;
					if (enemies[i].direction == 1) {
						enemies[i].bounds.x -= enemies[i].speed;
						if (enemies[i].bounds.x < leftBound.x + leftBound.width) {
							enemies[i].bounds.x = leftBound.x + leftBound.width;
							enemies[i].direction = 2;
						}
					} else if (enemies[i].direction == 2) {
						enemies[i].bounds.x += enemies[i].speed;
						if (enemies[i].bounds.x + enemies[i].bounds.width > rightBound.x) {
							enemies[i].bounds.x = rightBound.x - enemies[i].bounds.width;
							enemies[i].direction = 1;
						}
					}

					enemies[i].sprite.update(GameScreen.frameTime);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					// An enemy past the bottom frees its column and is replaced at once.
					if (enemies[i].bounds.y >= ScreenRenderer.screenHeight) {
						columnPool.addByte(enemies[i].column);
						enemies[i].reset();
						enemies[i].sprite.setX(-100);
						enemies[i].sprite.setY(-ScreenRenderer.screenHeight);
						if (ScreenRenderer.playMode == 0) {
							spawnEnemies();
						} else {
							spawnStageEnemies();
						}
					} else {
						// An enemy becomes engaged once its bottom edge is on screen; from then on
						// it is drawn and may fire.
						if (!enemies[i].engaged && enemies[i].bounds.y + enemies[i].bounds.height >= 0) {
							enemies[i].engaged = true;
						}
						if (enemies[i].engaged) {
							if (enemies[i].kind == 5) {
								if (enemies[i].sprite.getAnimation() == 8) {
									if (enemies[i].sprite.getFrame() == enemies[i].sprite.getFrameCount() - 1
											&& enemies[i].sprite.getFrameTick() == 0) {
										enemies[i].sprite.setAnimation(enemies[i].kind);
										enemies[i].sprite.setFrame(0);
										enemies[i].sprite.setFrameTick(0);
									}
								}
							}
							if (enemies[i].spawnsBubbles && enemies[i].state == 0) {
								enemies[i].attackTimer += GameScreen.frameTime;
								// Shooters fire every 700 ticks until ammo runs out. Kind 5 plays
								// a shot pose, animation 9 in mode 0 and 8 otherwise.
								if (enemies[i].attackTimer >= 700) {
									enemies[i].attackTimer = 0;
									if (enemies[i].ammo > 0) {
										if (enemies[i].kind == 5) {
											if (mode == 0) {
												enemies[i].sprite.setAnimation(9);
											} else {
												enemies[i].sprite.setAnimation(8);
											}
											enemies[i].sprite.setFrame(0);
											enemies[i].sprite.setFrameTick(0);
										}
										enemies[i].ammo--;
										Bubble b = new Bubble();
										b.bounds.width = bubbleWidth;
										b.bounds.height = bubbleHeight;
										b.bounds.x = enemies[i].bounds.x + 7;
										b.bounds.y = enemies[i].bounds.y + enemies[i].bounds.height;
										b.speed = 6;
										enemies[i].bubbles.addElement(b);
									} else {
										enemies[i].shooting = false;
									}
								}
							}
						}
						// Overlaps with other enemies are resolved after this enemy has moved,
						// which can push both apart.
						resolveOverlaps(i);
					}
				}
				if (enemies[i].state == 1) {
					enemies[i].stateTimer += GameScreen.frameTime;
					if (enemies[i].stateTimer >= 200) {
						enemies[i].stateTimer = 0;
						enemies[i].state = 0;
					}
				}
				// Bubbles keep moving and hitting for enemies that no longer shoot or are dying.
				if (enemies[i].bubbles != null) {
					for (int j = enemies[i].bubbles.size() - 1; j >= 0; j--) {
						Bubble b = (Bubble) enemies[i].bubbles.elementAt(j);
						b.bounds.y += b.speed + player.verticalSpeed;
						if (b.bounds.y > ScreenRenderer.screenHeight) {
							enemies[i].bubbles.removeElementAt(j);
						} else if (player.active) {
							if (player.state == 0) {
								if (intersects(b.bounds, player.bounds)) {
									collisionCount++;
									enemies[i].bubbles.removeElementAt(j);
									if (player.shield > 0) {
										player.shield--;
									} else {
										player.lives--;
									}
									if (player.lives <= 0) {
										player.state = 2;
										player.speed = 0;
										player.verticalSpeed = 0;
										if (player.deathSprite.getSprite() == null) {
											player.deathSprite.setSprite(hitSprite);
										}
										player.deathSprite.setAnimation(0);
										player.deathSprite.setFrame(0);
										player.deathSprite.setX(player.bounds.x);
										player.deathSprite.setY(player.bounds.y);
										player.deathSprite.setFrameTick(0);
									} else {
										player.state = 1;
										// Surviving a bubble here leaves speed 2, not 0 as in the
										// other routines.
										player.verticalSpeed = 2;
									}
								}
							}
						}
					}
				}
			}
		}
	}

    // Drops a bonus item each time the travelled distance passes the next spacing step,
    // alternating between the left and right halves of the field.
    public void spawnBonusItems() {
        int dropKind = -1;
        // Decides at most one drop kind per call from playMode, level and the two spacing
        // counters, then builds that drop.
        switch (ScreenRenderer.playMode) {
            case 0:
                switch (ScreenRenderer.currentLevel) {
                    case 1:
                    case 9:
                        // Fires at most once per call. The quotient counts spacing steps covered
                        // so far and itemDropsA counts steps already served, so a jump of
                        // several steps is caught up one drop per call. With offset 0, spacing 500
                        // and distanceTravelled 1200 the quotient is 2, so two calls in a row each drop
                        // one item. The spacing must be nonzero.
                        if ((this.distanceTravelled + this.dropDistanceOffset) / this.itemSpacingA > this.itemDropsA) {
                            if (this.dropOnLeft) {
                                this.dropOnLeft = false;
                            } else {
                                this.dropOnLeft = true;
                            }
                            this.itemDropsA++;
                            dropKind = 1;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 10:
                        // Flag 1 drops are checked first; a flag 2 drop waits for a call on which
                        // no flag 1 drop is due.
                        if ((this.distanceTravelled + this.dropDistanceOffset) / this.itemSpacingA > this.itemDropsA) {
                            if (this.dropOnLeft) {
                                this.dropOnLeft = false;
                            } else {
                                this.dropOnLeft = true;
                            }
                            this.itemDropsA++;
                            dropKind = 1;
                            break;
                        }
                        if ((this.distanceTravelled + this.dropDistanceOffset) / this.itemSpacingB > this.itemDropsB) {
                            if (this.dropOnLeft) {
                                this.dropOnLeft = false;
                            } else {
                                this.dropOnLeft = true;
                            }
                            this.itemDropsB++;
                            dropKind = 2;
                        }
                        break;
                    case 7:
                    case 11:
                        if ((this.distanceTravelled + this.dropDistanceOffset) / this.itemSpacingB > this.itemDropsB) {
                            if (this.dropOnLeft) {
                                this.dropOnLeft = false;
                            } else {
                                this.dropOnLeft = true;
                            }
                            this.itemDropsB++;
                            dropKind = 2;
                        }
                        break;
                }
                break;
            case 1:
                // In this mode items drop only while endlessStage (the stage) is positive.
                if (ScreenRenderer.endlessStage > 0) {
                    if ((this.distanceTravelled + this.dropDistanceOffset) / this.itemSpacingA > this.itemDropsA) {
                        if (this.dropOnLeft) {
                            this.dropOnLeft = false;
                        } else {
                            this.dropOnLeft = true;
                        }
                        this.itemDropsA++;
                        dropKind = 1;
                        break;
                    }
                    if ((this.distanceTravelled + this.dropDistanceOffset) / this.itemSpacingB > this.itemDropsB) {
                        if (this.dropOnLeft) {
                            this.dropOnLeft = false;
                        } else {
                            this.dropOnLeft = true;
                        }
                        this.itemDropsB++;
                        dropKind = 2;
                    }
                }
                break;
        }
        // Each drop starts half a screen above the top at a random x in the half chosen by
        // dropOnLeft. On a 240-wide screen with 32-wide walls, left drops land between 42 and 120
        // and right drops between 130 and 188.
        if (dropKind != -1) {
            StreamState item = new StreamState();
            if (item.list.getSprite() == null) {
                item.list.setSprite(pickupSprite);
            }
            switch (dropKind) {
                case 1:
                    item.flags = 1;
                    item.itemBounds.width = pickupFrames[1].width;
                    item.itemBounds.height = pickupFrames[1].height;
                    if (dropOnLeft) {
                        item.itemBounds.x = randomRange(leftWall.width + 10, ScreenRenderer.screenWidth >> 1);
                    } else {
                        item.itemBounds.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10, rightWall.x - 20);
                    }
                    item.itemBounds.y = -(ScreenRenderer.screenHeight >> 1);

                    bonusItems.addElement(item);
                    break;
                case 2:
                    item.flags = 2;
                    item.itemBounds.width = pickupFrames[3].width;
                    item.itemBounds.height = pickupFrames[3].height;
                    if (dropOnLeft) {
                        item.itemBounds.x = randomRange(leftWall.width + 10, ScreenRenderer.screenWidth >> 1);
                    } else {
                        item.itemBounds.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10, rightWall.x - 20);
                    }

                    item.itemBounds.y = -(ScreenRenderer.screenHeight >> 1);

                    bonusItems.addElement(item);
                    break;
                // No branch above sets dropKind to 3, so coins come from spawnDrop.
                case 3:
                    item.flags = 3;
                    item.itemBounds.width = pickupFrames[2].width;
                    item.itemBounds.height = pickupFrames[2].height;
                    if (dropOnLeft) {
                        item.itemBounds.x = randomRange(leftWall.width + 10, ScreenRenderer.screenWidth >> 1);
                    } else {
                        item.itemBounds.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10, rightWall.x - 20);
                    }

                    item.itemBounds.y = -(ScreenRenderer.screenHeight >> 1);

                    bonusItems.addElement(item);
                    break;
            }
        }
    }

    /**
     * Per-frame player step: animates, moves sideways while a side key is held, accelerates toward
     * speedLevel and adds distance, then moves the player's bubbles and handles firing and the hit
     * timer.
     */
    public void updatePlayer() {
        if (player.state != 2) {
            player.sprite.update(GameScreen.frameTime);

            player.sprite.setX(player.bounds.x);
            player.sprite.setY(player.bounds.y);
            // Left wins when both flags are set, though each press in onKeyPressed clears the
            // other flag.
            if (leftHeld) {
                player.facing = 1;
            } else if (rightHeld) {
                player.facing = 2;
            }
            if (leftHeld) {
                // Each update moves stepX * 2 pixels, clamped to the inside of the walls.
                player.bounds.x -= player.stepX * 2;
                if (player.bounds.x < leftWall.x + leftWall.width) {
                    player.bounds.x = leftWall.x + leftWall.width;
                }
            } else if (rightHeld) {
                player.bounds.x += player.stepX * 2;
                if (player.bounds.x + player.bounds.width > rightWall.x) {
                    player.bounds.x = rightWall.x - player.bounds.width;
                }
            }
            // The speed rises by one for each 200 accumulated ticks, capped at speedLevel.
            // distanceTravelled grows by the speed each update, so the speed sets the rate of travel.
            if (player.verticalSpeed < speedLevel) {
                accelTimer += GameScreen.frameTime;
                if (accelTimer >= 200) {
                    player.verticalSpeed++;
                    accelTimer = 0;
                }
            }
            this.distanceTravelled += player.verticalSpeed;
        }
        // Player bubbles keep moving while the player is dying.
        if (ScreenRenderer.playMode == 0) {
            if (ScreenRenderer.currentLevel == 11) {
                moveShotsAtBoss();
            } else {
                moveShots();
            }
        } else {
            moveShots();
        }
        if (player.state == 0) {
            // reloading is a 200-tick cooldown that allows one bomb per window. It clears when
            // reloadTimer reaches 200.
            if (fireHeld && player.shootingEnabled && !reloading) {
                fireShot();
                reloading = true;
            }
            if (reloading) {
                reloadTimer += GameScreen.frameTime;
                if (reloadTimer >= 200) {
                    reloadTimer = 0;
                    reloading = false;
                }
            }
        } else if (player.state == 1) {
            player.timer += GameScreen.frameTime;
            if (player.timer >= 1800) {
                player.timer = 0;
                player.state = 0;
            }
        }
    }

    /**
     * Tests the current level's goal and, once met, shows the end message, plays a sound and
     * scores the level. Setting boardState 13 stops updateGame, so each goal fires only once.
     */
    public void checkLevelEnd() {
        switch (ScreenRenderer.currentLevel) {
            case 0:
                // Distance levels need more than 7500, 10000, 12500 or 15000; level 2 needs 5
                // coins, level 8 needs a combo count of 9, and the boss levels need their enemies
                // inactive.
                if (this.distanceTravelled > 7500) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                }
                break;
            case 1:
                if (this.distanceTravelled > 10000) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                }
                break;
            case 2:
                if (this.coinCount >= 5) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                }
                break;
            case 3:
                if (!enemies[0].active && !enemies[1].active) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                }
                break;
            case 4:
            case 5:
            case 6:
            case 9:
                if (this.distanceTravelled > 12500) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                }
                break;
            case 7:
                if (!enemies[0].active) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                }
                break;
            case 8:
                if (this.comboCount >= 9) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                }
                break;
            case 10:
                if (this.distanceTravelled > 15000) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                }
                break;
            case 11:
                if (!enemies[0].active) {
                    ScreenRenderer.boardState = 13;
                    drawEndMessage();
                    gameScreen.playSound((byte) 5);
                    computeScore();
                    break;
                }
                break;
        }
    }

    /**
     * Checks the player against each live, movable enemy. Contact costs lives equal to the enemy's
     * step value, through the shield first, and destroys the enemy with its death effect.
     */
    public void resolveCollisions() {
        for (int i = enemies.length - 1; i >= 0; i--) {
            if (!enemies[i].active || enemies[i].state == 2 || !enemies[i].movable || !intersects(player.bounds, enemies[i].bounds))
                continue;
            collisionCount++;
            if (player.shield > 0) {
                // With shield 1 and step 2 the shield goes to -1 and one life is lost.
                player.shield -= enemies[i].step;
                if (player.shield < 0) {
                    player.lives += player.shield;
                }
            } else {
                player.lives -= enemies[i].step;
            }
            if (player.lives <= 0) {
                player.state = 2;
                // Speed 0 stops distanceTravelled from advancing, since updatePlayer adds the speed to it
                // each update.
                player.verticalSpeed = 0;
                player.speed = 0;
                player.deathSprite.setX(player.bounds.x);
                player.deathSprite.setY(player.bounds.y);
                player.deathSprite.setFrame(0);
                player.deathSprite.setMode(0);
                player.deathSprite.setFrameTick(0);
            } else {
                player.state = 1;
                // A survived hit sets the speed to 2. updatePlayer raises it one step per 200
                // ticks up to speedLevel and returns the state to 0 after 1800 ticks.
                player.verticalSpeed = 2;
            }
            enemies[i].hitFlag = 1;
            recordCollision(enemies[i].kind);
            enemies[i].state = 2;
            enemies[i].status = 2;
            enemies[i].hits = 0;
            enemies[i].speed = 0;
            enemies[i].verticalSpeed = 0;
            // Only kind 1 uses altSprite here; every other kind, kind 10 included, uses hitSprite.
            Sprite sprite = enemies[i].deathSprite.getSprite();
            if (enemies[i].kind == 1) {
                if (sprite == null || sprite != altSprite) {
                    enemies[i].deathSprite.setSprite(altSprite);
                }
            } else {
                if (sprite == null || sprite != hitSprite) {
                    enemies[i].deathSprite.setSprite(hitSprite);
                }
            }
            enemies[i].deathSprite.setFrame(0);
            enemies[i].deathSprite.setMode(0);
            enemies[i].deathSprite.setX(enemies[i].bounds.x);
            enemies[i].deathSprite.setY(enemies[i].bounds.y);
            enemies[i].deathSprite.setFrameTick(0);
        }
    }

    /**
     * Loads the stage title text into the shared animator and sets ListMenu.barHeight and bottomY
     * so paintScene can show it in boardState 9.
     */
    public void drawStageTitle() {

        int k;
        // Strings 64 to 75 give one title per stage in playMode 0, and a stage outside 0 to
        // 11 falls back to 64. Any other mode uses 60.
        if (ScreenRenderer.playMode == 0) {
            switch (ScreenRenderer.currentLevel) {
                case 0:
                    k = 64;
                    break;
                case 1:
                    k = 65;
                    break;
                case 2:
                    k = 66;
                    break;
                case 3:
                    k = 67;
                    break;
                case 4:
                    k = 68;
                    break;
                case 5:
                    k = 69;
                    break;
                case 6:
                    k = 70;
                    break;
                case 7:
                    k = 71;
                    break;
                case 8:
                    k = 72;
                    break;
                case 9:
                    k = 73;
                    break;
                case 10:
                    k = 74;
                    break;
                case 11:
                    k = 75;
                    break;
                default:
                    k = 64;
                    break;
            }
        } else {
            k = 60;
        }
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
        String text = GameScreen.textTable.getText(k);
        GameScreen.animator.load(GameScreen.bitmapFont, text, ScreenRenderer.screenWidth - (ListMenu.margin << 1));
        ListMenu.barHeight = GameScreen.animator.getHeight();
        // bottomY is (screenHeight + padding / 2 - text height) / 2: 320, 16 and 40 give 144.
        ListMenu.bottomY = ScreenRenderer.screenHeight + (ScreenRenderer.padding >> 1) - ListMenu.barHeight >> 1;
    }

    public void updateDistanceMeter() {
        switch (ScreenRenderer.currentLevel) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                // meterScale is set by initDistanceMeter for exactly these stages. meterFillHeight grows
                // from 0 toward level11GaugeX as distanceTravelled nears the stage goal.
                this.meterFillY = this.meterBottom - this.distanceTravelled / this.meterScale;
                // With meterBottom 300, meterScale 46 and a distance of 4600, the fill top is 200
                // and its height 100.
                this.meterFillHeight = this.meterBottom - this.meterFillY;
                break;
        }
    }

    /**
     * Sets the meter's colours and geometry for the level, and meterScale for the distance levels
     * only.
     */
    public void initDistanceMeter() {
        this.meterBorderColor = 1166569;
        this.meterBackColor = LayoutConfig.whiteColor;
        this.meterFillColor = 812391;
        this.meterHeight = ScreenRenderer.screenHeight >> 1;
        // The meter ends one barHeight above the screen bottom.
        this.meterY = ScreenRenderer.screenHeight - this.meterHeight - ScreenRenderer.barHeight;
        if (ScreenRenderer.screenWidth >= 700) {
            this.meterWidth = 15;
        } else {
            this.meterWidth = 7;
        }
        // The meter sits two meter widths in from the right edge.
        this.meterX = ScreenRenderer.screenWidth - (this.meterWidth << 1);
        this.meterFillWidth = this.meterWidth - 2;
        this.meterFillHeight = 0;
        // This equals screenHeight - ScreenRenderer.barY. Height 320 with bar 20 gives
        // level11GaugeX 160, meterY 140 and meterBottom 300.
        this.meterBottom = this.meterY + this.meterHeight;
        // By precedence this is meterX plus ((meterWidth - meterFillWidth) >> 1), which is 1 since
        // meterFillWidth is meterWidth - 2. Width 240 gives meterWidth 7, meterX 226 and meterFillX 227.
        this.meterFillX = this.meterX + (this.meterWidth - this.meterFillWidth >> 1);
        this.meterFillY = this.meterBottom;
        switch (ScreenRenderer.currentLevel) {
            case 0:
                if (ScreenRenderer.screenWidth >= 700) {
                    // The numerator follows the stage's distance goal in checkLevelEnd, so the
                    // marker covers about level11GaugeX pixels by the end. With level11GaugeX 160,
                    // 7500 / 160 = 46 and 7500 / 46 = 163, so integer division lets it overshoot a
                    // little. A level11GaugeX above the numerator gives 0 here, and updateDistanceMeter
                    // then divides by zero.
                    this.meterScale = 8200 / this.meterHeight;
                } else {
                    this.meterScale = 7500 / this.meterHeight;
                }
                break;
            case 1:
                if (ScreenRenderer.screenWidth >= 700) {
                    this.meterScale = 10800 / this.meterHeight;
                } else {
                    this.meterScale = 10000 / this.meterHeight;
                }
                break;
            case 4:
            case 5:
            case 6:
            case 9:
                if (ScreenRenderer.screenWidth >= 700) {
                    this.meterScale = 12800 / this.meterHeight;
                } else {
                    this.meterScale = 12500 / this.meterHeight;
                }
                break;
            case 10:
                if (ScreenRenderer.screenWidth >= 700) {
                    this.meterScale = 15800 / this.meterHeight;
                } else {
                    this.meterScale = 15000 / this.meterHeight;
                }
                break;
        }
    }

    /**
     * Loads the game over text into the animator (per level in playMode 0, a distance report
     * otherwise) and positions it below the title image.
     */
    public void drawGameOverMessage() {
        int k = 0;
        if (ScreenRenderer.playMode == 0) {
            switch (ScreenRenderer.currentLevel) {
                case 0:
                    k = 76;
                    break;
                case 1:
                    k = 77;
                    break;
                case 2:
                    k = 78;
                    break;
                case 3:
                    k = 79;
                    break;
                case 4:
                    k = 80;
                    break;
                case 5:
                    k = 81;
                    break;
                case 6:
                    k = 82;
                    break;
                case 7:
                    k = 83;
                    break;
                case 8:
                    k = 84;
                    break;
                case 9:
                    k = 85;
                    break;
                case 10:
                    k = 86;
                    break;
                case 11:
                    k = 87;
                    break;
                default:
                    k = 76;
                    break;
            }
        }
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
        String text = "";
        // Outside playMode 0 the text reports distanceTravelled between strings 61 and 62.
        if (ScreenRenderer.playMode != 0) {
            text = GameScreen.textTable.getText(61) + " " + this.distanceTravelled + " " + GameScreen.textTable.getText(62) + " \n" + GameScreen.textTable.getText(63);
        } else {
            text = GameScreen.textTable.getText(k);
        }
        GameScreen.animator.load(GameScreen.bitmapFont, text, ScreenRenderer.screenWidth - (ListMenu.margin << 1));
        ListMenu.barHeight = GameScreen.animator.getHeight();
        int mm = ScreenRenderer.barHeight << 1;
        int h = ScreenRenderer.screenHeight - (ScreenRenderer.barHeight + mm + titleImage.getHeight());
        // Centres the text in the space below the title. screenHeight 320, barY 20, title
        // height 60 and text height 100 give mm 40, h 200 and bottomY 40 + 60 + 50 = 150.
        ListMenu.bottomY = mm + titleImage.getHeight() + (h - ListMenu.barHeight >> 1);
    }

    /**
     * Loads the per-level clear text into the animator and centres it as drawStageTitle does;
     * levels outside 0 to 11 reuse level 0's text.
     */
    public void drawEndMessage() {
        int k;
        switch (ScreenRenderer.currentLevel) {
            case 0:
                k = 88;
                break;
            case 1:
                k = 89;
                break;
            case 2:
                k = 90;
                break;
            case 3:
                k = 91;
                break;
            case 4:
                k = 92;
                break;
            case 5:
                k = 93;
                break;
            case 6:
                k = 94;
                break;
            case 7:
                k = 95;
                break;
            case 8:
                k = 96;
                break;
            case 9:
                k = 97;
                break;
            case 10:
                k = 98;
                break;
            case 11:
                k = 99;
                break;
            default:
                k = 88;
                break;
        }
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
        String text = GameScreen.textTable.getText(k);
        GameScreen.animator.load(GameScreen.bitmapFont, text, ScreenRenderer.screenWidth - (ListMenu.margin << 1));
        ListMenu.barHeight = GameScreen.animator.getHeight();
        ListMenu.bottomY = ScreenRenderer.screenHeight + (ScreenRenderer.padding >> 1) - ListMenu.barHeight >> 1;
    }

    public void recordCollision(byte s) {
        // Kind 1 counts into hitsType1 and kinds 0, 6 and 7 into emptyHits. Other kinds are not
        // recorded.
        switch (s) {
            case 1:
                hitsType1++;
                break;
            case 0:
            case 6:
            case 7:
                emptyHits++;
                break;
        }
    }

    /**
     * Shows menu page i on renderer, optionally resetting its entry, and fills that page: 0 is the
     * pause list, 1 and 3 are text prompts, 2 is scrolling help text. i of -1 clears the history
     * and shows page 0 with a reset.
     */
    public void switchScreen(int i, boolean flag) {
        if (i == -1) {
            previousPage = 0;
            menuPage = 0;

            i = 0;

            flag = true;
        }
        // This is read before menuPage is overwritten, so previousPage holds the screen shown
        // before this one. After a reset with -1 both end up 0.
        previousPage = menuPage;

        menuPage = i;
        // Slot count, mode and viewport are set before the page fills its rows.
        renderer.setVisibleSlots(7);
        renderer.setMode(0);
        if (flag) {
            renderer.entries[i].reset();
        }
        renderer.layoutViewport(5);
        switch (i) {
            case 0:
                // Index 2 takes soundItemId, which setPaused sets to 10 or 11 from
                // GameScreen.soundEnabled.
                int[] as = {23, 24, ScreenRenderer.soundItemId, 16, 25};

                // Targets pair with the items: items 1, 3 and 4 lead to pages 1, 2 and 3, the
                // sound item's 0 keeps page 0, and the first item's -1 has no target.
                int targetStates[] = new int[5];
                targetStates[0] = -1;
                targetStates[1] = 1;
                targetStates[3] = 2;
                targetStates[4] = 3;

                int k = as.length;
                renderer.setEntry(i, as, targetStates, -1, -1, k, -1, -1, -1, -1);
                renderer.layoutRows(i, as, k);
                break;
            case 1:
                GameScreen.animator.load(GameScreen.bitmapFont, GameScreen.textTable.getText(47), ScreenRenderer.screenWidth - (ListMenu.margin << 1));
                ListMenu.barHeight = GameScreen.animator.getHeight();
                // Prompt text is centred in the space above the bottom bar.
                ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
                renderer.setEntry(i, null, null, -1, -1, 0, -1, 0, 2, 3);
                break;
            case 2:
                // Counts the lines that fit in the viewport less one bar above and one below.
                // Viewport height 200, barY 20 and padding 16 give (200 - 40) / 16 = 10.
                // padding must be nonzero.
                int rows = (renderer.viewport.height - (ScreenRenderer.barHeight << 1)) / ScreenRenderer.padding;
                String text = GameScreen.textTable.getText(138);
                gameScreen.hud.setText(text, rows);
                renderer.setEntry(i, null, null, 16, -1, 0, -1, 0, -1, 1);
                break;
            case 3:
                GameScreen.animator.load(GameScreen.bitmapFont, GameScreen.textTable.getText(48), ScreenRenderer.screenWidth - (ListMenu.margin << 1));
                ListMenu.barHeight = GameScreen.animator.getHeight();
                ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
                renderer.setEntry(i, null, null, -1, -1, 0, -1, 0, 2, 3);
                break;
        }
    }

    public void updateNameEntry(Graphics graphics1) {
        // The score screen advances only while boardState is 6.
        if (ScreenRenderer.boardState == 6) {
            ScreenRenderer.scoreScreen.update();
        }
    }

    /**
     * Level 7 boss gauge, drawn left of its bounds with the level 7 sizes; the same shape as
     * drawRivalHealth.
     */
    public void drawActorHealth(Graphics g, Actor a) {
        g.setColor(LayoutConfig.whiteColor);
        GameScreen.drawRect(g, a.bounds.x - LayoutConfig.level7GaugeWidth, a.bounds.y, LayoutConfig.level7GaugeWidth, LayoutConfig.level7GaugeHeight);
        g.setColor(LayoutConfig.blackColor);
        GameScreen.drawRect(g, a.bounds.x - LayoutConfig.level7GaugeWidth + 1, a.bounds.y + 1, LayoutConfig.level7GaugeWidth - 2, LayoutConfig.level7GaugeHeight - 2);
        g.setColor(LayoutConfig.accentColor);
        // The fill rises from the bottom of the bar. Its top sits level7GaugeFillHeight - health *
        // level7GaugeStep below the inner top and its height is health * level7GaugeStep. With gap 20, pad
        // 4 and health 3, the fill starts 8 pixels down and is 12 high. It stays inside the bar
        // only while health * level7GaugeStep <= level7GaugeFillHeight.
        GameScreen.drawRect(g, a.bounds.x - LayoutConfig.level7GaugeWidth + 2, a.bounds.y + 2 + (LayoutConfig.level7GaugeFillHeight - a.hits * LayoutConfig.level7GaugeStep), LayoutConfig.level7GaugeWidth - 4, LayoutConfig.level7GaugeFillHeight - (LayoutConfig.level7GaugeFillHeight - a.hits * LayoutConfig.level7GaugeStep));
        GameScreen.drawRect(g, a.bounds.x - LayoutConfig.level7GaugeWidth + 2, a.bounds.y + 4 + LayoutConfig.level7GaugeFillHeight, 3, 1);
        GameScreen.drawRect(g, a.bounds.x - LayoutConfig.level7GaugeWidth + 3, a.bounds.y + 3 + LayoutConfig.level7GaugeFillHeight, 1, 3);
    }

    @Override
    public void setPaused(boolean flag) {
        // Every call refreshes the sound item's label and drops held input and the reload timer.
        ScreenRenderer.soundItemId = GameScreen.soundEnabled ? 10 : 11;
        leftHeld = false;
        rightHeld = false;
        capturePressed = false;
        itemPressed = false;
        fireHeld = false;
        reloadTimer = 0;
        if (!flag) {
            if (!ScreenRenderer.storyWon) {
                // The menu must be allocated before switchScreen, which uses renderer.entries.
                // While storyWon is set, the existing menu and menuCursor are kept.
                renderer = new ListMenu(game);
                renderer.allocate(7, 4);
                switchScreen(0, true);
                menuCursor = 0;
            }
            // currentLevel restarts from the furthest level reached, which the map then marks.
            ScreenRenderer.currentLevel = ScreenRenderer.highestLevel;
        } else if (ScreenRenderer.boardState == 3) {
            ScreenRenderer.boardState = 2;
            switchScreen(0, true);
        }
    }

    /**
     * Loads the frames for the given player type plus the shared shot and flash images, then
     * flushes the loader.
     */
    public void loadPlayerImages(byte playerType) {
        switch (playerType) {
            case 0:
                // Each field loads only while it is null, so the first call's variant fixes
                // playerFrames and playerSprite, and a later call with another playerType keeps them.
                if (shotImage == null) {
                    shotImage = ImageLoader.getImage(GameConstants.bubbleImageId);
                }
                if (flashImage == null) {
                    flashImage = ImageLoader.getImage(GameConstants.flashImageId);
                }
                if (playerFrames == null) {
                    playerFrames = ImageLoader.loadSprites(GameConstants.player0FramesId);
                    // playerSprite loads only together with playerFrames and takes its frames from
                    // it, so it must come second.
                    playerSprite = ImageLoader.loadSprite(GameConstants.player0SpriteId);
                    playerSprite.setFrames(playerFrames);
                }
                break;
            case 1:
                if (playerFrames == null) {
                    playerFrames = ImageLoader.loadSprites(GameConstants.player1FramesId);
                    playerSprite = ImageLoader.loadSprite(GameConstants.player1SpriteId);
                    playerSprite.setFrames(playerFrames);
                }
                if (shotImage == null) {
                    shotImage = ImageLoader.getImage(GameConstants.bubbleImageId);
                }
                if (flashImage == null) {
                    flashImage = ImageLoader.getImage(GameConstants.flashImageId);
                }
                break;
            case 2:
                if (playerFrames == null) {
                    playerFrames = ImageLoader.loadSprites(GameConstants.player2FramesId);
                    playerSprite = ImageLoader.loadSprite(GameConstants.player2SpriteId);
                    playerSprite.setFrames(playerFrames);
                }
                if (shotImage == null) {
                    shotImage = ImageLoader.getImage(GameConstants.bubbleImageId);
                }
                if (flashImage == null) {
                    flashImage = ImageLoader.getImage(GameConstants.flashImageId);
                }
                break;
        }
        ImageLoader.flush();
    }

    /**
     * Full-screen text prompt for boardState 16, framed one bar height above and below the text,
     * with a centre label.
     */
    public void drawMessageScreen(Graphics graphics1) {
        graphics1.setColor(-5460820);
        graphics1.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
        GameScreen.animator.load(GameScreen.bitmapFont, GameScreen.textTable.getText(141), ScreenRenderer.screenWidth);
        ListMenu.barHeight = GameScreen.animator.getHeight();
        ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
        // The frame reaches one barY above and below the text block.
        game.drawFrame(graphics1, 0, (ListMenu.bottomY - ScreenRenderer.barHeight), ScreenRenderer.screenWidth, (ScreenRenderer.barHeight << 1) + ListMenu.barHeight, ScreenRenderer.fillColor);

        GameScreen.animator.draw(graphics1, ListMenu.margin, ListMenu.bottomY, 17);
        game.drawCenterLabel(42, -1, graphics1, true);
    }

    /**
     * Level 11 boss gauge, offset from the boss by level11GaugeX and level11GaugeY; the same shape
     * as the other gauges.
     */
    public void drawOffsetActorHealth(Graphics graphics, Actor actor) {
        graphics.setColor(LayoutConfig.whiteColor);
        GameScreen.drawRect(graphics, LayoutConfig.level11GaugeX + actor.bounds.x - LayoutConfig.level11GaugeWidth, LayoutConfig.level11GaugeY + actor.bounds.y, LayoutConfig.level11GaugeWidth, LayoutConfig.level11GaugeHeight);
        graphics.setColor(LayoutConfig.blackColor);
        GameScreen.drawRect(graphics, LayoutConfig.level11GaugeX + actor.bounds.x - LayoutConfig.level11GaugeWidth + 1, LayoutConfig.level11GaugeY + actor.bounds.y + 1, LayoutConfig.level11GaugeWidth - 2, LayoutConfig.level11GaugeHeight - 2);
        graphics.setColor(LayoutConfig.accentColor);
        GameScreen.drawRect(graphics, LayoutConfig.level11GaugeX + actor.bounds.x - LayoutConfig.level11GaugeWidth + 2, LayoutConfig.level11GaugeY + actor.bounds.y + 2 + (LayoutConfig.level11GaugeFillHeight - actor.hits * LayoutConfig.level7GaugeStep), LayoutConfig.level11GaugeWidth - 4, LayoutConfig.level11GaugeFillHeight - (LayoutConfig.level11GaugeFillHeight - actor.hits * LayoutConfig.level11GaugeStep));
        GameScreen.drawRect(graphics, LayoutConfig.level11GaugeX + actor.bounds.x - LayoutConfig.level11GaugeWidth + 2, LayoutConfig.level11GaugeY + actor.bounds.y + 4 + LayoutConfig.level11GaugeFillHeight, 3, 1);
        GameScreen.drawRect(graphics, LayoutConfig.level11GaugeX + actor.bounds.x - LayoutConfig.level11GaugeWidth + 3, LayoutConfig.level11GaugeY + actor.bounds.y + 3 + LayoutConfig.level11GaugeFillHeight, 1, 3);
    }

    @Override
    protected void onKeyPressed(int keyCode) {
        // The offset copy runs before any branch, so it happens even in boardState 1, where every
        // key is otherwise dropped.
        renderer.entries[menuPage].offset = GameScreen.selectedIndex;
        int boardState = ScreenRenderer.boardState;
        // boardState 2 is handled by the list navigation in the else branch at the bottom. boardState
        // 1 ignores all input.
        if (boardState != 2) {
            if (boardState != 1) {
                // The level skip is checked before the per-state dispatch, so code 10 takes effect
                // in every boardState except 1 and 2.
                if (keyCode == 10 && MenuScreen.cheatActivated) {
                    ScreenRenderer.boardState = 13;
                    screen.playSound((byte) 5);
                    drawEndMessage();
                } else {
                    switch (boardState) {
                        case 3:
                            // Play keys only set held flags; onKeyReleased clears them and
                            // updatePlayer acts on them each frame.
                            switch (keyCode) {
                                case 1:
                                case 18:
                                    fireHeld = true;
                                    return;
                                case 2:
                                case 20:
                                    leftHeld = true;
                                    rightHeld = false;
                                    // leftArrowVisible is cleared only when playMode and
                                    // currentLevel are both 0. In every case the left and right
                                    // held flags stay mutually exclusive.
                                    if (ScreenRenderer.playMode != 0 || ScreenRenderer.currentLevel != 0) {
                                        return;
                                    }
                                    leftArrowVisible = false;
                                    return;
                                case 5:
                                case 22:
                                    rightHeld = true;
                                    leftHeld = false;
                                    // rightArrowVisible is cleared under the same condition as
                                    // leftArrowVisible above.
                                    if (ScreenRenderer.playMode != 0 || ScreenRenderer.currentLevel != 0) {
                                        return;
                                    }
                                    rightArrowVisible = false;
                                    return;
                                case 6:
                                case 24:
                                    downHeld = true;
                                    return;
                                case 27:
                                    // Pausing stops the sound and opens pause page 0.
                                    screen.stopSound();
                                    // boardState is set to 2 before switchScreen runs, so the next
                                    // screen opens in list-navigation mode.
                                    ScreenRenderer.boardState = 2;
                                    switchScreen(0, true);
                                    return;
                                default:
                                    return;
                            }
                        case 4:
                            // State 4 is the summary after game over.
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    // A score that isn't accepted leaves the state unchanged. When
                                    // it is accepted, a positive totalScore goes to name entry
                                    // (state 6), and anything else goes straight to state 7.
                                    if (ScreenRenderer.scoreScreen.isTopScore(totalScore, ScreenRenderer.playMode)) {
                                        if (totalScore > 0) {
                                            ScreenRenderer.scoreScreen.startEntry(totalScore);
                                            ScreenRenderer.boardState = 6;
                                            return;
                                        }
                                        ScreenRenderer.boardState = 7;
                                        return;
                                    }
                                    return;
                                case 29:
                                    ScreenRenderer.boardState = 12;
                                    return;
                                default:
                                    return;
                            }
                        case 5:
                            // State 5 is the summary after a cleared level.
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    if (ScreenRenderer.playMode != 0) {
                                        return;
                                    }

                                    // 11 is the cap on currentLevel. Below it a confirm advances
                                    // one step; at 11 the code drops through to the score path.
                                    if (ScreenRenderer.currentLevel < 11) {
                                        ScreenRenderer.savedScore = totalScore;
                                        ScreenRenderer.currentLevel++;
                                        // highestLevel keeps the highest currentLevel reached. For
                                        // example, with highestLevel 3, a step to 4 raises highestLevel to
                                        // 4. State 15 uses it as the ceiling when stepping right.
                                        if (ScreenRenderer.highestLevel < ScreenRenderer.currentLevel) {
                                            ScreenRenderer.highestLevel = ScreenRenderer.currentLevel;
                                        }
                                        // Progress is saved only after currentLevel and highestLevel
                                        // are updated and before playMode is cleared.
                                        // Reordering these steps changes what state is present
                                        // when saveEntries runs.
                                        ScreenRenderer.scoreScreen.saveEntries();
                                        ScreenRenderer.playMode = 0;
                                        MenuScreen.loadImages();
                                        ScreenRenderer.boardState = 14;
                                        GameScreen.cooldown = GameScreen.maxCooldown;
                                        releaseAll();
                                        return;
                                    }
                                    // Both score outcomes below reset highestLevel to 0, so the ceiling
                                    // used by state 15 starts over.
                                    ScreenRenderer.storyWon = false;
                                    if (ScreenRenderer.scoreScreen.isTopScore(totalScore, ScreenRenderer.playMode)) {
                                        if (totalScore > 0) {
                                            ScreenRenderer.scoreScreen.startEntry(totalScore);
                                            ScreenRenderer.boardState = 6;
                                            ScreenRenderer.highestLevel = 0;
                                            return;
                                        }
                                        ScreenRenderer.boardState = 7;
                                        ScreenRenderer.highestLevel = 0;
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        case 6:
                            switch (keyCode) {
                                // Code 29 releases the level and switches to the menu screen's
                                // mode 1.
                                case 29:
                                    releaseLevel();
                                    MenuScreen.menuState = 0;
                                    ScreenRenderer.savedSelection = 0;
                                    setMode(1, true);
                                    return;
                                default:
                                    // map keypad codes to the ASCII digits '0'..'9' and '#'
                                    if (keyCode == 16) {
                                        keyCode = 48;
                                    }
                                    if (keyCode == 17) {
                                        keyCode = 49;
                                    }
                                    if (keyCode == 18) {
                                        keyCode = 50;
                                    }
                                    if (keyCode == 19) {
                                        keyCode = 51;
                                    }
                                    if (keyCode == 20) {
                                        keyCode = 52;
                                    }
                                    if (keyCode == 21) {
                                        keyCode = 53;
                                    }
                                    if (keyCode == 22) {
                                        keyCode = 54;
                                    }
                                    if (keyCode == 23) {
                                        keyCode = 55;
                                    }
                                    if (keyCode == 24) {
                                        keyCode = 56;
                                    }
                                    if (keyCode == 25) {
                                        keyCode = 57;
                                    }
                                    // Code 3 becomes '#' (35) and sets deletePending before processKey
                                    // sees it. Any code not listed here, other than 29 which is
                                    // caught above, reaches processKey unchanged.
                                    if (keyCode == 3) {
                                        keyCode = 35;
                                        ScreenRenderer.scoreScreen.deletePending = true;
                                    }
                                    ScreenRenderer.scoreScreen.processKey(keyCode);
                                    return;
                            }
                        case 7:
                            // State 7 moves to the leaderboard prompt only in playMode 0 and only
                            // when the MIDlet enables it with a non-empty URL.
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    if (ScreenRenderer.playMode == 0 && GameMIDlet.leaderboardEnabled.equals("true") && GameMIDlet.leaderboardUrl != null && !GameMIDlet.leaderboardUrl.equals("")) {
                                        ScreenRenderer.boardState = 10;
                                        return;
                                    }
                                    return;
                                case 29:
                                    releaseLevel();
                                    MenuScreen.menuState = 0;
                                    ScreenRenderer.savedSelection = 0;
                                    setMode(1, true);
                                    return;
                                default:
                                    return;
                            }
                        case 8:
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    // Once LeaderboardClient.message is "YES", confirm returns to
                                    // the menu. Otherwise it calls fetchMidn, submits the entered
                                    // name and score when midn came back non-empty, and fetches
                                    // the board again.
                                    if (LeaderboardClient.message.equals("YES")) {
                                        releaseLevel();
                                        MenuScreen.menuState = 0;
                                        ScreenRenderer.savedSelection = 0;
                                        setMode(1, true);
                                        return;
                                    }
                                    game.leaderboard.fetchMidn();
                                    if (LeaderboardClient.midn != null && LeaderboardClient.midn.length() > 0) {
                                        game.leaderboard.submitScore(ScreenRenderer.scoreScreen.name, ScreenRenderer.scoreScreen.score + "");
                                    }
                                    game.leaderboard.fetchScoreBoard();
                                    return;
                                case 29:
                                    if (LeaderboardClient.message.equals("YES")) {
                                        return;
                                    }

                                    releaseLevel();
                                    MenuScreen.menuState = 0;
                                    ScreenRenderer.savedSelection = 0;
                                    setMode(1, true);
                                    return;
                                default:
                                    return;
                            }
                        case 9:
                            switch (keyCode) {
                                case 4:
                                case 29:
                                    // State 9 is the stage title. HudLayer.canClose gates these
                                    // keys, while the confirm codes always start play.
                                    if (HudLayer.canClose) {
                                        ScreenRenderer.boardState = 3;
                                        screen.playSound((byte) 6);
                                        return;
                                    }
                                    return;
                                case 8:
                                case 21:
                                case 27:
                                    ScreenRenderer.leftItem = -1;
                                    ScreenRenderer.rightItem = -1;
                                    ScreenRenderer.boardState = 3;
                                    screen.playSound((byte) 6);
                                    return;
                                default:
                                    return;
                            }
                        case 10:
                            switch (keyCode) {
                                case 27:
                                    // Submits the entry when midn is non-empty, fetches the board
                                    // and shows it in state 8.
                                    game.leaderboard.fetchMidn();
                                    if (LeaderboardClient.midn != null && LeaderboardClient.midn.length() > 0) {
                                        game.leaderboard.submitScore(ScreenRenderer.scoreScreen.name, ScreenRenderer.scoreScreen.score + "");
                                    }
                                    game.leaderboard.fetchScoreBoard();
                                    ScreenRenderer.boardState = 8;
                                    return;
                                case 29:
                                    releaseLevel();
                                    MenuScreen.menuState = 0;
                                    ScreenRenderer.savedSelection = 0;
                                    setMode(1, true);
                                    return;
                                default:
                                    return;
                            }
                        case 11:
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    // State 11 is the game over screen; confirm stops sound and
                                    // goes on to the summary, state 4.
                                    screen.stopSound();
                                    ScreenRenderer.boardState = 4;
                                    break;
                            }
                            return;
                        case 12:
                            switch (keyCode) {
                                // State 12 asks before leaving: 27 reloads the menu images,
                                // releases every image here and goes to character select, state
                                // 14; 29 returns to the summary.
                                case 27:
                                    MenuScreen.loadImages();
                                    ScreenRenderer.boardState = 14;
                                    GameScreen.cooldown = GameScreen.maxCooldown;
                                    releaseAll();
                                    return;
                                case 29:
                                    screen.stopSound();
                                    ScreenRenderer.boardState = 4;
                                    return;
                                default:
                                    return;
                            }
                        case 13:
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    // State 13 is the level clear banner. In playMode 0, confirm
                                    // after level 11 sets storyWon, saves and switches to the menu
                                    // screen's mode 3; on other levels it goes to the summary,
                                    // state 5.
                                    if (ScreenRenderer.playMode != 0) {
                                        return;
                                    }

                                    if (ScreenRenderer.currentLevel == 11) {
                                        ScreenRenderer.storyWon = true;
                                        ScreenRenderer.scoreScreen.saveEntries();
                                        setMode(3, true);
                                        return;
                                    }
                                    screen.stopSound();
                                    ScreenRenderer.boardState = 5;
                                    return;
                                default:
                                    return;
                            }
                        case 14:
                            switch (keyCode) {
                                case 2:
                                case 20:
                                    leftHeld = true;
                                    // Both directions wrap, 0 to 2 and 2 to 0. This keeps
                                    // selectedOption in 0..2, the range drawCharacterSelect uses to index
                                    // soldierImages and to draw three dots.
                                    if (selectedOption > 0) {
                                        selectedOption--;
                                    } else {
                                        selectedOption = 2;
                                    }
                                    screen.playSound((byte) 4);
                                    return;
                                case 5:
                                case 22:
                                    leftHeld = true;
                                    if (selectedOption < 2) {
                                        selectedOption++;
                                    } else {
                                        selectedOption = 0;
                                    }
                                    screen.playSound((byte) 4);
                                    return;
                                case 8:
                                case 21:
                                case 27:
                                    // With playMode 0, confirm opens state 15. Otherwise it
                                    // clears the image cache and restarts at phase 1, frame 0.
                                    if (ScreenRenderer.playMode == 0) {
                                        ScreenRenderer.boardState = 15;
                                        return;
                                    }
                                    clearImageCache();
                                    ScreenRenderer.boardState = 1;
                                    ScreenRenderer.subState = 1;
                                    ScreenRenderer.frame = 0;
                                    return;
                                default:
                                    return;
                            }
                        case 15:
                            switch (keyCode) {
                                // State 15 is the map: left and right pick a level from 0 up to
                                // highestLevel, and code 21 starts loading it.
                                case 2:
                                case 20:
                                    if (ScreenRenderer.currentLevel == 0) {
                                        return;
                                    }
                                    ScreenRenderer.currentLevel--;
                                    return;
                                case 5:
                                case 22:
                                    // Left stops at 0. Right steps up only while currentLevel is
                                    // below highestLevel and highestLevel is not 11.
                                    if (ScreenRenderer.highestLevel == 11 || ScreenRenderer.highestLevel <= ScreenRenderer.currentLevel) {
                                        return;
                                    }
                                    ScreenRenderer.currentLevel++;
                                    return;
                                case 21:
                                    clearImageCache();
                                    ScreenRenderer.boardState = 1;
                                    ScreenRenderer.subState = 1;
                                    ScreenRenderer.frame = 0;
                                    return;
                                default:
                                    return;
                            }
                        case 16:
                            switch (keyCode) {
                                case 27:
                                    // State 16 is the message screen; 27 clears nameBlocked and
                                    // returns to name entry.
                                    ScreenRenderer.nameBlocked = false;
                                    ScreenRenderer.boardState = 6;
                                    return;
                                default:
                                    return;
                            }
                        default:
                            return;
                    }
                }
            }
        } else {
            // List navigation for the pause pages.
            switch (keyCode) {
                case 1:
                case 18:
                    // On menuPage 2 up and down scroll the HUD instead of moving the list selection.
                    if (menuPage == 2) {
                        screen.hud.scrollRow(true);
                        return;
                    }
                    renderer.selectPrevious(menuPage);
                    return;
                case 6:
                case 24:
                    if (menuPage == 2) {
                        screen.hud.scrollRow(false);
                        return;
                    }
                    renderer.selectNext(menuPage);
                    return;
                case 21:
                    // Code 21 is ignored on pages 1 and 3, while code 27 confirms the entry
                    // on every page.
                    if (menuPage == 1 || menuPage == 3) {
                        return;
                    }
                    confirmEntry();
                    return;
                case 27:
                    confirmEntry();
                    break;
                case 29:
                    goBack();
                    break;
            }
        }
    }

    /**
     * Draws bricks and lane ends for the current mode. Mode 3 draws from altTileImages, the other
     * modes from roadImages and connectorSprites.
     */
    public void drawLayers(Graphics g) {
        switch (mode) {
            case 0:
                // Mode 0 clears to a flat colour and draws road then side connectors over it; mode
                // 1 draws the sides first and the road over them; mode 2 draws road then sides
                // with mode 1's anchors.
                g.setColor(182, 158, 92);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
                for (int i = brickCount - 1; i >= 0; i--) {
                    roadImages[bricks[i].state].render(g, bricks[i].bounds.x, bricks[i].bounds.y, 0);
                }

                for (int i = laneCount - 1; i >= 0; i--) {
                    // In mode 0 the left connector sits at the right edge of its bounds with anchor
                    // 2, and the right connector at the left edge of its bounds. Modes 1 and 2 swap
                    // these edges.
                    connectorSprites[lanes[i].leftSide.tileIndex][0].render(g, lanes[i].leftSide.bounds.x + lanes[i].leftSide.bounds.width, lanes[i].leftSide.bounds.y, 2);
                    connectorSprites[lanes[i].rightSide.tileIndex][0].render(g, lanes[i].rightSide.bounds.x, lanes[i].rightSide.bounds.y, 0);
                }
                break;
            case 1:
                for (int i = laneCount - 1; i >= 0; i--) {
                    connectorSprites[lanes[i].leftSide.tileIndex][0].render(g, lanes[i].leftSide.bounds.x, lanes[i].leftSide.bounds.y, 0);
                    connectorSprites[lanes[i].rightSide.tileIndex][0].render(g, lanes[i].rightSide.bounds.x + lanes[i].rightSide.bounds.width, lanes[i].rightSide.bounds.y, 2);
                }

                for (int i = brickCount - 1; i >= 0; i--) {
                    roadImages[bricks[i].state].render(g, bricks[i].bounds.x, bricks[i].bounds.y, 0);
                }

                if (bonusItem.ready) {
                    switch (bonusItem.state) {
                    }
                }
                break;
            case 2:
                for (int i = brickCount - 1; i >= 0; i--) {
                    roadImages[bricks[i].state].render(g, bricks[i].bounds.x, bricks[i].bounds.y, 0);
                }

                for (int i = laneCount - 1; i >= 0; i--) {
                    connectorSprites[lanes[i].leftSide.tileIndex][0].render(g, lanes[i].leftSide.bounds.x, lanes[i].leftSide.bounds.y, 0);
                    connectorSprites[lanes[i].rightSide.tileIndex][0].render(g, lanes[i].rightSide.bounds.x + lanes[i].rightSide.bounds.width, lanes[i].rightSide.bounds.y, 2);
                }

                if (bonusItem.ready) {
                    switch (bonusItem.state) {
                    }
                }

                break;
            case 3:
                g.setColor(211, 144, 82);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
                for (int i = brickCount - 1; i >= 0; i--) {
                    altTileImages[bricks[i].state].render(g, bricks[i].bounds.x, bricks[i].bounds.y, 0);
                }

                for (int i = laneCount - 1; i >= 0; i--) {
                    altTileImages[lanes[i].leftSide.tileIndex].render(g, lanes[i].leftSide.bounds.x, lanes[i].leftSide.bounds.y, 0);
                    altTileImages[lanes[i].rightSide.tileIndex].render(g, lanes[i].rightSide.bounds.x + lanes[i].rightSide.bounds.width, lanes[i].rightSide.bounds.y, 2);
                }

                // Mode 3 draws decor cards after the sides, skipping any card that is not both
                // ready and locked.
                for (int i = decorRows - 1; i >= 0; i--) {
                    if (extras[i].ready && extras[i].locked) {
                        altTileImages[extras[i].state + 2].render(g, extras[i].buffer.x, extras[i].buffer.y, 0);
                    }
                }
        }
    }

    /**
     * Draws each player bubble with shotImage at the bubble's position.
     */
    public void drawShots(Graphics g) {
        if (player.bubbles != null) {
            for (int i = player.bubbles.size() - 1; i >= 0; i--) {
                Bubble b = (Bubble) player.bubbles.elementAt(i);
                g.drawImage(shotImage, b.bounds.x, b.bounds.y, 20);
            }
        }
    }

    /**
     * Sets up enemies[index] from a table picked by ScreenRenderer.endlessStage (0–2) and enemyKind. A
     * enemyKind with no case here leaves the enemy unchanged, and enemies[index] must already exist.
     */
    public void configureStageSlot(int enemyKind, int index) {
        switch (ScreenRenderer.endlessStage) {
            case 0:
                switch (enemyKind) {
                    case 0:
                    case 6:
                        enemies[index].moveType = 3;
                        // Stage 0 speeds depend only on width: 1 up to 240 wide, 2 otherwise.
                        // Later stages use random ranges on wider screens.
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else {
                            enemies[index].speed = 2;
                        }
                        enemies[index].transform = 0;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        break;
                    case 4:
                        enemies[index].moveType = 1;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else {
                            enemies[index].speed = 2;
                        }
                        // transform 2 and variant 1 make kind 4 leave a flag 1 drop:
                        // spawnStageEnemies copies them into mode and phase, and updateDescending
                        // calls spawnDrop for mode 2.
                        enemies[index].transform = 2;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        enemies[index].variant = 1;
                        break;
                    case 7:
                        enemies[index].moveType = 1;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else {
                            enemies[index].speed = 2;
                        }
                        enemies[index].transform = 0;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        break;
                }
                break;
            case 1:
                switch (enemyKind) {
                    case 0:
                    case 7:
                        enemies[index].moveType = 3;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(3, 4);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(2, 3);
                        } else {
                            enemies[index].speed = 2;
                        }
                        enemies[index].transform = 0;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        break;
                    case 1:
                        enemies[index].moveType = 3;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(4, 5);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(3, 4);
                        } else {
                            enemies[index].speed = 3;
                        }
                        enemies[index].transform = 0;
                        enemies[index].stepX = 2;
                        enemies[index].stepY = 2;
                        break;
                    case 4:
                        enemies[index].moveType = 1;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(3, 4);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(2, 3);
                        } else {
                            enemies[index].speed = 2;
                        }
                        enemies[index].transform = 2;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        enemies[index].variant = 1;
                        break;
                    case 5:
                        enemies[index].moveType = 3;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(3, 4);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(2, 3);
                        } else {
                            enemies[index].speed = 2;
                        }
                        enemies[index].transform = 0;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        // Kind 5 shoots; spawnStageEnemies copies bubbleDelay 15 into ammo.
                        enemies[index].spawnsBubbles = true;
                        enemies[index].bubbles = new Vector(5, 5);
                        enemies[index].bubbleDelay = 15;
                        enemies[index].variant = 2;
                        break;
                    case 6:
                        enemies[index].moveType = 1;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(3, 4);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(2, 3);
                        } else {
                            enemies[index].speed = 2;
                        }
                        enemies[index].transform = 0;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        break;
                }
                break;
            case 2:
                switch (enemyKind) {
                    case 1:
                        enemies[index].moveType = 3;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(5, 6);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(3, 4);
                        } else {
                            enemies[index].speed = 3;
                        }
                        enemies[index].transform = 0;
                        enemies[index].stepX = 2;
                        enemies[index].stepY = 2;
                        break;
                    case 3: {
                        // Kind 3 picks its direction at random from 1 to 3, and the two sideways
                        // directions set transform 2.
                        enemies[index].moveType = (byte) randomRange(1, 3);
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(3, 4);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(2, 3);
                        } else {
                            enemies[index].speed = 2;
                        }
                        if (enemies[index].moveType != 3) {
                            enemies[index].transform = 2;
                        } else {
                            enemies[index].transform = 0;
                        }
                        enemies[index].stepY = 1;
                        enemies[index].stepX = 1;
                        break;
                    }
                    case 4: {
                        enemies[index].moveType = (byte) randomRange(1, 3);
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(3, 4);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(2, 3);
                        } else {
                            enemies[index].speed = 2;
                        }
                        enemies[index].transform = 2;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        break;
                    }
                    case 5:
                        enemies[index].moveType = 1;
                        if (ScreenRenderer.screenWidth <= 240) {
                            enemies[index].speed = 1;
                        } else if (ScreenRenderer.screenWidth >= 700) {
                            enemies[index].speed = randomRange(3, 4);
                        } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                            enemies[index].speed = randomRange(2, 3);
                        } else {
                            enemies[index].speed = 2;
                        }
                        enemies[index].transform = 0;
                        enemies[index].stepX = 1;
                        enemies[index].stepY = 1;
                        enemies[index].spawnsBubbles = true;
                        enemies[index].bubbles = new Vector(5, 5);
                        enemies[index].bubbleDelay = 15;
                        break;
                }
                break;
        }
    }

    /**
     * Character screen: white background, title centred, the chosen soldier centred horizontally
     * at half plus a third of the screen height, and three dots with the current choice marked.
     */
    public void drawCharacterSelect(Graphics g) {

        // Subtraction binds before the shift, so this centers the image. For example, a 240-wide
        // screen and a 100-wide image give soldierX 70.
        int soldierX = ScreenRenderer.screenWidth - MenuScreen.soldierImages[selectedOption].getWidth() >> 1;

        GameScreen.textTable.play(0);

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
        g.drawImage(MenuScreen.titleImage, ScreenRenderer.screenWidth >> 1, ScreenRenderer.screenHeight >> 1, 3);
        g.drawImage(MenuScreen.soldierImages[selectedOption], soldierX, (ScreenRenderer.screenHeight / 2) + (ScreenRenderer.screenHeight / 3), 36);

        renderer.drawDots(g, 3, selectedOption);
        game.drawCenterLabel(-1, -1, g, false);
    }

	// Sets up the enemy in the given slot for the current level from its template id;
	// speeds scale with the screen width.
	void configureSlot(int id, int index) {
		// currentLevel picks the level table here. Levels 6 and 8 share one table, and any level
		// not listed falls to the default table. An id missing from a level's table leaves the
		// slot exactly as it was.
		switch (ScreenRenderer.currentLevel) {
			case 0: switch (id) {
				case 0:
				case 6:
				case 7: enemies[index].kind=3;
					// Width bands: up to 240 gives speed 1, 700 and up gives 5 or 6, anything else
					// 3 or 4.
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					// mode 0 leaves no drop on death, and step 1 makes contact cost one life in
					// resolveCollisions.
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1; break;
				default: break;
			} break;
			case 1: switch (id) {
				case 0:
				case 7: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1; break;
				case 1: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,5);
					// These signs cost two lives on contact (step 2).
					enemies[index].mode=0; enemies[index].frames=2; enemies[index].step=2; break;
				case 6: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=1; enemies[index].frames=1; enemies[index].step=1; break;
				default: break;
			} break;
			case 2: switch (id) {
				case 4: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					// mode 2 with phase 3 leaves a coin when the sign is destroyed; level 2 ends
					// after five of them.
					enemies[index].mode=2; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=3; break;
				case 5: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					// These slots shoot and get a fresh Vector with capacity 5 that grows by 5.
					// Any bubbles from an earlier use of the slot are dropped, and the slot has
					// 15 shots.
					enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=15; break;
				default: break;
			} break;
			case 3: switch (id) {
				case 8: enemies[index].kind=2;
					enemies[index].speed = 0;
					if (ScreenRenderer.screenWidth>=700) enemies[index].mode=5; else enemies[index].mode=2;
					enemies[index].frames=8; enemies[index].step=1;
					// This enemy has speed 0 and 100000 shots. Only its mode changes with screen
					// width.
					enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=100000; break;
				default: break;
			} break;
			case 4: switch (id) {
				case 0:
				case 6: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1; break;
				case 1: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=2; enemies[index].step=2; break;
				case 5: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=2; enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=15; break;
				case 7: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=2; enemies[index].frames=1; enemies[index].step=1; break;
				default: break;
			} break;
			case 5: switch (id) {
				case 0:
				case 6: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1; break;
				case 3: {
					int randType = randomRange(1, 3);
					// The random direction decides the drop: sideways movers get mode 2, straight
					// ones mode 0.
					enemies[index].kind = (byte)randType;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode = 0;
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].step=1;
					enemies[index].frames=2;
					break;
				}
				case 5: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=2; enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=15; break;
				case 7: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1; break;
				default: break;
			} break;
			case 6:
			case 8: switch (id) {
				case 1: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=2; enemies[index].step=2; break;
				case 3: {
					int randType = randomRange(1, 3);
					enemies[index].kind = (byte)randType;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else enemies[index].speed = randomRange(3,4);
					enemies[index].mode = 0;
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].step=1;
					enemies[index].frames=2;
					break;
				}
				case 5: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=2; enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=15; break;
				default: break;
			} break;
			case 7: switch (id) {
				case 10: enemies[index].kind=1;
					enemies[index].speed = 0;
					if (ScreenRenderer.screenWidth<=240) enemies[index].mode=1; else if (ScreenRenderer.screenWidth>=700) enemies[index].mode=7; else enemies[index].mode=5;
					enemies[index].frames=16; enemies[index].step=2;
					enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=1000;
					// engaged is set here only for the two stationary bosses with 1000 shots,
					// level 7 id 10 and level 11 id 9, which the sweep updates move and fire.
					enemies[index].engaged = true;
					break;
				default: break;
			} break;
			case 9: switch (id) {
				case 0: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1; break;
				case 1: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=2; enemies[index].step=2; break;
				case 3: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode = 0;
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].step=1;
					enemies[index].frames=2;
					break;
				case 5: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=2; enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=15; break;
				case 6:
				case 7: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1; break;
				default: break;
			} break;
			case 10: switch (id) {
				case 1: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=2; enemies[index].step=2; break;
				case 3: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode = 0;
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].step=1;
					enemies[index].frames=2;
					break;
				case 5: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=2; enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=15; break;
				default: break;
			} break;
			case 11: switch (id) {
				case 9: enemies[index].kind=1;
					enemies[index].speed = 0;
					if (ScreenRenderer.screenWidth<=240) enemies[index].mode=1; else if (ScreenRenderer.screenWidth>=700) enemies[index].mode=7; else enemies[index].mode=5;
					enemies[index].frames=22; enemies[index].step=2;
					enemies[index].spawnsBubbles=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].ammo=1000;
					enemies[index].engaged = true;
					// Only this entry sets the bossHitBox bounds, so they keep their last values
					// after any other setup.
					bossHitBox.setBounds(LayoutConfig.level11HitBoxX, LayoutConfig.level11HitBoxY, LayoutConfig.level11HitBoxWidth, LayoutConfig.level11HitBoxHeight);
					break;
				default: break;
			} break;
			default: switch (id) {
				case 0:
				case 6:
				case 7: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,5);
					enemies[index].mode=0; enemies[index].frames=2; break;
				case 1: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = 6; else enemies[index].speed = 3;
					enemies[index].mode=0; enemies[index].frames=4; break;
				case 2: {
					int randType = randomRange(1, 3);
					enemies[index].kind = (byte)randType;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(6,8); else enemies[index].speed = randomRange(5,7);
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].frames=2;
					break;
				}
				case 3: {
					int randType = randomRange(1, 3);
					enemies[index].kind = (byte)randType;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,5);
					enemies[index].mode = 0;
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].frames=2;
					break;
				}
				case 4: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,5);
					enemies[index].mode=0; enemies[index].frames=2; break;
				case 5: {
					int randType = randomRange(1, 3);
					enemies[index].kind = (byte)randType;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,5);
					enemies[index].mode = 0;
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].frames=2;
					// This entry also activates the slot and sets its hits to 15.
					enemies[index].active=true; enemies[index].bubbles = new Vector<>(5, 5); enemies[index].hits=15;
					break;
				}
				default: break;
			} break;
		}
	}

	void drawMap(Graphics g) {
		// frameCounter runs 0 to framePeriod inclusive, so with 20 the blink period is 21 frames
		// and the marker shows for counts 10 to 20.
		if (frameCounter < framePeriod)
			{ frameCounter++; }
		else
			{ frameCounter = 0; }

		g.drawImage(MenuScreen.mapImage, ScreenRenderer.screenWidth >> 1, 0, 17);

		// This draws pointImage at the first highestLevel entries of mapPoints, last entry first.
		// highestLevel must not exceed the table length, and zero or a negative value draws nothing.
		for (int cell = ScreenRenderer.highestLevel; cell > 0; cell--) {
			g.drawImage(MenuScreen.pointImage, LayoutConfig.mapPoints[cell-1][0], LayoutConfig.mapPoints[cell-1][1], 20);
		}
		// the current marker is shown only during the second half of the blink period
		if (frameCounter >= (framePeriod >> 1)) {
			// currentLevel indexes mapPoints here, so the current level must also be a valid row
			// of that table.
			g.drawImage(MenuScreen.currentPointImage, LayoutConfig.mapPoints[ScreenRenderer.currentLevel][0], LayoutConfig.mapPoints[ScreenRenderer.currentLevel][1], 20);
		}

	}
	
	
	 void goBack() {
	        // renderer is static and must be assigned before this runs. The screen switches only
	        // when the current menuPage has a back state, and otherwise nothing happens.
	        if (renderer.hasBackState(menuPage)) {
	            switchScreen(renderer.getBackState(menuPage), false);
	        }
	    }

    /**
     * Draws the HUD: health bar, car icon, mana bar and, on levels with pickups or in playMode 1,
     * the icons and counts at the top right.
     */
    public void drawStatusBars(Graphics g) {
        // Player health bar.
        int healthFill = this.healthValue * this.player.lives;

        g.setColor(-15461356);
        g.fillRect(HudLayout.healthBarX + 5, HudLayout.healthBarY, LayoutConfig.healthBarLength, HudLayout.healthBarHeight);
        g.setColor(-7340032);
        g.fillRect(HudLayout.healthBarX + 5, HudLayout.healthBarY, healthFill, HudLayout.healthBarHeight);

        // The lighter strips are inset 1 and then 2 pixels at top and bottom, so each strip leaves
        // a band of the one beneath.
        g.setColor(-1959912);
        g.fillRect(HudLayout.healthBarX + 5, HudLayout.healthBarY + 1, healthFill, HudLayout.healthBarHeight - 2);

        g.setColor(-103830);
        g.fillRect(HudLayout.healthBarX + 5, HudLayout.healthBarY + 2, healthFill, HudLayout.healthBarHeight - 4);

        g.drawImage(carTypes[activeCarIndex], 5, 0, 20);
        // Mana bar with its icon.
        int manaX = HudLayout.manaIconX;
        int manaY = HudLayout.manaIconY;
        // The mana fill is manaValue times player.manaLevel, less manaBarTrim. For example, 3 and 10
        // with an inset of 4 give 26 pixels.
        int manaFill = this.manaValue * this.player.manaLevel;

        g.setColor(-15461356);
        g.fillRect(HudLayout.manaBarOffset + manaX, manaY, LayoutConfig.manaBarLength - LayoutConfig.manaBarTrim, HudLayout.manaBarHeight);
        g.setColor(-16084992);
        g.fillRect(HudLayout.manaBarOffset + manaX, manaY, manaFill - LayoutConfig.manaBarTrim, HudLayout.manaBarHeight);

        g.setColor(-13573608);
        g.fillRect(HudLayout.manaBarOffset + manaX, manaY + 1, manaFill - LayoutConfig.manaBarTrim, HudLayout.manaBarHeight - 2);

        g.drawImage(barImage, manaX, manaY, 20);

        // && binds tighter than ||, so this means (currentLevel above 1 and not 9) or playMode
        // 1.
        if (ScreenRenderer.currentLevel > 1 && ScreenRenderer.currentLevel != 9 || ScreenRenderer.playMode == 1) {
            // Icons shown at the right edge of the screen.
            g.drawImage(hudIconA, ScreenRenderer.screenWidth, 0, 24);

            // hudIconB is centred in the side icon slot horizontally and in hudIconA's height
            // vertically.
            int x = ScreenRenderer.screenWidth - HudLayout.sideIconWidth + ((HudLayout.sideIconWidth - this.hudIconB.getWidth()) >> 1);
            int y = (this.hudIconA.getHeight() - this.hudIconB.getHeight()) >> 1;
            g.drawImage(hudIconB, x, y, 20);

            if ((ScreenRenderer.currentLevel == 2 || ScreenRenderer.currentLevel == 8) && ScreenRenderer.playMode == 0) {
                g.drawImage(hudIconA, ScreenRenderer.screenWidth, this.hudIconA.getHeight(), 24);
                if (ScreenRenderer.currentLevel == 2) {
                    int x3 = ScreenRenderer.screenWidth - HudLayout.sideIconWidth + ((HudLayout.sideIconWidth - this.fuelImage.getWidth()) >> 1);
                    int y3 = this.hudIconA.getHeight() + ((this.hudIconA.getHeight() - this.fuelImage.getHeight()) >> 1);
                    g.drawImage(this.fuelImage, x3, y3, 20);
                } else if (ScreenRenderer.currentLevel == 8) {
                    int x2 = ScreenRenderer.screenWidth - HudLayout.sideIconWidth + ((HudLayout.sideIconWidth - this.hudIconD.getWidth()) >> 1);
                    int y2 = this.hudIconA.getHeight() + ((this.hudIconA.getHeight() - this.hudIconD.getHeight()) >> 1);
                    g.drawImage(hudIconD, x2, y2, 20);
                }
            }
            // Score display with per-resolution offsets.
            GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);

            String text = "" + this.bonusPoints;
            int xOff, yOff;
            // Per-width text offsets; only screens 700 and wider use xOff.
            if (ScreenRenderer.screenWidth <= 240) { xOff = 0; yOff = 2; }
            else if (ScreenRenderer.screenWidth >= 320 && ScreenRenderer.screenWidth <= 400) { xOff = 0; yOff = -2; }
            else if (ScreenRenderer.screenWidth >= 470 && ScreenRenderer.screenWidth <= 620) { xOff = 0; yOff = -2; }
            else if (ScreenRenderer.screenWidth >= 700 && ScreenRenderer.screenWidth <= 900) { xOff = 20; yOff = 12; }
            else if (ScreenRenderer.screenWidth >= 920) { xOff = 30; yOff = 15; }
            else { xOff = 0; yOff = -2; }

            int w1 = GameScreen.bitmapFont.stringWidth(text);
            int x1 = 0;
            if (ScreenRenderer.screenWidth >= 700) {
                x1 = ((ScreenRenderer.screenWidth - this.hudIconA.getWidth()) + ((HudLayout.sideTextWidth - w1) >> 1)) + xOff;
            } else {
                x1 = (ScreenRenderer.screenWidth - this.hudIconA.getWidth()) + ((HudLayout.sideTextWidth - w1) >> 1);
            }
            // The text is centred in the side text height less one padding line.
            int y1 = ((HudLayout.sideTextHeight - ScreenRenderer.padding) >> 1) + yOff;
            GameScreen.bitmapFont.drawString(g, text, x1, y1, 20);

            if ((ScreenRenderer.currentLevel == 2 || ScreenRenderer.currentLevel == 8) && ScreenRenderer.playMode == 0) {
                String text2;
                if (ScreenRenderer.currentLevel == 2) {
                    text2 = this.coinCount + "/" + "5";
                } else if (ScreenRenderer.currentLevel == 8) {
                    text2 = this.comboCount + "/" + "9";
                } else {
                    text2 = null;
                }
                int w2 = GameScreen.bitmapFont.stringWidth(text2);
                int x2 = 0;
                if (ScreenRenderer.screenWidth >= 700) {
                    x2 = ((ScreenRenderer.screenWidth - this.hudIconA.getWidth()) + ((HudLayout.sideTextWidth - w2) >> 1)) + xOff;
                } else {
                    x2 = (ScreenRenderer.screenWidth - this.hudIconA.getWidth()) + ((HudLayout.sideTextWidth - w2) >> 1);
                }
                GameScreen.bitmapFont.drawString(g, text2, x2 + 1, y1 + this.hudIconA.getHeight(), 20);
            }
        }
    }

    /**
     * Acts on the selected entry of the current page, then switches to that entry's target page
     * unless play was resumed.
     */
    public void confirmEntry() {
        renderer.entries[menuPage].offset = GameScreen.selectedIndex;

        // Set to 1 when the selection starts a new run; that skips the screen switch below.
        int startedRun = 0;

        int targetState;
        // Stage-specific behavior based on current menuPage.
        switch (menuPage) {
            case 0:
                // Menu item actions.
                if (renderer.items[renderer.entries[menuPage].offset].itemId == -1 || renderer.items[renderer.entries[menuPage].offset].itemId == -2) {
                    break;
                }

                switch (renderer.items[renderer.entries[menuPage].offset].itemId) {
                    // Items 10 and 11 are mirror actions. They swap soundItemId between 11 and 10 and
                    // turn the sound off or on. Only 11 also plays sound 1.
                    case 10:
                        ScreenRenderer.soundItemId = 11;
                        GameScreen.soundEnabled = false;
                        this.engine.stopSound();
                        break;
                    case 11:
                        ScreenRenderer.soundItemId = 10;
                        GameScreen.soundEnabled = true;
                        this.engine.stopSound();
                        this.engine.playSound((byte) 1);
                        break;

                    case 23:
                        // Item 23 resets the fps counter before boardState 3 resumes play.
                        ScreenRenderer.fpsCounter.reset();
                        ScreenRenderer.boardState = 3;
                        this.engine.playSound((byte) 6);
                        ScreenRenderer.leftItem = -1;
                        ScreenRenderer.rightItem = -1;

                        // Starting a new run sets startedRun to 1, which skips the state-driven screen
                        // switch below.
                        startedRun = 1;
                        break;
                }
                break;
            case 1:
                // Page 1 confirm restarts the level through loading subState 2.
                clearImageCache();
                ScreenRenderer.boardState = 1;
                ScreenRenderer.subState = 2;
                ScreenRenderer.frame = 0;
                break;
            case 3:
                // Page 3 confirm releases the level and leaves to the menu screen.
                releaseLevel();
                MenuScreen.menuState = 0;
                ScreenRenderer.savedSelection = 0;

                setMode(1, true);
                break;
        }

        if (startedRun == 0 && renderer.hasTargetState(menuPage)) {
            targetState = renderer.getTargetState(menuPage);
            // The second argument is true only when the icon points to a menuPage other than the
            // current one.
            switchScreen(targetState, targetState != menuPage);
        }
    }

    /**
     * Draws the meter: a border two pixels wider on each side, the background, the fill from
     * meterFillY down to meterBottom, and the glow centred on the fill top.
     */
    public void drawDistanceMeter(Graphics g) {
        // Only levels with a distance goal show the meter.
        switch (ScreenRenderer.currentLevel) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                g.setColor(this.meterBorderColor);

                GameScreen.fillRect(g, this.meterX - 2, this.meterY - 2, this.meterWidth + 4, this.meterHeight + 4);

                g.setColor(this.meterBackColor);
                GameScreen.fillRect(g, this.meterX, this.meterY, this.meterWidth, this.meterHeight);

                g.setColor(this.meterFillColor);
                GameScreen.fillRect(g, this.meterFillX, this.meterFillY, this.meterFillWidth, this.meterFillHeight);

                g.drawImage(hudGlow, this.meterX - 2, this.meterFillY - (hudGlow.getHeight() >> 1), 20);
                break;
        }
    }

    public void drawArrows(Graphics g) {
        // Draw the two arrows beside the player when they are enabled.
        if (this.leftArrowVisible && arrowLeft != null) {
            arrowLeft.paint(g);
        }

        if (this.rightArrowVisible && arrowRight != null) {
            arrowRight.paint(g);
        }
    }

    /**
     * Draws the screen for the current boardState: the full play scene for 2, 3, 9 and 13, and
     * message, score, summary, title, character and map screens for the others.
     */
    public void paintScene(Graphics g) {
        // Main gameplay render pass: enemies, pickups, player, VFX, and HUD.
        switch (ScreenRenderer.boardState) {
            // Later draws cover earlier ones. The order is layers, streams, enemies, player,
            // bursts, flashes and bubbles, HUD bars, and then the bottom bar.
            case 2:
            case 3:
            case 9:
            case 13:
                drawLayers(g);
                // Render ammo/pickup streams.
                if (bonusItems != null) {
                    for (int i = bonusItems.size() - 1; i >= 0; i--) {
                        StreamState state = (StreamState) bonusItems.elementAt(i);

                        if (!state.enabled) {
                            continue;
                        }

                        // Flags 2 and 3 use pickupFrames[3] and pickupFrames[2] in that order, not
                        // in step with the flag value. Other flag values draw nothing.
                        switch (state.flags) {
                            case 1:
                                pickupFrames[1].render(g, state.itemBounds.x, state.itemBounds.y, 0);
                                break;
                            case 2:
                                pickupFrames[3].render(g, state.itemBounds.x, state.itemBounds.y, 0);
                                break;
                            case 3:
                                pickupFrames[2].render(g, state.itemBounds.x, state.itemBounds.y, 0);
                                break;
                        }
                    }
                }
                // Enemy rendering with extra logic for toggled "show" modes.
                if ((ScreenRenderer.currentLevel == 3 || ScreenRenderer.currentLevel == 7 || ScreenRenderer.currentLevel == 11) && ScreenRenderer.playMode == 0) {
                    for (int i = this.enemies.length - 1; i >= 0; i--) {
                        if (this.enemies[i].active) {
                            // status 0 draws normally; status 1 blinks, drawing only on even
                            // animFrame counts, which advance only in boardState 3; status 2 is
                            // drawn by the effects pass below.
                            if (this.enemies[i].status == 0) {
                                this.enemies[i].sprite.paint(g);
                                if (ScreenRenderer.currentLevel == 3) {
                                    drawRivalHealth(g, this.enemies[i]);
                                } else if (ScreenRenderer.currentLevel == 7) {
                                    drawActorHealth(g, this.enemies[i]);
                                } else {
                                    drawOffsetActorHealth(g, this.enemies[i]);
                                }
                            } else if (this.enemies[i].status == 1) {
                                if (this.enemies[i].animFrame % 2 == 0) {
                                    this.enemies[i].sprite.paint(g);
                                    if (ScreenRenderer.currentLevel == 3) {
                                        drawRivalHealth(g, this.enemies[i]);
                                    } else if (ScreenRenderer.currentLevel == 7) {
                                        drawActorHealth(g, this.enemies[i]);
                                    } else {
                                        drawOffsetActorHealth(g, this.enemies[i]);
                                    }
                                }

                                if (ScreenRenderer.boardState == 3) {
                                    this.enemies[i].animFrame++;
                                    if (this.enemies[i].animFrame >= 100) {
                                        this.enemies[i].animFrame = 0;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // In other modes only visible enemies are drawn.
                    for (int i = this.enemies.length - 1; i >= 0; i--) {
                        if (this.enemies[i].active && this.enemies[i].engaged) {
                            if (this.enemies[i].status == 0) {
                                this.enemies[i].sprite.paint(g);
                            } else if (this.enemies[i].status == 1) {
                                if (this.enemies[i].animFrame % 2 == 0) {
                                    this.enemies[i].sprite.paint(g);
                                }

                                if (ScreenRenderer.boardState == 3) {
                                    this.enemies[i].animFrame++;
                                    if (this.enemies[i].animFrame >= 100) {
                                        this.enemies[i].animFrame = 0;
                                    }
                                }
                            } else if (this.enemies[i].status == 2) {
                                // A status 2 enemy in state 1 is drawn only once its death effect
                                // has nothing remaining.
                                if (this.enemies[i].state == 1 && this.enemies[i].deathSprite.getRemaining() <= 0) {
                                    this.enemies[i].sprite.paint(g);
                                }
                            }
                        }
                    }
                }
                // Player sprite/state and optional panels.
                if (this.player.active) {
                    // A player of kind 0 draws its sprite in every state, after a pending muzzle
                    // image; kind 1 blinks frame 0; any other kind shows only its death sprite.
                    if (this.player.kind == 0) {
                        switch (this.player.state) {
                            case 0:
                                if (this.bombFlash) {
                                    this.bombFlash = false;
                                    g.drawImage(this.flashImage, this.player.bounds.x + ((this.player.bounds.width - this.flashImage.getWidth()) >> 1) + 2, this.player.bounds.y - this.flashImage.getHeight(), 20);
                                }

                                this.player.sprite.paint(g);
                                break;
                            case 1:
                                if (this.bombFlash) {
                                    this.bombFlash = false;
                                    g.drawImage(this.flashImage, this.player.bounds.x + ((this.player.bounds.width - this.flashImage.getWidth()) >> 1) + 2, this.player.bounds.y - this.flashImage.getHeight(), 20);
                                }

                                this.player.sprite.paint(g);
                                break;
                            case 2:
                                if (this.bombFlash) {
                                    this.bombFlash = false;
                                    g.drawImage(this.flashImage, this.player.bounds.x + ((this.player.bounds.width - this.flashImage.getWidth()) >> 1) + 2, this.player.bounds.y - this.flashImage.getHeight(), 20);
                                }

                                this.player.sprite.paint(g);
                                break;
                        }

                        if (ScreenRenderer.playMode == 0 && ScreenRenderer.currentLevel == 0) {
                            drawArrows(g);
                        }
                    } else if (this.player.kind == 1) {
                        if (this.waterFrame % 4 == 0) {
                            switch (this.player.state) {
                                case 0:
                                    playerSprites[0].render(g, this.player.bounds.x, this.player.bounds.y, 0);
                                    break;
                                case 1:
                                    playerSprites[0].render(g, this.player.bounds.x, this.player.bounds.y, 0);
                                    break;
                                case 2:
                                    playerSprites[0].render(g, this.player.bounds.x, this.player.bounds.y, 0);
                                    break;
                            }
                        }

                        if (ScreenRenderer.boardState == 3) {
                            this.waterFrame++;
                            if (this.waterFrame > 100) {
                                this.waterFrame = 0;
                            }
                        }

                        if (ScreenRenderer.playMode == 0 && ScreenRenderer.currentLevel == 0) {
                            drawArrows(g);
                        }
                    } else {
                        this.player.deathSprite.paint(g);
                    }

                    drawShots(g);
                }
                // Pickup bursts attached to player.
                if (this.bonusItems != null) {
                    for (int i = this.bonusItems.size() - 1; i >= 0; i--) {
                        StreamState state = (StreamState) this.bonusItems.elementAt(i);

                        // Collected pickups play their burst on the player and are removed on the
                        // frame the animation reaches its last frame with tick 0.
                        if (!state.enabled) {
                            switch (state.flags) {
                                case 1:
                                    state.list.update(GameScreen.frameTime);
                                    state.list.setX(this.player.bounds.x);
                                    state.list.setY(this.player.bounds.y);
                                    state.list.paint(g);

                                    if (state.list.getFrame() == state.list.getFrameCount() - 1 && state.list.getFrameTick() == 0) {
                                        this.bonusItems.removeElementAt(i);
                                    }
                                    break;
                                case 2:
                                    state.list.update(GameScreen.frameTime);
                                    state.list.setX(this.player.bounds.x);
                                    state.list.setY(this.player.bounds.y);
                                    state.list.paint(g);

                                    if (state.list.getFrame() == state.list.getFrameCount() - 1 && state.list.getFrameTick() == 0) {
                                        this.bonusItems.removeElementAt(i);
                                    }
                                    break;
                                case 3:
                                    state.list.update(GameScreen.frameTime);
                                    state.list.setX(this.player.bounds.x);
                                    state.list.setY(this.player.bounds.y);
                                    state.list.paint(g);

                                    if (state.list.getFrame() == state.list.getFrameCount() - 1 && state.list.getFrameTick() == 0) {
                                        this.bonusItems.removeElementAt(i);
                                    }
                                    break;
                            }
                        }
                    }
                }
                // Effects and bubbles drawn over the actors.
                if ((ScreenRenderer.currentLevel == 3 || ScreenRenderer.currentLevel == 7 || ScreenRenderer.currentLevel == 11) && ScreenRenderer.playMode == 0) {
                    for (int i = this.enemies.length - 1; i >= 0; i--) {
                        if (this.enemies[i].active) {
                            if (this.enemies[i].status == 2) {
                                // On the boss levels the sprite is still drawn under the death
                                // effect's first frame.
                                if (this.enemies[i].deathSprite.getFrame() == 0) {
                                    this.enemies[i].sprite.paint(g);
                                }
                                this.enemies[i].deathSprite.paint(g);
                            }

                            if (this.enemies[i].spawnsBubbles) {
                                for (int j = this.enemies[i].bubbles.size() - 1; j >= 0; j--) {
                                    Bubble obj = (Bubble) this.enemies[i].bubbles.elementAt(j);
                                    g.drawImage(this.icon, obj.bounds.x, obj.bounds.y, 20);
                                }
                            }
                        }
                    }
                } else {
                    for (int i = this.enemies.length - 1; i >= 0; i--) {
                        if (this.enemies[i].active && this.enemies[i].engaged) {
                            if (this.enemies[i].status == 2) {
                                this.enemies[i].deathSprite.paint(g);
                            }

                            if (this.enemies[i].spawnsBubbles) {
                                for (int j = this.enemies[i].bubbles.size() - 1; j >= 0; j--) {
                                    Bubble obj = (Bubble) this.enemies[i].bubbles.elementAt(j);
                                    g.drawImage(this.icon, obj.bounds.x, obj.bounds.y, 20);
                                }
                            }
                        }
                    }
                }

                // The HUD is drawn after every actor, so it stays on top.
                drawStatusBars(g);

                // Of the four states that reach this pass, only state 3 draws the pause
                // icon. It sits one pixel to the right of the width of carTypes[1].
                if (ScreenRenderer.boardState != 9 && ScreenRenderer.boardState != 13 && ScreenRenderer.boardState != 2) {
                    g.drawImage(pauseIcon, carTypes[1].getWidth() + 1, -5, 20);
                }

                if (ScreenRenderer.playMode == 0) {
                    drawDistanceMeter(g);
                }
                // Bottom bar overlay in states 9 and 13.
                if (ScreenRenderer.boardState == 9) {
                    // The bar starts ListMenu.margin above bottomY and is barY plus two margins
                    // tall.
                    this.game.drawButton(g, 0, ListMenu.bottomY - ListMenu.margin, ScreenRenderer.screenWidth, ListMenu.margin + ListMenu.barHeight + ListMenu.margin, ScreenRenderer.fillColor);

                    GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
                    GameScreen.animator.draw(g, ListMenu.margin, ListMenu.bottomY, 17);
                } else if (ScreenRenderer.boardState == 13) {
                    this.game.drawButton(g, 0, ListMenu.bottomY - ListMenu.margin, ScreenRenderer.screenWidth, ListMenu.margin + ListMenu.barHeight + ListMenu.margin, ScreenRenderer.fillColor);

                    GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
                    GameScreen.animator.draw(g, ListMenu.margin, ListMenu.bottomY, 17);

                } else {
                    switch (ScreenRenderer.boardState) {
                    }
                }
                return;
            case 12:
                // Full-screen message on a black background.
                g.setColor(-16777216);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);

                GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
                // State 12 shows its question with YES and NO labels on black.
                String text = GameScreen.textTable.getText(49);

                GameScreen.bitmapFont.drawString(g, text, ScreenRenderer.screenWidth >> 1, ScreenRenderer.screenHeight >> 1, 17);
                this.game.drawCenterLabel(Sound.YES, Sound.NO, g, true);
                break;
            case 10:
                // Full-screen message on a light background.
                g.setColor(16248798);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);

                GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
                String text2 = GameScreen.textTable.getText(51);

                GameScreen.bitmapFont.drawString(g, text2, ScreenRenderer.screenWidth >> 1, ScreenRenderer.screenHeight >> 1, 17);
                this.game.drawCenterLabel(Sound.YES, Sound.NO, g, true);
                break;
            case 6:
                // Menu screen state.
                ScreenRenderer.scoreScreen.drawScreen(g);
                break;
            case 7:
            case 8:
                ScreenRenderer.scoreScreen.paintBoard(g, ScreenRenderer.boardState);
                break;
            case 4:
            case 5:
                // Score summary overlay.
                g.setColor(-5460820);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
                g.setColor(-16777216);
                g.fillRect(2, 2, ScreenRenderer.screenWidth - 4, ScreenRenderer.screenHeight - 4);

                // Choose which summary title/value to show.
                switch (ScreenRenderer.playMode) {
                    case 0:
                        GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);

                        if (ScreenRenderer.currentLevel == 3 || ScreenRenderer.currentLevel == 7 || ScreenRenderer.currentLevel == 11) {
                            // The labels are rebuilt on every paint. The third label depends on
                            // the current level's group.
                            this.summaryLabels = new String[]{
                                    GameScreen.textTable.getText(130),
                                    GameScreen.textTable.getText(131),
                                    GameScreen.textTable.getText(36),
                                    GameScreen.textTable.getText(134)
                            };
                        } else {
                            this.summaryLabels = new String[]{
                                    GameScreen.textTable.getText(130),
                                    GameScreen.textTable.getText(131),
                                    GameScreen.textTable.getText(132),
                                    GameScreen.textTable.getText(134)
                            };
                        }

                        // Each row is 2 * padding tall and the block is centred vertically. For
                        // example, padding 10 with 4 rows is 80 pixels, so on a 320-pixel screen
                        // the rows start at 120, 140, 160 and 180.
                        int t1 = (ScreenRenderer.padding << 1) * this.summaryLabels.length;
                        int c1 = (ScreenRenderer.screenHeight - t1) >> 1;
                        // Values start half a " : " width past the width of text 36, and the block
                        // width leaves room for five value digits.
                        int c2 = GameScreen.bitmapFont.stringWidth(" : ");
                        String text3 = GameScreen.textTable.getText(36);

                        int c3 = GameScreen.bitmapFont.stringWidth(text3);
                        int c4 = c3 + c2 + GameScreen.bitmapFont.stringWidth("99999");

                        for (byte b = 0; b < this.summaryLabels.length; b++) {
                            int c5 = (ScreenRenderer.screenWidth - c4) >> 1;
                            int c6 = c1 + (ScreenRenderer.padding << 1) * b;

                            GameScreen.bitmapFont.drawString(g, this.summaryLabels[b], c5, c6, 20);
                            GameScreen.bitmapFont.drawString(g, ": " + this.scoreBreakdown[b], c5 + c3 + (c2 >> 1), c6, 20);
                        }
                        break;
                    case 1:
                        String[] labels = new String[]{
                                GameScreen.textTable.getText(131),
                                GameScreen.textTable.getText(132),
                                GameScreen.textTable.getText(134)
                        };

                        int t2 = (ScreenRenderer.padding << 1) * labels.length;
                        int c7 = (ScreenRenderer.screenHeight - t2) >> 1;
                        int c8 = GameScreen.bitmapFont.stringWidth(" : ");
                        String text4 = GameScreen.textTable.getText(36);

                        int c9 = GameScreen.bitmapFont.stringWidth(text4);
                        int c10 = c9 + c8 + GameScreen.bitmapFont.stringWidth("99999");

                        for (byte b = 0; b < labels.length; b++) {
                            int c11 = (ScreenRenderer.screenWidth - c10) >> 1;
                            int c12 = c7 + (ScreenRenderer.padding << 1) * b;

                            GameScreen.bitmapFont.drawString(g, labels[b], c11, c12, 20);
                            // These rows show scoreBreakdown[0] to [2] by row index, next to the
                            // three labels listed.
                            GameScreen.bitmapFont.drawString(g, ": " + this.scoreBreakdown[b], c11 + c9 + (c8 >> 1), c12, 20);
                        }
                        break;
                }
                // Soft key labels for the summary.
                if (ScreenRenderer.boardState == 4) {
                    // The soft key labels depend on whether totalScore would enter the score
                    // table.
                    if (ScreenRenderer.scoreScreen.isTopScore(totalScore, ScreenRenderer.playMode)) {
                        this.game.drawCenterLabel(38, 52, g, false);
                    } else {
                        this.game.drawCornerIcons(-1, 7, g, false);
                    }
                }
                break;
            case 11:
                // Title image plus soft key labels.
                g.setColor(ScreenRenderer.fillColor);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
                g.drawImage(titleImage, ScreenRenderer.screenWidth >> 1, 0, 17);

                GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
                GameScreen.animator.draw(g, ListMenu.margin, ListMenu.bottomY, 17);

                this.game.drawCornerIcons(-1, -1, g, true);
                break;
            case 14:
                drawCharacterSelect(g);
                break;
            case 15:
                drawMap(g);
                break;
            case 16:
                drawMessageScreen(g);
                break;
        }
    }

    public void drawProgressBar(Graphics g) {
        // Loading progress bar; advances one step per call until it is full.
        g.setColor(255, 255, 255);

        g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);

        // 25 frames fill the bar: frame 10 shows 40 percent.
        this.loadPercent = ((ScreenRenderer.frame * 100) / 25);
        if (this.loadPercent >= 100) {
            this.loadPercent = 100;
        }

        g.setColor(16777215);

        // screenWidth / 100 * 100 rounds down to whole hundreds, so 240 gives a 204-pixel bar and
        // a fill of 2 pixels per percent.
        int barWidth = (ScreenRenderer.screenWidth / 100 * 100) + 4;
        int barY = (ScreenRenderer.screenHeight - 30) - 10;
        int barX = (ScreenRenderer.screenWidth - barWidth) >> 1;

        g.setColor(4276545);
        GameScreen.fillRoundRect(g, barX, barY, barWidth, 15, 15, 15);

        g.setColor(1907997);
        GameScreen.fillRoundRect(g, barX + 1, barY + 1, barWidth - 2, 13, 13, 13);

        g.setColor(200, 137, 100);
        GameScreen.fillRoundRect(g, barX + 2, barY + 2, (barWidth / 100) * this.loadPercent, 11, 11, 11);

        if (this.loadPercent < 100) {
            // Each drawn frame advances the shared frame counter, which runLoadingStep and
            // onPaint's subState 2 read to pick their step.
            ScreenRenderer.frame++;
        } else {
            // A full bar ends loading: boardState 9 shows the stage title.
            ScreenRenderer.boardState = 9;
            drawStageTitle();
        }
    }

    // Load resources based on current mode and device width
    public void loadResources() {
        int w = ScreenRenderer.screenWidth;
        switch (mode) {
            case 0:
                // Mode 0 uses eight connector sets, one per side tile kind including bonus tile 7;
                // the width band picks which block of resource ids is loaded.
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
                // Tile sizes come from frame 0 of each set.
                frameCount = connectorSprites.length;
                frameWidths = new int[frameCount];
                frameHeights = new int[frameCount];
                for (int i = 0; i < frameCount; i++) {
                    frameWidths[i] = connectorSprites[i][0].width;
                    frameHeights[i] = connectorSprites[i][0].height;
                }
                roadImages = ImageLoader.loadSprites(R.GAME_BACKGROUND);
                // roadWidth and distance are static and come from the first background image.
                // initLayout divides by distance, so this method must run first, and a zero-height
                // image would make that division throw.
                roadWidth = roadImages[0].width;
                distance = roadImages[0].height;
                bgImages = ImageLoader.loadSprites(R.IMAGE_BG_SKY2);
                bgCount = bgImages.length;
                ScreenRenderer.borderLight = -5460820;
                ScreenRenderer.fillColor = -16777216;
                // frameSetA is replaced on every load.
                if (GameScreen.frameSetA != null) GameScreen.frameSetA = null;
                GameScreen.frameSetA = ImageLoader.loadSprites(R.IMAGE_SPRITESHEET_A);
                break;

            case 1:
                roadImages = ImageLoader.loadSprites(R.GAME_BACKGROUND_SMALL);
                roadWidth = roadImages[0].width;
                distance = roadImages[0].height;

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
                roadImages = ImageLoader.loadSprites(R.GAME_BACKGROUND_ALT);
                roadWidth = roadImages[0].width;
                distance = roadImages[0].height;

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

            case 3:
                // Mode 3 uses altTileImages for road, sides and decor alike; frameCount is its
                // length.
                altTileImages = ImageLoader.loadSprites(R.IMAGE_ALT_TILES);
                frameCount = altTileImages.length;
                roadWidth = altTileImages[0].width;
                distance = altTileImages[0].height;
                ScreenRenderer.borderLight = -5460820;
                ScreenRenderer.fillColor = -16777216;
                if (GameScreen.frameSetA != null) GameScreen.frameSetA = null;
                GameScreen.frameSetA = ImageLoader.loadSprites(R.IMAGE_SPRITESHEET_A);
                break;
        }
        ImageLoader.flush();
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
        bricks[brickCount - 1].state = 0;
        bricks[brickCount - 1].bounds.width = roadWidth;
        bricks[brickCount - 1].bounds.height = distance;
        // The new brick stacks directly above the one now second from the end, so brickCount must
        // be at least 2.
        bricks[brickCount - 1].bounds.y = bricks[brickCount - 2].bounds.y - bricks[brickCount - 1].bounds.height;
        bricks[brickCount - 1].bounds.x = bricks[brickCount - 2].bounds.x;
    }

    // Release all resource arrays
    public void releaseResources() {
        // Each element is nulled before its array is dropped. frameWidths, frameHeights and the
        // static roadWidth and distance are left untouched.
        if (roadImages != null) {
            for (int i = 0; i < roadImages.length; i++) roadImages[i] = null;
            roadImages = null;
        }
        if (altTileImages != null) {
            for (int i = 0; i < altTileImages.length; i++) altTileImages[i] = null;
            altTileImages = null;
        }
        if (connectorSprites != null) {
            for (int i = 0; i < connectorSprites.length; i++) {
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
    protected void onKeyReleased(int keyCode) {
        switch (keyCode) {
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
        // Requires loadResources for the same mode to have run, so that roadWidth and distance
        // are set. leftBound and rightBound are written through and must already exist.
        switch (mode) {
            case 0:
            case 1:
            case 2:
                // Bricks cover the screen plus a scroll margin: height 320 with 80-pixel segments
                // gives 6 bricks.
                if (ScreenRenderer.screenHeight % distance == 0) {
                    brickCount = ScreenRenderer.screenHeight / distance + 2;
                } else {
                    brickCount = ScreenRenderer.screenHeight / distance + 3;
                }
                bricks = new Brick[brickCount];

                for (int rowIndex = 0; rowIndex < brickCount; rowIndex++) {
                    bricks[rowIndex] = new Brick();
                    bricks[rowIndex].state = 0;
                    // Centres the road horizontally. For example, width 240 and roadWidth 176
                    // give 120 - 88 = 32.
                    bricks[rowIndex].bounds.x = (ScreenRenderer.screenWidth >> 1) - (roadWidth >> 1);
                    // Brick 0's top is one segment above the bottom edge and each next brick sits
                    // one segment higher.
                    bricks[rowIndex].bounds.y = ScreenRenderer.screenHeight - distance - distance * rowIndex;
                    bricks[rowIndex].bounds.width = roadWidth;
                    bricks[rowIndex].bounds.height = distance;
                }

                if (mode == 1) {
                    gridArea = new Rect2();
                    // Mode 1 insets the grid by 13 px on each side. Its width is a quarter of what
                    // remains, so a roadWidth of 186 gives (186 - 26) / 4 = 40.
                    gridArea.x = bricks[0].bounds.x + 13;
                    gridArea.y = 0;
                    gridArea.width = (roadWidth - 26) / 4;
                    gridArea.height = ScreenRenderer.screenHeight;
                    // Walls fill the space outside the grid on each side, mirrored, so enemies and
                    // the player move in the road between them.
                    leftBound.x = 0;
                    leftBound.y = 0;
                    leftBound.width = gridArea.x;
                    leftBound.height = ScreenRenderer.screenHeight;
                    rightBound.x = ScreenRenderer.screenWidth - leftBound.width;
                    rightBound.y = 0;
                    rightBound.width = leftBound.width;
                    rightBound.height = ScreenRenderer.screenHeight;
                } else {
                    gridArea = new Rect2();
                    gridArea.x = bricks[0].bounds.x;
                    gridArea.y = 0;
                    gridArea.width = roadWidth / 4;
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

                for (int rowIndex = 0; rowIndex < brickCount; rowIndex++) {
                    bricks[rowIndex] = new Brick();
                    bricks[rowIndex].state = 0;
                    bricks[rowIndex].bounds.x = (ScreenRenderer.screenWidth >> 1) - (roadWidth >> 1);
                    bricks[rowIndex].bounds.y = ScreenRenderer.screenHeight - distance - distance * rowIndex;
                    bricks[rowIndex].bounds.width = roadWidth;
                    bricks[rowIndex].bounds.height = distance;
                }

                leftBound.x = 0;
                leftBound.y = 0;
                // Mode 3 walls are 5 pixels wide and no gridArea is made, so its levels place
                // their bosses without columns.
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
                bricks[i].release();
                bricks[i] = null;
            }
            bricks = null;
        }
        if (gridArea != null) gridArea = null;
    }

    public void noOp() {}

	// Shifts the left stack down from the given slot and deals a new entry into the last slot.
	public void refillLeftStack(int start) {
		switch (mode) {
		case 0: {
			// Fields are copied one value at a time, so each slot keeps its own buffer object. The
			// last slot keeps its old contents until the deal below overwrites them. decorRows
			// must be at least 2, because the new card is placed relative to slot decorRows - 2.
			for (; start < decorRows - 1; start++) {
				extras[start].ready = extras[start + 1].ready;
				extras[start].locked = extras[start + 1].locked;
				extras[start].state = extras[start + 1].state;
				extras[start].buffer.x = extras[start + 1].buffer.x;
				extras[start].buffer.y = extras[start + 1].buffer.y;
				extras[start].buffer.width = extras[start + 1].buffer.width;
				extras[start].buffer.height = extras[start + 1].buffer.height;
			}

			int pick = randomRange(0, leftPile.size() - 1);
			extras[decorRows - 1].state = leftPile.byteAt(pick);
			leftPile.removeAt(pick);
			extras[decorRows - 1].ready = true;
			extras[decorRows - 1].buffer.width = bgImages[extras[decorRows - 1].state].width;
			extras[decorRows - 1].buffer.height = bgImages[extras[decorRows - 1].state].height;
			
			// Image 1 goes at x 14; every other image stands against leftBound's inner edge.
			if (extras[decorRows - 1].state == 1) {
				extras[decorRows - 1].buffer.x = 14;
			} else {
				extras[decorRows - 1].buffer.x = leftBound.x + leftBound.width
						- bgImages[extras[decorRows - 1].state].width;
			}

			if (decorStagger) {
				// The new card sits one row above the previous one. prev.y minus offset is the top
				// of the previous row, and each card is centred in its row. '-' binds tighter than
				// '>>', so (a - b >> 1) is (a - b) / 2 rounded down. When staggered, the row height
				// is decorGap >> 1. With decorGap 40, a previous card at y 300 with height 10,
				// and a new card of height 16, offset is 5 and y = 300 - 5 - 20 - 20 + 2 = 257.
				int spare = (decorGap >> 1) - extras[decorRows - 2].buffer.height;
				int offset = spare >> 1;
				extras[decorRows - 1].buffer.y = extras[decorRows - 2].buffer.y - offset - (decorGap >> 1) - (decorGap >> 1)
						+ ((decorGap >> 1) - extras[decorRows - 1].buffer.height >> 1);
			} else {
				// Same layout with a full decorGap row. decorGap 40, a previous card at y 300
				// with height 20, and a new card of height 30 give offset 10 and y = 300 - 10 - 40
				// + 5 = 255. A card taller than the row makes spare negative, and >> then rounds
				// toward minus infinity, so -5 becomes -3.
				int spare = decorGap - extras[decorRows - 2].buffer.height;
				int offset = spare >> 1;
				extras[decorRows - 1].buffer.y = extras[decorRows - 2].buffer.y - offset - decorGap
						+ (decorGap - extras[decorRows - 1].buffer.height >> 1);
			}

			// A new card that overlaps a left bonus tile is unlocked; any other new card is
			// locked.
			if (bonusItem.ready && bonusItem.state == 0) {
				if (intersects(extras[decorRows - 1].buffer,bonusItem.buffer))
					extras[decorRows - 1].locked = false;
				else
					extras[decorRows - 1].locked = true;
			}
			break;
		}
		case 1:
		case 2: {
			for (; start < decorRows - 1; start++) {
				extras[start].ready = extras[start + 1].ready;
				extras[start].locked = extras[start + 1].locked;
				extras[start].state = extras[start + 1].state;
				extras[start].buffer.x = extras[start + 1].buffer.x;
				extras[start].buffer.y = extras[start + 1].buffer.y;
				extras[start].buffer.width = extras[start + 1].buffer.width;
				extras[start].buffer.height = extras[start + 1].buffer.height;
			}

			int pick = randomRange(0, leftPile.size() - 1);
			extras[decorRows - 1].state = leftPile.byteAt(pick);
			leftPile.removeAt(pick);
			extras[decorRows - 1].ready = true;
			extras[decorRows - 1].buffer.width = bgImages[extras[decorRows - 1].state].width;
			extras[decorRows - 1].buffer.height = bgImages[extras[decorRows - 1].state].height;
			
			if (extras[decorRows - 1].state == 0 || extras[decorRows - 1].state == 3) {
				extras[decorRows - 1].buffer.x = (frameWidths[0] - bgImages[extras[decorRows - 1].state].width)
						- randomRange(5, 10);
			} else {
				extras[decorRows - 1].buffer.x = frameWidths[0] - bgImages[extras[decorRows - 1].state].width;
			}

			if (decorStagger) {
				int spare = (decorGap >> 1) - extras[decorRows - 2].buffer.height;
				int offset = spare >> 1;
				extras[decorRows - 1].buffer.y = extras[decorRows - 2].buffer.y - offset - (decorGap >> 1) - (decorGap >> 1)
						+ ((decorGap >> 1) - extras[decorRows - 1].buffer.height >> 1);
			} else {
				int spare = decorGap - extras[decorRows - 2].buffer.height;
				int offset = spare >> 1;
				extras[decorRows - 1].buffer.y = extras[decorRows - 2].buffer.y - offset - decorGap
						+ (decorGap - extras[decorRows - 1].buffer.height >> 1);
			}

			// bonusBox serves as scratch space here and its fields are overwritten. Only the
			// top edge is reflected: with boardHeight 320 and y 100, the box starts at 220 and
			// keeps its height.
			if (bonusItem.ready && bonusItem.state == 1) {
				// Mirror the bonus item vertically before testing for overlap.
				bonusBox.x = bonusItem.buffer.x;
				bonusBox.y = boardHeight - bonusItem.buffer.y;
				bonusBox.width = bonusItem.buffer.width;
				bonusBox.height = bonusItem.buffer.height;
				if (intersects(extras[decorRows - 1].buffer,bonusBox))
					extras[decorRows - 1].locked = false;
				else
					extras[decorRows - 1].locked = true;
			}
			break;
		}
		case 3: {
			for (; start < decorRows - 1; start++) {
				extras[start].ready = extras[start + 1].ready;
				extras[start].locked = extras[start + 1].locked;
				extras[start].state = extras[start + 1].state;
				extras[start].buffer.x = extras[start + 1].buffer.x;
				extras[start].buffer.y = extras[start + 1].buffer.y;
				extras[start].buffer.width = extras[start + 1].buffer.width;
				extras[start].buffer.height = extras[start + 1].buffer.height;
			}

			// Mode 3 deals one of the two decor images, with no pile.
			extras[decorRows - 1].state = (byte) randomRange(0, 1);
			extras[decorRows - 1].ready = true;
			extras[decorRows - 1].buffer.width = altTileImages[extras[decorRows - 1].state + 2].width;
			extras[decorRows - 1].buffer.height = altTileImages[extras[decorRows - 1].state + 2].height;

			// Alternate between the left and right half of the screen.
			dealCount++;
			// dealCount grows on every mode 3 deal. Even counts place x from 10 to half the
			// screen width. Odd counts place it from half plus 10 to the right edge minus the card
			// width. On a screen 240 wide that is 10..120 or 130..240 - width.
			if (dealCount % 2 == 0) {
				extras[decorRows - 1].buffer.x = randomRange(10, ScreenRenderer.screenWidth >> 1);
			} else {
				extras[decorRows - 1].buffer.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10,
						ScreenRenderer.screenWidth - extras[decorRows - 1].buffer.width);
			}

			int spare = (decorGap >> 1) - extras[decorRows - 2].buffer.height;
			int offset = spare >> 1;
			extras[decorRows - 1].buffer.y = extras[decorRows - 2].buffer.y - offset - (decorGap >> 1) - (decorGap >> 1)
					+ ((decorGap >> 1) - extras[decorRows - 1].buffer.height >> 1);
			break;
		}
		default:
			break;
		}

	}

	// Shifts the right stack down from the given slot and deals a new entry into the last slot.
	public void refillRightStack(int start) {
		switch (mode) {
		case 0: {
			for (; start < decorRows - 1; start++) {
				rightStack[start].ready = rightStack[start + 1].ready;
				rightStack[start].locked = rightStack[start + 1].locked;
				rightStack[start].state = rightStack[start + 1].state;
				rightStack[start].buffer.x = rightStack[start + 1].buffer.x;
				rightStack[start].buffer.y = rightStack[start + 1].buffer.y;
				rightStack[start].buffer.width = rightStack[start + 1].buffer.width;
				rightStack[start].buffer.height = rightStack[start + 1].buffer.height;
			}

			int pick = randomRange(0, rightPile.size() - 1);
			rightStack[decorRows - 1].state = rightPile.byteAt(pick);
			rightPile.removeAt(pick);
			rightStack[decorRows - 1].ready = true;
			rightStack[decorRows - 1].buffer.width = bgImages[rightStack[decorRows - 1].state].width;
			rightStack[decorRows - 1].buffer.height = bgImages[rightStack[decorRows - 1].state].height;
			
			// Image 1 goes 14 pixels in from the right edge; the others sit rightBound's width in
			// from it.
			if (rightStack[decorRows - 1].state == 1) {
				rightStack[decorRows - 1].buffer.x = ScreenRenderer.screenWidth - 14;
			} else {
				rightStack[decorRows - 1].buffer.x = ScreenRenderer.screenWidth - rightBound.width;
			}

			if (decorStagger) {
				int spare = (decorGap >> 1) - rightStack[decorRows - 2].buffer.height;
				int offset = spare >> 1;
				rightStack[decorRows - 1].buffer.y = rightStack[decorRows - 2].buffer.y - offset - decorGap
						+ ((decorGap >> 1) - rightStack[decorRows - 1].buffer.height >> 1);
			} else {
				int spare = decorGap - rightStack[decorRows - 2].buffer.height;
				int offset = spare >> 1;
				rightStack[decorRows - 1].buffer.y = rightStack[decorRows - 2].buffer.y - offset - decorGap
						+ (decorGap - rightStack[decorRows - 1].buffer.height >> 1);
			}

			if (bonusItem.ready && bonusItem.state == 1) {
				if (intersects(rightStack[decorRows - 1].buffer,bonusItem.buffer))
					rightStack[decorRows - 1].locked = false;
				else
					rightStack[decorRows - 1].locked = true;
			}
			break;
		}
		case 1:
		case 2: {
			for (; start < decorRows - 1; start++) {
				rightStack[start].ready = rightStack[start + 1].ready;
				rightStack[start].locked = rightStack[start + 1].locked;
				rightStack[start].state = rightStack[start + 1].state;
				rightStack[start].buffer.x = rightStack[start + 1].buffer.x;
				rightStack[start].buffer.y = rightStack[start + 1].buffer.y;
				rightStack[start].buffer.width = rightStack[start + 1].buffer.width;
				rightStack[start].buffer.height = rightStack[start + 1].buffer.height;
			}

			int pick = randomRange(0, rightPile.size() - 1);
			rightStack[decorRows - 1].state = rightPile.byteAt(pick);
			rightPile.removeAt(pick);
			rightStack[decorRows - 1].ready = true;
			rightStack[decorRows - 1].buffer.width = bgImages[rightStack[decorRows - 1].state].width;
			rightStack[decorRows - 1].buffer.height = bgImages[rightStack[decorRows - 1].state].height;
			
			if (rightStack[decorRows - 1].state == 0 || rightStack[decorRows - 1].state == 3) {
				rightStack[decorRows - 1].buffer.x = ScreenRenderer.screenWidth - frameWidths[0]
						+ randomRange(5, 10);
			} else {
				rightStack[decorRows - 1].buffer.x = ScreenRenderer.screenWidth - frameWidths[0];
			}

			if (decorStagger) {
				int spare = (decorGap >> 1) - rightStack[decorRows - 2].buffer.height;
				int offset = spare >> 1;
				rightStack[decorRows - 1].buffer.y = rightStack[decorRows - 2].buffer.y - offset - decorGap
						+ ((decorGap >> 1) - rightStack[decorRows - 1].buffer.height >> 1);
			} else {
				int spare = decorGap - rightStack[decorRows - 2].buffer.height;
				int offset = spare >> 1;
				rightStack[decorRows - 1].buffer.y = rightStack[decorRows - 2].buffer.y - offset - decorGap
						+ (decorGap - rightStack[decorRows - 1].buffer.height >> 1);
			}

			if (bonusItem.ready && bonusItem.state == 0) {
				// Mirror the bonus item vertically before testing for overlap.
				bonusBox.x = bonusItem.buffer.x;
				bonusBox.y = boardHeight - bonusItem.buffer.y;
				bonusBox.width = bonusItem.buffer.width;
				bonusBox.height = bonusItem.buffer.height;
				if (intersects(rightStack[decorRows - 1].buffer, bonusBox))
					rightStack[decorRows - 1].locked = false;
				else
					rightStack[decorRows - 1].locked = true;
			}
			break;
		}
		default:
			break;
		}
	}

	// Spawns a drop above the given enemy, clamped between the side bounds.
	public void spawnDrop(int index) {
		StreamState drop = new StreamState();
		if (drop.list.getSprite() == null) {
			drop.list.setSprite(pickupSprite);
		}

		// phase picks the drop: 1 a flag 1 pickup, 2 a flag 2 pickup, 3 a flag 3 coin; any other
		// phase drops nothing.
		switch (enemies[index].phase) {
		case 1: {
			drop.flags = 1;
			drop.itemBounds.width = pickupFrames[1].width;
			drop.itemBounds.height = pickupFrames[1].height;
			drop.itemBounds.x = enemies[index].bounds.x + (enemies[index].bounds.width - drop.itemBounds.width >> 1);
			if (drop.itemBounds.x + drop.itemBounds.width > rightBound.x) {
				drop.itemBounds.x = rightBound.x - drop.itemBounds.width;
			} else if (drop.itemBounds.x < leftBound.width) {
				drop.itemBounds.x = leftBound.width;
			}

			// The drop starts one and a half enemy heights above the enemy's top.
			drop.itemBounds.y = enemies[index].bounds.y - enemies[index].bounds.height - (enemies[index].bounds.height >> 1);
			bonusItems.addElement(drop);
			break;
		}
		case 2: {
			drop.flags = 2;
			drop.itemBounds.width = pickupFrames[0].width;
			drop.itemBounds.height = pickupFrames[0].height;
			drop.itemBounds.x = enemies[index].bounds.x + (enemies[index].bounds.width - drop.itemBounds.width >> 1);
			if (drop.itemBounds.x + drop.itemBounds.width > rightBound.x) {
				drop.itemBounds.x = rightBound.x - drop.itemBounds.width;
			} else if (drop.itemBounds.x < leftBound.width) {
				drop.itemBounds.x = leftBound.width;
			}

			drop.itemBounds.y = enemies[index].bounds.y - enemies[index].bounds.height - (enemies[index].bounds.height >> 1);
			bonusItems.addElement(drop);
			break;
		}
		case 3: {
			drop.flags = 3;
			drop.itemBounds.width = pickupFrames[2].width;
			drop.itemBounds.height = pickupFrames[2].height;
			drop.itemBounds.x = enemies[index].bounds.x + (enemies[index].bounds.width - drop.itemBounds.width >> 1);
			if (drop.itemBounds.x + drop.itemBounds.width > rightBound.x) {
				drop.itemBounds.x = rightBound.x - drop.itemBounds.width;
			} else if (drop.itemBounds.x < leftBound.width) {
				drop.itemBounds.x = leftBound.width;
			}

			drop.itemBounds.y = enemies[index].bounds.y - enemies[index].bounds.height - (enemies[index].bounds.height >> 1);
			bonusItems.addElement(drop);
			break;
		}
		}
	}

	/**
	 * Each ScreenRenderer.frame value from 1 to 7 runs one loading step; any other value does nothing here
	 * beyond the pause icon check.
	 */
	public void runLoadingStep() {
		// Pick the pause icon that fits the screen width.
		if (Board.pauseIcon == null) {
			// pauseIcon is static, so the image is chosen once and shared by every Board. Widths
			// between the listed ranges, such as 300, fall to the last branch, which loads the
			// same image as the wide screens.
			if (ScreenRenderer.screenWidth <= 240) {
				Board.pauseIcon = ImageLoader.getImage(34820);
			} else if (ScreenRenderer.screenWidth >= 320 && ScreenRenderer.screenWidth <= 400) {
				Board.pauseIcon = ImageLoader.getImage(34819);

			} else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 500) {
				Board.pauseIcon = ImageLoader.getImage(34821);
			} else if (ScreenRenderer.screenWidth >= 700 && ScreenRenderer.screenWidth <= 900) {
				Board.pauseIcon = ImageLoader.getImage(34822);
			} else if (ScreenRenderer.screenWidth >= 920) {
				Board.pauseIcon = ImageLoader.getImage(34822);
			} else {
				Board.pauseIcon = ImageLoader.getImage(34822);
			}

		}

		// Order matters: the old level is released first, the mode is chosen before resources
		// load, and setupLevel or startGame runs last because it reads the images and sizes the
		// earlier steps stored.
		if (ScreenRenderer.frame == 1) {
			releaseLevel();
		} else if (ScreenRenderer.frame == 2) {
			updateDifficulty();
		} else if (ScreenRenderer.frame == 3) {
			loadResources();
		} else if (ScreenRenderer.frame == 4) {
			// An out-of-bounds index while loading enemy images is printed and swallowed, so this
			// method returns normally.
			try {
				loadEnemyImages();
			} catch (ArrayIndexOutOfBoundsException e) {
				System.out.println("ArrayEx");
			}
		} else if (ScreenRenderer.frame == 5) {
			loadPlayerImages(playerType);
		} else if (ScreenRenderer.frame == 6) {
			loadImages();
		} else if (ScreenRenderer.frame == 7) {
			if (ScreenRenderer.playMode == 0) {
				setupLevel();
			} else {
				startGame();
			}
		}
	}

	// Pushes overlapping enemies apart and costs each of them a hit point.
	public void resolveOverlaps(int index) {
		for (int other = enemies.length - 1; other >= 0; other--) {
			if (other != index && enemies[other].status != 2) {
				if (intersects(enemies[index].bounds, enemies[other].bounds)) {
					// direction 1 is left, 2 right, 3 straight on. Depending on the other's
					// direction and side, one of the pair is pushed to the other's edge and
					// usually turned.
					switch (enemies[index].direction) {
					case 1:
						if (enemies[other].direction == 2) {
							enemies[index].direction = 2;
							enemies[index].bounds.x = enemies[other].bounds.x + enemies[other].bounds.width;
							enemies[index].sprite.setX(enemies[index].bounds.x);
							enemies[other].direction = 1;
						} else if (enemies[other].direction == 1) {
							if (enemies[other].bounds.x < enemies[index].bounds.x) {
								enemies[index].direction = 2;
								enemies[index].bounds.x = enemies[other].bounds.x + enemies[other].bounds.width;
								enemies[index].sprite.setX(enemies[index].bounds.x);
							} else {
								enemies[other].direction = 2;
								enemies[other].bounds.x = enemies[index].bounds.x + enemies[index].bounds.width;
								enemies[other].sprite.setX(enemies[other].bounds.x);
							}
						} else if (enemies[other].direction == 3) {
							if (enemies[other].bounds.x < enemies[index].bounds.x) {
								enemies[index].direction = 2;
								enemies[index].bounds.x = enemies[other].bounds.x + enemies[other].bounds.width;
								enemies[index].sprite.setX(enemies[index].bounds.x);
							} else {
								enemies[index].bounds.x = enemies[other].bounds.x - enemies[index].bounds.width;
								enemies[index].sprite.setX(enemies[index].bounds.x);
							}
						}
						// Both lose one hit point for every frame they overlap.
						--enemies[index].hits;
						--enemies[other].hits;
						break;
					case 2:
						if (enemies[other].direction == 1) {
							enemies[index].direction = 1;
							enemies[index].bounds.x = enemies[other].bounds.x - enemies[index].bounds.width;
							enemies[index].sprite.setX(enemies[index].bounds.x);
							enemies[other].direction = 2;
						} else if (enemies[other].direction == 3) {
							if (enemies[other].bounds.x < enemies[index].bounds.x) {
								enemies[index].bounds.x = enemies[other].bounds.x + enemies[other].bounds.width;
								enemies[index].sprite.setX(enemies[index].bounds.x);
							} else {
								enemies[index].direction = 1;
								enemies[index].bounds.x = enemies[other].bounds.x - enemies[index].bounds.width;
								enemies[index].sprite.setX(enemies[index].bounds.x);
							}

						} else if (enemies[other].direction == 2) {
							if (enemies[other].bounds.x < enemies[index].bounds.x) {
								enemies[other].direction = 1;
								enemies[other].bounds.x = enemies[index].bounds.x - enemies[other].bounds.width;
								enemies[other].sprite.setX(enemies[other].bounds.x);
							} else {
								enemies[index].direction = 1;
								enemies[index].bounds.x = enemies[other].bounds.x - enemies[index].bounds.width;
								enemies[index].sprite.setX(enemies[index].bounds.x);
							}

						}
						--enemies[index].hits;
						--enemies[other].hits;
						break;
					case 3:
						--enemies[index].hits;
						--enemies[other].hits;
						break;
					default:
						break;
					}

					// A survivor blinks with status 1; one left with no hits gets state 3, status
					// 2 and its death effect.
					if (enemies[index].hits > 0) {
						enemies[index].status = 1;
					} else {
						enemies[index].state = 3;
						enemies[index].status = 2;
						enemies[index].velocityY = 0;
						enemies[index].velocityX = 0;
						
						Sprite current = enemies[index].deathSprite.getSprite();
						// Kind 1 uses altSprite as its effect sprite; all other kinds use hitSprite.
						if(enemies[index].kind == 1){
							if(current == null || current!= this.altSprite)enemies[index].deathSprite.setSprite(this.altSprite);
						}else{
							if(current == null || current!= hitSprite)enemies[index].deathSprite.setSprite(this.hitSprite);
						}
						enemies[index].deathSprite.setFrame(0);
						enemies[index].deathSprite.setFrameTick(0);
						enemies[index].deathSprite.setX(enemies[index].bounds.x);
						enemies[index].deathSprite.setY(enemies[index].bounds.y);
						enemies[index].deathSprite.setMode(0);
					}

					if (enemies[other].hits > 0) {
						enemies[other].status = 1;
					} else {
						enemies[other].state = 3;
						enemies[other].status = 2;
						enemies[other].velocityY = 0;
						enemies[other].velocityX = 0;
						
						Sprite current = enemies[other].deathSprite.getSprite();
						if(enemies[other].kind == 1){
							if(current == null || current!= this.altSprite)enemies[other].deathSprite.setSprite(this.altSprite);
						}else{
							if(current == null || current!= hitSprite)enemies[other].deathSprite.setSprite(this.hitSprite);
						}
						enemies[other].deathSprite.setFrame(0);
						enemies[other].deathSprite.setFrameTick(0);
						enemies[other].deathSprite.setX(enemies[other].bounds.x);
						enemies[other].deathSprite.setY(enemies[other].bounds.y);
						enemies[other].deathSprite.setMode(0);
					}

				}
			}
		}
	}

	/**
	 * Drops every image set this screen loads: road, enemy, player, play and arrow images. Level
	 * objects are released separately by releaseLevel.
	 */
	public void releaseAll() {
		releaseResources();
		releaseEnemyImages();
		releasePlayerImages();
		releasePlayImages();
		releaseArrowImages();
	}

	// Moves every brick down and hands those past the bottom edge to shiftRows.
	public void scrollBricks(int dy) {
		// Walked from the top index down, so bricks that shiftRows moves into index i have already
		// moved this frame.
		for (int index = brickCount - 1; index >= 0; --index) {
			bricks[index].bounds.y += dy;
			if (bricks[index].bounds.y >= ScreenRenderer.screenHeight) {
				shiftRows(index);
			}
		}
	}
}
