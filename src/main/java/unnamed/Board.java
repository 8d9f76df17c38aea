package unnamed;

import java.util.Random;
import java.util.Vector;

/**
 * Screen that keeps left and right columns of roadside tiles in lanes, scrolls them and the signs
 * down the screen in moveRoad, and refills tiles at the top as they leave the bottom. Many fields
 * are static, so they are shared by every instance.
 */
public class Board extends BaseScreen {

    public static ListMenu menuRenderer;
    public static int selectedItem;
    public static int layer;
    public static int boardOffset;
    public static int roadOffset;
    public static boolean leftHeld;
    public static boolean rightHeld;
    public static boolean fireHeld;
    public static boolean downHeld;
    public static boolean crashDetected;
    public static int lapNumber;
    public static GameImage activeCar;
    public static GameImage[] carTypes;
    /**
     * Both generators are static and shared, and randomRange draws only from randomSource.
     */
    public static Random random = new Random();
    public static Randomizer randomSource = new Randomizer();
    public static int selectedOption = 0;
    public static int globalTick = 0;
    public static int stepSize = 20;
    public static int[] laneX = new int[8];
    public static int[] laneY = new int[8];
    public static int cellWidth = 40;
    public static int cellHeight = 40;
    int emptyHits;
    int hitsType3;
    Prop[] props;
    int hitsType2;
    Sprite2[] gateSprites;
    int animFrame;
    Sprite2[][] tileSets;
    Sprite2[] altTileImages;
    int frameCount;
    Lane[] lanes;
    int laneCount;
    int[] frameWidths;
    boolean leftArrowVisible;
    int boardHeight;
    int flashTicks;
    Actor[] enemies;
    public int[] imageXs;
    public int[] imageYs;
    int spawnInterval;
    int flashCount;
    int bonusCount;
    ResettableState bonusItem;
    Rect2 gridArea;
    Sprite2[] hitFrames;
    Sprite hitSprite;
    Sprite2[] deathFrames;
    int carCount;
    int gateType;
    int cardCount;
    ResettableState[] signList;
    ResettableState[] rightCells;
    ByteVector leftPile;
    ByteVector partnerPool;
    boolean nightMode;
    Rect2 effects;
    Rect2 bonusSprite;
    int gateX;
    int gateCount;
    int[] frameHeights;
    public int imageWidth;
    public int imageHeight;
    Sprite2[] bgImages;
    Sprite defaultSprite;
    Actor player;
    int gateHits;
    int fireworkTimer;
    int coinCount;
    ByteVector eventQueue;
    Rect2 viewArea;
    Sprite2[] signSprites;
    Sprite idleSprite;
    Sprite2[] roadFrames;
    Sprite altSlot;
    Sprite2[] coinFrames;
    Sprite cursorLayer;
    byte mode;
    GameImage iconImage;
    GameImage bannerImage;
    GameImage icon;
    Sprite2[] arrowLFrames;
    Sprite arrowLSprite;
    ListHolder arrowLeft;
    Sprite2[] arrowRFrames;
    Sprite arrowRSprite;
    ListHolder arrowRight;
    int coinStartX;
    int coinWidth;
    int carSpacing;
    int baseSize;
    boolean bonusActive;
    GameImage titleImage;
    GameImage fuelImage;
    GameImage fuelBarImage;
    GameImage barImage;
    int bonusPoints;
    int startX;
    int moveTimer;
    GameImage backgroundImage;
    GameImage overlayImage;
    byte actionType;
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
    int difficulty;
    int fastDelay;
    int shieldCount;
    int fruitTimer;
    int barWidth;
    GameImage digitImage;
    int arrowTimer;
    int arrowAlpha;
    boolean raining;
    int arrowFrame;
    boolean finished;
    int menuCount;
    int gearCount;
    boolean nitroOn;
    int gearIndex;
    int collisionCount;
    int rockHits;
    int burstCount;
    int boardWidth;
    int boardTop;
    int lapTicks;
    int bestTime;
    int bgColor;
    int comboTicks;
    int comboCount;
    int comboMax;
    int fireTimer;
    int healthValue;
    int manaValue;
    String[] hintTexts;
    boolean autoRestart = true;
    boolean showHud = true;
    int[] scoreBreakdown = new int[5];
    Rect2 hudArea = new Rect2();
    int reverseInterval = 5000;
    int carWidth = 100;
    int carHeight = 250;
    Registry registry = Registry.instance;
    ScreenRenderer game;


    public Board() {
        FrameTimer.running = true;
        // The cast throws ClassCastException if the owner is not a ScreenRenderer.
        game = (ScreenRenderer) getOwner();
    }

    /**
     * Drops MenuScreen's static images. The three icons are dropped only when highlightIndex is 0.
     */
    public static void clearImageCache() {
        if (MenuScreen.titleImage != null) {
            MenuScreen.titleImage = null;
        }

        if (MenuScreen.soldierImages != null) {
            MenuScreen.soldierImages = null;
        }

        if (ScreenRenderer.highlightIndex == 0) {
            if (MenuScreen.iconImageA != null) {
                MenuScreen.iconImageA = null;
            }

            if (MenuScreen.iconImageB != null) {
                MenuScreen.iconImageB = null;
            }
            if (MenuScreen.iconImageC != null) {
                MenuScreen.iconImageC = null;
            }
        }
    }

    // Returns a pseudo-random value between min and max, both inclusive.
    public static int randomRange(int min, int max) {
        // The remainder always lies strictly between -(max + 1 - min) and max + 1 - min, so
        // Math.abs cannot overflow and the result stays in range. For example, randomRange(0, 1)
        // uses modulus 2 and yields 0 or 1. max must be at least min: with max == min - 1 the
        // modulus is zero and % throws ArithmeticException.
        return Math.abs(randomSource.nextInt() % (max + 1 - min)) + min;
    }


    /**
     * selectedOption values 0, 1 and anything else map actionType to 1, 0 and 2. The level index
     * comes from softKeyHeight when highlightIndex is 0, otherwise from repeatKey. That index
     * picks mode, which the road and sign code uses to choose its tile rules. Unlisted indices
     * leave mode and menuOpen unchanged.
     */
    public void updateDifficulty() {
        if (selectedOption == 0) {
            actionType = 1;
        } else if (selectedOption == 1) {
            actionType = 0;
        } else {
            actionType = 2;
        }

        if (ScreenRenderer.highlightIndex == 0) {
            switch (ScreenRenderer.softKeyHeight) {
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
                    // Level 8 is the only case that leaves menuOpen true.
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
            switch (ScreenRenderer.repeatKey) {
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

    public void moveRoad(int distance) {
        int i;

        // Walks from the top slot down because recycling slot i shifts every slot above it down by
        // one. Those slots have already moved this frame, so no tile is moved twice or skipped.
        for (i = laneCount - 1; i >= 0; --i) {
            lanes[i].leftSide.bounds.y += distance;
            // While a bonus is on screen in mode 0, its hit box follows the y of whichever lane
            // tile carries index 7.
            if (mode == 0 && bonusItem.ready) {
                if (lanes[i].leftSide.tileIndex == 7) {
                    bonusItem.buffer.y = lanes[i].leftSide.bounds.y;
                }
            }

            if (lanes[i].leftSide.bounds.y >= ScreenRenderer.screenHeight) {
                recycleLeftCar(i);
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
                recycleRightCar(i);
            }
        }

        if (mode == 3) {
            // In mode 3, signs leaving the screen are reset and refilled without returning their
            // state to leftPile.
            for (i = cardCount - 1; i >= 0; --i) {
                if (signList[i].ready) {
                    signList[i].buffer.y += distance;
                    if (signList[i].buffer.y > ScreenRenderer.screenHeight) {
                        signList[i].reset();
                        refillLeftStack(i);
                    }
                }
            }
        } else {
            for (i = cardCount - 1; i >= 0; --i) {
                if (signList[i].ready) {
                    signList[i].buffer.y += distance;
                    if (signList[i].buffer.y > ScreenRenderer.screenHeight) {
                        // The state byte is read into leftPile before reset(), so the pool
                        // receives the value the slot held while on screen.
                        leftPile.addByte(signList[i].state);
                        signList[i].reset();
                        refillLeftStack(i);
                    }

                    // A right cell advances and recycles only while the sign at the same index is
                    // ready.
                    if (rightCells[i].ready) {
                        rightCells[i].buffer.y += distance;
                        if (rightCells[i].buffer.y > ScreenRenderer.screenHeight) {
                            partnerPool.addByte(rightCells[i].state);
                            rightCells[i].reset();
                            refillRightStack(i);
                        }
                    }
                }
            }
        }

        // crashDetected is static and shared across instances. moveRoad only ever sets it here and
        // never clears it.
        if (player.crashed) {
            crashDetected = true;
        }

    }

    /**
     * Loads the sign frames and idle sprite for the current level and records per-entry sizes in
     * imageXs and imageYs. In the nine-entry cases, loading happens only while signSprites is
     * null. releaseImages must therefore run before moving to a level that uses another frame set,
     * or the old frames and size arrays stay in place.
     */
    public void loadCarImages() {
        if (ScreenRenderer.highlightIndex == 0) {
            switch (ScreenRenderer.softKeyHeight) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (signSprites == null) {
                        // Nine slots are allocated but only 0 to 7 are filled, so slot 8 stays 0.
                        // The frame set must hold at least nine frames, because frame 8 is read.
                        imageXs = new int[9];
                        imageYs = new int[9];
                        signSprites = ImageLoader.loadFrames(GameConstants.code24);
                        imageXs[0] = signSprites[0].width;
                        imageYs[0] = signSprites[0].height;
                        imageXs[1] = signSprites[1].width;
                        imageYs[1] = signSprites[1].height;
                        imageXs[2] = signSprites[2].width;
                        imageYs[2] = signSprites[2].height;
                        imageXs[3] = signSprites[3].width;
                        imageYs[3] = signSprites[3].height;
                        imageXs[4] = signSprites[4].width;
                        imageYs[4] = signSprites[4].height;
                        // Entry 5 reuses frame 4's size, and entries 6 and 7 take frames 7 and 8,
                        // so entry indices do not match frame indices.
                        imageXs[5] = signSprites[4].width;
                        imageYs[5] = signSprites[4].height;
                        imageXs[6] = signSprites[7].width;
                        imageYs[6] = signSprites[7].height;
                        imageXs[7] = signSprites[8].width;
                        imageYs[7] = signSprites[8].height;
                        idleSprite = ImageLoader.loadSprite(GameConstants.code25);
                        idleSprite.setFrames(signSprites);
                    }
                    return;
                case 4:
                case 5:
                case 6:
                    if (signSprites == null) {
                        imageXs = new int[9];
                        imageYs = new int[9];
                        signSprites = ImageLoader.loadFrames(GameConstants.code22);
                        imageXs[0] = signSprites[0].width;
                        imageYs[0] = signSprites[0].height;
                        imageXs[1] = signSprites[1].width;
                        imageYs[1] = signSprites[1].height;
                        imageXs[2] = signSprites[2].width;
                        imageYs[2] = signSprites[2].height;
                        imageXs[3] = signSprites[3].width;
                        imageYs[3] = signSprites[3].height;
                        // In this set, entries 4 and 5 both take frame 5's size.
                        imageXs[4] = signSprites[5].width;
                        imageYs[4] = signSprites[5].height;
                        imageXs[5] = signSprites[5].width;
                        imageYs[5] = signSprites[5].height;
                        imageXs[6] = signSprites[7].width;
                        imageYs[6] = signSprites[7].height;
                        imageXs[7] = signSprites[8].width;
                        imageYs[7] = signSprites[8].height;
                        idleSprite = ImageLoader.loadSprite(GameConstants.code23);
                        idleSprite.setFrames(signSprites);
                    }
                    return;
                case 7:
                    if (signSprites == null) {
                        signSprites = ImageLoader.loadFrames(GameConstants.code58);
                    }

                    if (idleSprite == null) {
                        idleSprite = ImageLoader.loadSprite(GameConstants.code59);
                        idleSprite.setFrames(signSprites);
                    }

                    // Unlike the nine-entry cases, these single-entry arrays are rebuilt on every
                    // call, even when the frames are already loaded.
                    imageXs = new int[1];
                    imageYs = new int[1];
                    imageXs[0] = signSprites[0].width;
                    imageYs[0] = signSprites[0].height;
                    // startX is set only for this level.
                    startX = imageXs[0];
                    break;
                case 8:
                case 9:
                case 10:
                    if (signSprites == null) {
                        imageXs = new int[9];
                        imageYs = new int[9];
                        signSprites = ImageLoader.loadFrames(GameConstants.code22);
                        imageXs[0] = signSprites[0].width;
                        imageYs[0] = signSprites[0].height;
                        imageXs[1] = signSprites[1].width;
                        imageYs[1] = signSprites[1].height;
                        imageXs[2] = signSprites[2].width;
                        imageYs[2] = signSprites[2].height;
                        imageXs[3] = signSprites[3].width;
                        imageYs[3] = signSprites[3].height;
                        imageXs[4] = signSprites[5].width;
                        imageYs[4] = signSprites[5].height;
                        imageXs[5] = signSprites[5].width;
                        imageYs[5] = signSprites[5].height;
                        imageXs[6] = signSprites[7].width;
                        imageYs[6] = signSprites[7].height;
                        imageXs[7] = signSprites[8].width;
                        imageYs[7] = signSprites[8].height;
                        idleSprite = ImageLoader.loadSprite(GameConstants.code23);
                        idleSprite.setFrames(signSprites);
                    }
                    return;
                case 11:
                    if (signSprites == null) {
                        signSprites = ImageLoader.loadFrames(GameConstants.code61);
                    }

                    if (idleSprite == null) {
                        idleSprite = ImageLoader.loadSprite(GameConstants.code62);
                        idleSprite.setFrames(signSprites);
                    }

                    imageXs = new int[1];
                    imageYs = new int[1];
                    // The size here comes from LayoutConfig rather than from the loaded frames.
                    imageXs[0] = LayoutConfig.panelHeight;
                    imageYs[0] = LayoutConfig.panelWidth;
                    break;
            }
        } else {
            switch (ScreenRenderer.repeatKey) {
                case 0:
                    if (signSprites == null) {
                        imageXs = new int[9];
                        imageYs = new int[9];
                        signSprites = ImageLoader.loadFrames(GameConstants.code24);
                        imageXs[0] = signSprites[0].width;
                        imageYs[0] = signSprites[0].height;
                        imageXs[1] = signSprites[1].width;
                        imageYs[1] = signSprites[1].height;
                        imageXs[2] = signSprites[2].width;
                        imageYs[2] = signSprites[2].height;
                        imageXs[3] = signSprites[3].width;
                        imageYs[3] = signSprites[3].height;
                        imageXs[4] = signSprites[4].width;
                        imageYs[4] = signSprites[4].height;
                        imageXs[5] = signSprites[4].width;
                        imageYs[5] = signSprites[4].height;
                        imageXs[6] = signSprites[7].width;
                        imageYs[6] = signSprites[7].height;
                        imageXs[7] = signSprites[8].width;
                        imageYs[7] = signSprites[8].height;
                        idleSprite = ImageLoader.loadSprite(GameConstants.code25);
                        idleSprite.setFrames(signSprites);
                    }
                    return;
                case 1:
                    if (signSprites == null) {
                        imageXs = new int[9];
                        imageYs = new int[9];
                        signSprites = ImageLoader.loadFrames(GameConstants.code22);
                        imageXs[0] = signSprites[0].width;
                        imageYs[0] = signSprites[0].height;
                        imageXs[1] = signSprites[1].width;
                        imageYs[1] = signSprites[1].height;
                        imageXs[2] = signSprites[2].width;
                        imageYs[2] = signSprites[2].height;
                        imageXs[3] = signSprites[3].width;
                        imageYs[3] = signSprites[3].height;
                        imageXs[4] = signSprites[5].width;
                        imageYs[4] = signSprites[5].height;
                        imageXs[5] = signSprites[5].width;
                        imageYs[5] = signSprites[5].height;
                        imageXs[6] = signSprites[7].width;
                        imageYs[6] = signSprites[7].height;
                        imageXs[7] = signSprites[8].width;
                        imageYs[7] = signSprites[8].height;
                        idleSprite = ImageLoader.loadSprite(GameConstants.code23);
                        idleSprite.setFrames(signSprites);
                    }
                    return;

                case 2:
                    System.out.println("in the high way");
                    if (signSprites == null) {
                        imageXs = new int[9];
                        imageYs = new int[9];
                        signSprites = ImageLoader.loadFrames(GameConstants.code22);
                        imageXs[0] = signSprites[0].width;
                        imageYs[0] = signSprites[0].height;
                        imageXs[1] = signSprites[1].width;
                        imageYs[1] = signSprites[1].height;
                        imageXs[2] = signSprites[2].width;
                        imageYs[2] = signSprites[2].height;
                        imageXs[3] = signSprites[3].width;
                        imageYs[3] = signSprites[3].height;
                        imageXs[4] = signSprites[5].width;
                        imageYs[4] = signSprites[5].height;
                        imageXs[5] = signSprites[5].width;
                        imageYs[5] = signSprites[5].height;
                        imageXs[6] = signSprites[7].width;
                        imageYs[6] = signSprites[7].height;
                        imageXs[7] = signSprites[8].width;
                        imageYs[7] = signSprites[8].height;
                        idleSprite = ImageLoader.loadSprite(GameConstants.code23);
                        idleSprite.setFrames(signSprites);
                    }
                    return;
            }
        }

    }

    /**
     * Called when the left tile at start has left the screen. It shifts every entry above start
     * down one slot, so lanes stays ordered from the lowest tile at index 0 to the highest at
     * laneCount - 1. It then refills the freed top slot according to mode.
     */
    public void recycleLeftCar(int start) {
        int tile;
        int placed;
        for (tile = start; tile < laneCount - 1; ++tile) {
            lanes[tile].leftSide.tileIndex = lanes[tile + 1].leftSide.tileIndex;
            lanes[tile].leftSide.bounds.x = lanes[tile + 1].leftSide.bounds.x;
            lanes[tile].leftSide.bounds.y = lanes[tile + 1].leftSide.bounds.y;
            lanes[tile].leftSide.bounds.width = lanes[tile + 1].leftSide.bounds.width;
            lanes[tile].leftSide.bounds.height = lanes[tile + 1].leftSide.bounds.height;
        }

        if (mode == 3) {
            lanes[laneCount - 1].leftSide.tileIndex = 1;
            lanes[laneCount - 1].leftSide.bounds.x = lanes[laneCount - 2].leftSide.bounds.x;
            lanes[laneCount - 1].leftSide.bounds.width = altTileImages[1].width;
            lanes[laneCount - 1].leftSide.bounds.height = altTileImages[1].height;
            // Stacks the new tile directly above the previous top tile: a previous y of 100 with a
            // height of 40 gives y 60. laneCount must be at least 2, since slot laneCount - 2 is
            // read.
            lanes[laneCount - 1].leftSide.bounds.y = lanes[laneCount - 2].leftSide.bounds.y - lanes[laneCount - 1].leftSide.bounds.height;
        } else {
            if (mode != 0) {
                tile = randomRange(0, frameCount - 1);
                lanes[laneCount - 1].leftSide.tileIndex = tile;
                lanes[laneCount - 1].leftSide.bounds.x = lanes[laneCount - 2].leftSide.bounds.x;
                lanes[laneCount - 1].leftSide.bounds.width = frameWidths[tile];
                lanes[laneCount - 1].leftSide.bounds.height = frameHeights[tile];
                lanes[laneCount - 1].leftSide.bounds.y = lanes[laneCount - 2].leftSide.bounds.y - frameHeights[tile];
            } else {
                // In mode 0 the random pick leaves out frame frameCount - 1. Tile 7 is set only
                // through the bonus branch below.
                tile = randomRange(0, frameCount - 2);
                placed = 0;

                // Occasionally place the bonus tile (index 7) on this side instead of a random one.
                if ((!bonusItem.ready) && (boardHeight / spawnInterval > bonusCount)) {
                    ++bonusCount;
                    bonusItem.state = (byte) randomRange(0, 1);
                    // The left side claims the bonus on state 0 and the right side on state 1.
                    // Each side rolls its own flip, so both may try on the same frame while
                    // bonusItem is not ready.
                    if (bonusItem.state == 0) {
                        tile = 7;
                        placed = 1;
                        bonusItem.ready = true;
                        lanes[laneCount - 1].leftSide.tileIndex = 7;
                        lanes[laneCount - 1].leftSide.bounds.x = lanes[laneCount - 2].leftSide.bounds.x;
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
     * Clearing signSprites lets loadCarImages load again on its next call.
     */
    public void releaseImages() {
        if (idleSprite != null) {
            idleSprite = null;
        }

        if (signSprites != null) {
            for (int i = 0; i < signSprites.length; i++) {
                signSprites[i] = null;
            }
            signSprites = null;
        }
    }

    /**
     * Mirror of recycleLeftCar for the right column. Tiles here are placed flush against the right
     * screen edge.
     */
    public void recycleRightCar(int start) {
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
            // Right-side tiles are aligned to the right screen edge by their own width. Left-side
            // tiles copy the previous tile's x instead.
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
                if ((!bonusItem.ready) && (boardHeight / spawnInterval > bonusCount)) {
                    ++bonusCount;
                    bonusItem.state = (byte) randomRange(0, 1);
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


}
