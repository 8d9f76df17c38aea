package unnamed;
import java.util.Vector;

public class Board extends BaseScreen {
    public static int rowHeight;
    public static boolean leftHeld;
    public static boolean rightHeld;
    public static boolean fireHeld;
    public static boolean downHeld;
    public static boolean bonusHeld;
    int tick;
    ImageFrame[] laneImages;
    int tileTypeCount;
    LaneRow[] laneRows;
    int laneCount;
    int[] tileWidths;
    boolean bombPending;
    int boardHeight;
    Actor[] enemies;
    int rowStepScaled;
    int rowStep;
    int bonusCount;

    ResettableState bonusItem;
    Rect2 bonusSprite;
    ImageFrame[] decorImages;
    int decorCount;
    int decorSpacing;
    int decorRowCount;
    ResettableState[] leftDecor;
    ResettableState[] rightDecor;

    ByteVector leftPile;
    ByteVector partnerPool;

    boolean staggerDecor;

    Rect2 leftBound;
    Rect2 rightBound;

    int healthValue;
    int manaValue;

    int[] tileHeights;
    ImageFrame[] deathFrames;
    SpriteSheet cursorLayer;

    Actor player;
    int gearCount;
    int gearIndex;

    int speedLevel;

    ByteVector enemyPool;
    SpriteSheet hitSprite;
    byte roadType;
    Picture iconImage;
    Picture bannerImage;
    boolean bonusActive;
    int bombCount;
    byte actionType;
    int emptyHits;
    int hitsType3;
    int carSpacing;
    int flashTicks;
    int flashCount;
    Vector bonusItems;
    int levelStepB;

    int levelStepA;
    int coinCount;
    int bestTime;
    int fastDelay;

    int lapTicks;

    int boundHeight;
    int collisionCount;
    int bonusPoints;
    int fruitTimer;

    int difficulty;
    boolean nitroOn;
    int comboCount;
    int bonusTimer;
    int stageTimer;
    boolean leftArrowVisible = true;
    boolean autoRestart = true;
    ScreenRenderer renderer;

    public void initLayout2() {
        if (roadType == 3) {
            // Enough rows to fill the screen plus spares stacked above the top edge. A height that
            // divides evenly gets 2 spares, otherwise 3. With screenHeight 320: tile height 64
            // gives 5 + 2 = 7, and tile height 60 gives 5 + 3 = 8.
            if (ScreenRenderer.screenHeight % laneImages[1].height == 0) {
                laneCount = ScreenRenderer.screenHeight / laneImages[1].height + 2;
            } else {
                laneCount = ScreenRenderer.screenHeight / laneImages[1].height + 3;
            }
            // On this road every row uses lane image 1 on both sides. Rows stack upward from the
            // bottom edge.
            laneRows = new LaneRow[laneCount];
            for (int i = 0; i < laneCount; i++) {
                laneRows[i] = new LaneRow();
                laneRows[i].left.state = 1;
                laneRows[i].left.tileIndex = 1;
                laneRows[i].left.bounds.x = 0;
                if (i == 0) {
                    laneRows[i].left.bounds.y = ScreenRenderer.screenHeight - laneImages[1].height;
                } else {
                    laneRows[i].left.bounds.y = laneRows[i - 1].left.bounds.y - laneImages[1].height;
                }
                laneRows[i].left.bounds.width = laneImages[1].width;
                laneRows[i].left.bounds.height = laneImages[1].height;
                laneRows[i].right.state = 1;
                laneRows[i].right.tileIndex = 1;
                laneRows[i].right.bounds.x = ScreenRenderer.screenWidth - laneImages[1].width;
                if (i == 0) {
                    laneRows[i].right.bounds.y = ScreenRenderer.screenHeight - laneImages[1].height;
                } else {
                    laneRows[i].right.bounds.y = laneRows[i - 1].right.bounds.y - laneImages[1].height;
                }
                laneRows[i].right.bounds.width = laneImages[1].width;
                laneRows[i].right.bounds.height = laneImages[1].height;
            }
        } else {
            rowStep = rowHeight;
            rowStepScaled = rowStep * 100;
            // The row count follows the same rule as above, with 2 or 3 rows beyond what fits on
            // screen.
            if (ScreenRenderer.screenHeight % rowHeight == 0) {
                laneCount = ScreenRenderer.screenHeight / tileHeights[0] + 2;
            } else {
                laneCount = ScreenRenderer.screenHeight / tileHeights[0] + 3;
            }
            laneRows = new LaneRow[laneCount];
            for (int i = 0; i < laneCount; i++) {
                laneRows[i] = new LaneRow();
                int lastTile = tileTypeCount - 1;
                int maxTile;
                // Road type 0 never picks the last tile type, so it draws only from
                // 0..tileTypeCount-2.
                if (roadType == 0) {
                    maxTile = tileTypeCount - 2;
                } else {
                    maxTile = tileTypeCount - 1;
                }
                // pick tiles that differ from the row below and from each other
                int leftTile = randomRange(0, maxTile);
                if (i > 0) {
                    for (; leftTile == laneRows[i - 1].left.tileIndex; leftTile = randomRange(0, maxTile)) {}
                }
                int rightTile = randomRange(0, maxTile);
                if (i > 0) {
                    for (; rightTile == laneRows[i - 1].right.tileIndex; rightTile = randomRange(0, maxTile)) {}
                }
                for (; leftTile == rightTile; rightTile = randomRange(0, maxTile)) {}
                laneRows[i].left.state = 1;
                laneRows[i].left.tileIndex = leftTile;
                laneRows[i].left.bounds.x = 0;
                // Row 0 sits flush with the bottom edge. Each later row sits directly above the
                // one before it, so rows of different heights leave no gaps.
                if (i == 0) {
                    laneRows[i].left.bounds.y = ScreenRenderer.screenHeight - tileHeights[leftTile];
                } else {
                    laneRows[i].left.bounds.y = laneRows[i - 1].left.bounds.y - tileHeights[leftTile];
                }
                laneRows[i].left.bounds.width = tileWidths[leftTile];
                laneRows[i].left.bounds.height = tileHeights[leftTile];
                laneRows[i].right.state = 1;
                laneRows[i].right.tileIndex = rightTile;
                // Right tiles are right-aligned to the screen edge by their own width.
                laneRows[i].right.bounds.x = ScreenRenderer.screenWidth - tileWidths[rightTile];
                if (i == 0) {
                    laneRows[i].right.bounds.y = ScreenRenderer.screenHeight - tileHeights[rightTile];
                } else {
                    laneRows[i].right.bounds.y = laneRows[i - 1].right.bounds.y - tileHeights[rightTile];
                }
                laneRows[i].right.bounds.width = tileWidths[rightTile];
                laneRows[i].right.bounds.height = tileHeights[rightTile];
            }
        }
        switch (roadType) {
            case 0:
                // Spacing equals the screen height, so the remainder is always 0 and decorRowCount
                // is always 2. The first assignment is overwritten.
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
                leftPile = new ByteVector(decorCount);
                partnerPool = new ByteVector(decorCount);
                // Indices are stored as bytes, so decorCount must stay within 127.
                for (int i = 0; i < decorCount; i++, i = (byte) i) {
                    leftPile.addByte((byte) i);
                    partnerPool.addByte((byte) i);
                }
                for (int i = 0; i < decorRowCount; i++) {
                    leftDecor[i] = new ResettableState();
                    // Each pick is removed from the pile, so an image appears at most once per
                    // side. This needs decorCount >= decorRowCount, or the pile runs empty.
                    int leftPick = randomRange(0, leftPile.size() - 1);
                    leftDecor[i].imageIndex = leftPile.byteAt(leftPick);
                    leftPile.removeAt(leftPick);
                    leftDecor[i].visible = true;
                    leftDecor[i].active = true;
                    leftDecor[i].bounds.width = decorImages[leftDecor[i].imageIndex].width;
                    leftDecor[i].bounds.height = decorImages[leftDecor[i].imageIndex].height;
                    // Left decor is right-aligned to the inner edge of the left tile column.
                    leftDecor[i].bounds.x = tileWidths[0] - decorImages[leftDecor[i].imageIndex].width;
                    if (staggerDecor) {
                        // The shifts bind looser than the minus, so the offset is ((spacing/2) -
                        // height)/2. With spacing 320 and height 100, row 0 gets y = 0 + 160 + 30
                        // = 190 in the lower half, and each later row sits 320 higher.
                        leftDecor[i].bounds.y = decorSpacing - (i + 1) * decorSpacing + (decorSpacing >> 1) + ((decorSpacing >> 1) - leftDecor[i].bounds.height >> 1);
                    } else {
                        // Centres the image in its slot of height decorSpacing, counting up from
                        // the bottom edge.
                        leftDecor[i].bounds.y = ScreenRenderer.screenHeight - (i + 1) * decorSpacing + (decorSpacing - leftDecor[i].bounds.height >> 1);
                    }
                    rightDecor[i] = new ResettableState();
                    int rightPick = randomRange(0, partnerPool.size() - 1);
                    byte rightImage = partnerPool.byteAt(rightPick);
                    // The right image is re-rolled until it differs from the left one in the same
                    // row. With one candidate left it is taken even if equal.
                    if (partnerPool.size() > 1) {
                        for (; rightImage == leftDecor[i].imageIndex; rightImage = partnerPool.byteAt(rightPick)) {
                            rightPick = randomRange(0, partnerPool.size() - 1);
                        }
                    }
                    rightDecor[i].imageIndex = rightImage;
                    partnerPool.removeAt(rightPick);
                    rightDecor[i].visible = true;
                    rightDecor[i].active = true;
                    rightDecor[i].bounds.width = decorImages[rightDecor[i].imageIndex].width;
                    rightDecor[i].bounds.height = decorImages[rightDecor[i].imageIndex].height;
                    // Right decor starts at the inner edge of the right tile column.
                    rightDecor[i].bounds.x = ScreenRenderer.screenWidth - tileWidths[0];
                    if (staggerDecor) {
                        // Staggered right decor is centred in the upper half of each slot. With
                        // spacing 320 and height 100, row 0 gets y = 30, opposite the left decor
                        // at 190.
                        rightDecor[i].bounds.y = decorSpacing - (i + 1) * decorSpacing + ((decorSpacing >> 1) - rightDecor[i].bounds.height >> 1);
                    } else {
                        rightDecor[i].bounds.y = ScreenRenderer.screenHeight - (i + 1) * decorSpacing + (decorSpacing - rightDecor[i].bounds.height >> 1);
                    }
                }
                break;
            case 1:
            case 2:
                decorSpacing = ScreenRenderer.screenHeight;
                // Staggering is used only when the screen is taller than decor image 4, so
                // decorImages needs at least 5 entries.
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
                partnerPool = new ByteVector(decorCount);
                for (int i = 0; i < decorCount; i++, i = (byte) i) {
                    leftPile.addByte((byte) i);
                    partnerPool.addByte((byte) i);
                }
                for (int i = 0; i < decorRowCount; i++) {
                    leftDecor[i] = new ResettableState();
                    int leftPick = randomRange(0, leftPile.size() - 1);
                    leftDecor[i].imageIndex = leftPile.byteAt(leftPick);
                    leftPile.removeAt(leftPick);
                    leftDecor[i].visible = true;
                    leftDecor[i].active = true;
                    leftDecor[i].bounds.width = decorImages[leftDecor[i].imageIndex].width;
                    leftDecor[i].bounds.height = decorImages[leftDecor[i].imageIndex].height;
                    // Images 0 and 3 are pushed 5 to 10 px further out from the road than the
                    // others.
                    if (leftDecor[i].imageIndex != 0 && leftDecor[i].imageIndex != 3) {
                        leftDecor[i].bounds.x = tileWidths[0] - decorImages[leftDecor[i].imageIndex].width;
                    } else {
                        leftDecor[i].bounds.x = tileWidths[0] - decorImages[leftDecor[i].imageIndex].width - randomRange(5, 10);
                    }
                    if (staggerDecor) {
                        leftDecor[i].bounds.y = decorSpacing - (i + 1) * decorSpacing + (decorSpacing >> 1) + ((decorSpacing >> 1) - leftDecor[i].bounds.height >> 1);
                    } else {
                        leftDecor[i].bounds.y = ScreenRenderer.screenHeight - (i + 1) * decorSpacing + (decorSpacing - leftDecor[i].bounds.height >> 1);
                    }
                    rightDecor[i] = new ResettableState();
                    int rightPick = randomRange(0, partnerPool.size() - 1);
                    byte rightImage = partnerPool.byteAt(rightPick);
                    if (partnerPool.size() > 1) {
                        for (; rightImage == leftDecor[i].imageIndex; rightImage = partnerPool.byteAt(rightPick)) {
                            rightPick = randomRange(0, partnerPool.size() - 1);
                        }
                    }
                    rightDecor[i].imageIndex = rightImage;
                    partnerPool.removeAt(rightPick);
                    rightDecor[i].visible = true;
                    rightDecor[i].active = true;
                    rightDecor[i].bounds.width = decorImages[rightDecor[i].imageIndex].width;
                    rightDecor[i].bounds.height = decorImages[rightDecor[i].imageIndex].height;
                    if (rightDecor[i].imageIndex != 0 && rightDecor[i].imageIndex != 3) {
                        rightDecor[i].bounds.x = ScreenRenderer.screenWidth - tileWidths[0];
                    } else {
                        rightDecor[i].bounds.x = ScreenRenderer.screenWidth - tileWidths[0] + randomRange(5, 10);
                    }
                    if (staggerDecor) {
                        rightDecor[i].bounds.y = decorSpacing - (i + 1) * decorSpacing + ((decorSpacing >> 1) - rightDecor[i].bounds.height >> 1);
                    } else {
                        rightDecor[i].bounds.y = ScreenRenderer.screenHeight - (i + 1) * decorSpacing + (decorSpacing - rightDecor[i].bounds.height >> 1);
                    }
                }
                break;
            case 3:
                // A quarter-screen spacing: screenHeight 320 gives spacing 80 and 4 + 1 = 5 rows,
                // while 322 gives 80 and 4 + 2 = 6 rows.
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
                    // Kind 0 or 1 selects lane image 2 or 3, so laneImages needs at least 4
                    // entries.
                    byte kind = (byte) randomRange(0, 1);
                    leftDecor[i].imageIndex = kind;
                    leftDecor[i].visible = true;
                    leftDecor[i].active = true;
                    leftDecor[i].bounds.width = laneImages[leftDecor[i].imageIndex + 2].width;
                    leftDecor[i].bounds.height = laneImages[leftDecor[i].imageIndex + 2].height;
                    // alternate between the left and the right half of the screen
                    if (i % 2 == 0) {
                        leftDecor[i].bounds.x = randomRange(10, ScreenRenderer.screenWidth >> 1);
                    } else {
                        leftDecor[i].bounds.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10, ScreenRenderer.screenWidth - leftDecor[i].bounds.width);
                    }
                    // Uses the same staggered placement as the left decor on the other roads.
                    leftDecor[i].bounds.y = decorSpacing - (i + 1) * decorSpacing + (decorSpacing >> 1) + ((decorSpacing >> 1) - leftDecor[i].bounds.height >> 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Releases each element before dropping the arrays. Null fields are skipped, so a second call
     * does nothing.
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
            leftPile.removeAllElements();
            leftPile = null;
        }
        if (partnerPool != null) {
            partnerPool.removeAllElements();
            partnerPool = null;
        }
    }

    /**
     * Clears per-game objects, then the shared resources, and the lane and decor arrays last.
     */
    public void releaseGame() {
        if (bonusItem != null) {
            bonusItem = null;
        }
        if (bonusSprite != null) {
            bonusSprite = null;
        }
        if (leftBound != null) {
            leftBound = null;
        }
        if (rightBound != null) {
            rightBound = null;
        }
        if (enemyPool != null) {
            enemyPool.removeAllElements();
            enemyPool = null;
        }
        if (bonusItems != null) {
            bonusItems.removeAllElements();
            bonusItems = null;
        }
        if (enemies != null) {
            for (int i = 0; i < enemies.length; i++) {
                enemies[i].release();
                enemies[i] = null;
            }
            enemies = null;
        }
        releaseResources();
        releaseLanes();
    }

    /**
     * Starts a fresh game. It resets every counter and flag, builds the board, places the player
     * and creates four enemies.
     */
    public void startGame() {
        ScreenRenderer.keyFlags = 0;

        bonusActive = false;
        boardHeight = 0;

        bonusCount = 0;

        stageTimer = 0;
        collisionCount = 0;
        leftHeld = false;
        rightHeld = false;
        downHeld = false;

        fireHeld = false;
        bonusHeld = false;
        bombPending = false;

        gearIndex = 0;

        bonusTimer = 0;

        emptyHits = 0;
        hitsType3 = 0;

        carSpacing = 0;
        flashTicks = 0;
        flashCount = 0;

        comboCount = 0;

        bonusPoints = 0;
        levelStepB = 0;
        levelStepA = 0;

        coinCount = 0;

        bestTime = 0;
        fastDelay = 0;

        lapTicks = 0;

        fruitTimer = 0;

        bonusItem = new ResettableState();
        bonusItem.reset();

        bonusSprite = new Rect2();

        leftBound = new Rect2();
        rightBound = new Rect2();

        // The vertical bound spans one and a half screens. screenHeight 320 gives 480.
        boundHeight = ScreenRenderer.screenHeight + (ScreenRenderer.screenHeight >> 1);

        tick = 0;

        nitroOn = true;
        difficulty = 2;

        bonusItems = new Vector(5, 5);

        // initLayout2 reads laneImages, tileWidths, tileHeights and decorImages, so these must be
        // ready before it runs.
        initLayout();
        initLayout2();

        if (ScreenRenderer.repeatKey == 0) {
            speedLevel = 9;
        } else {
            speedLevel = 7;
        }

        bonusActive = false;
        gearCount = 0;

        player = new Actor();

        player.type = actionType;
        player.frameCount = 4;
        player.frameIndex = 0;

        // The player is centred horizontally and rests on the bottom edge. With screen width 240
        // and frame width 40, x = 100.
        player.bounds.x = (ScreenRenderer.screenWidth >> 1) - (deathFrames[0].width >> 1);
        player.bounds.y = ScreenRenderer.screenHeight - 0 - deathFrames[0].height;
        player.bounds.width = deathFrames[0].width;
        player.bounds.height = deathFrames[0].height;

        player.stepX = 3;
        player.stepY = 2;

        player.visible = true;
        player.overlay.setSheet(hitSprite);

        player.shootingEnabled = true;
        player.lives = 5;
        player.reserveCount = 5;
        player.ammo = 12;
        player.shots = new Vector(5, 5);
        if (player.type == 1 || player.type == 2 || player.type == 0) {
            if (player.sprite.getSheet() == null) {
                player.sprite.setSheet(cursorLayer);
            }
            player.sprite.setFrame(0);
            player.sprite.setFrameSequence(0);
            player.sprite.setX(player.bounds.x);
            player.sprite.setY(player.bounds.y);
        }
        // Integer division: with ballSpeed 100 and 5 lives, healthValue is 20. lives must be
        // nonzero here.
        healthValue = LayoutConfig.ballSpeed / player.lives;
        manaValue = LayoutConfig.brickCols / 5;

        // Enemy kinds 1 to 4 are available to spawn.
        enemyPool = new ByteVector(4);
        enemyPool.addByte((byte) 1);
        enemyPool.addByte((byte) 2);
        enemyPool.addByte((byte) 3);
        enemyPool.addByte((byte) 4);
        ScreenRenderer.keyFlags = 0;

        // This path always creates four enemies. setupLevel sizes the array by difficulty instead.
        enemies = new Actor[4];
        for (int i = 0; i < 4; i++) {
            enemies[i] = new Actor();
        }
        spawnInitialEnemies();
    }

    /**
     * Prepares a level for the current mode (softKeyHeight). The mode chooses enemy count, timers
     * and hero settings.
     */
    public void setupLevel() {
        bombCount = 0;
        ScreenRenderer.redrawNeeded = false;

        bonusActive = false;
        boardHeight = 0;

        bonusCount = 0;

        stageTimer = 0;
        collisionCount = 0;
        leftHeld = false;
        rightHeld = false;
        downHeld = false;

        fireHeld = false;
        bonusHeld = false;
        bombPending = false;

        gearIndex = 0;

        bonusTimer = 0;

        emptyHits = 0;
        hitsType3 = 0;

        carSpacing = 0;
        flashTicks = 0;
        flashCount = 0;

        comboCount = 0;

        bonusPoints = 0;
        levelStepB = 0;
        levelStepA = 0;
        coinCount = 0;

        bestTime = 0;
        fastDelay = 0;

        lapTicks = 0;

        fruitTimer = 0;

        // Off by default. Only modes 1 to 11 turn it on.
        nitroOn = false;

        bonusItem = new ResettableState();
        bonusItem.reset();

        bonusSprite = new Rect2();

        leftBound = new Rect2();
        rightBound = new Rect2();

        boundHeight = ScreenRenderer.screenHeight + (ScreenRenderer.screenHeight >> 1);

        tick = 0;
        // fastDelay and bestTime stay 0 where a mode does not set them. A mode outside 0..11
        // leaves difficulty at its previous value, and that value sizes the enemy array.
        switch (ScreenRenderer.softKeyHeight) {
            case 0:
                leftArrowVisible = true;
                autoRestart = true;
                nitroOn = false;
                difficulty = 2;
                break;
            case 1:
                nitroOn = true;
                fastDelay = 2000;
                difficulty = 3;
                break;
            case 2:
                nitroOn = true;
                fastDelay = 1500;
                bestTime = 1100;
                difficulty = 3;
                break;
            case 3:
                nitroOn = true;
                fastDelay = 2000;
                bestTime = 1100;
                difficulty = 2;
                break;
            case 4:
                nitroOn = true;
                fastDelay = 1500;
                bestTime = 1100;
                difficulty = 3;
                break;
            case 5:
                nitroOn = true;
                fastDelay = 1500;
                bestTime = 1100;
                difficulty = 4;
                break;
            case 6:
                nitroOn = true;
                fastDelay = 1200;
                bestTime = 1100;
                difficulty = 4;
                break;
            case 7:
                nitroOn = true;
                bestTime = 750;
                difficulty = 1;
                break;
            case 8:
                nitroOn = true;
                fastDelay = 1500;
                bestTime = 1100;
                difficulty = 3;
                break;
            case 9:
                nitroOn = true;
                fastDelay = 1000;
                bestTime = 0;
                difficulty = 3;
                break;
            case 10:
                nitroOn = true;
                fastDelay = 1500;
                bestTime = 1100;
                difficulty = 3;
                break;
            case 11:
                nitroOn = true;
                difficulty = 1;
                bestTime = 550;
                break;
        }
        // bonusItems is created only when nitroOn is set. Mode 0 leaves it as it was.
        if (nitroOn) {
            bonusItems = new Vector(5, 5);
        }
        initLayout();
        initLayout2();

        // setupHero must run before the lines below, since they read player.lives. That value is
        // nonzero only for modes 0 to 11.
        setupHero();

        initLayout3();

        healthValue = LayoutConfig.ballSpeed / player.lives;
        manaValue = LayoutConfig.brickCols / 5;
        enemyPool = new ByteVector(4);
        enemyPool.addByte((byte) 1);
        enemyPool.addByte((byte) 2);
        enemyPool.addByte((byte) 3);
        enemyPool.addByte((byte) 4);

        // difficulty (1 to 4 in the table above) is the number of enemies for this level.
        enemies = new Actor[difficulty];
        for (int i = 0; i < difficulty; i++) {
            enemies[i] = new Actor();
        }

        spawnEnemies();
    }

    /**
     * Builds the player for the current mode. The mode sets lives, ammo, reserves, shooting and
     * speedLevel, with speedLevel also depending on screen width.
     */
    public void setupHero() {
        bonusActive = false;
        gearCount = 0;

        player = new Actor();

        player.type = actionType;
        player.frameCount = 4;
        player.frameIndex = 0;

        player.bounds.x = (ScreenRenderer.screenWidth >> 1) - (deathFrames[0].width >> 1);
        player.bounds.y = ScreenRenderer.screenHeight - 0 - deathFrames[0].height;
        player.bounds.width = deathFrames[0].width;
        player.bounds.height = deathFrames[0].height;
        // Screens 240 px wide or narrower move the player one pixel per step on each axis.
        if (ScreenRenderer.screenWidth <= 240) {
            player.stepX = 1;
            player.stepY = 1;
        } else {
            player.stepX = 3;
            player.stepY = 2;
        }

        player.visible = true;
        player.overlay.setSheet(hitSprite);

        switch (ScreenRenderer.softKeyHeight) {
            case 0:
                player.shootingEnabled = false;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                }
                if (ScreenRenderer.screenWidth >= 700) {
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
                }
                if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 15;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 7;
                } else {
                    speedLevel = 11;
                }
                // Mode 1 allows a single life, with 5 in reserve.
                player.lives = 1;
                player.reserveCount = 5;
                break;
            case 2:
                player.shootingEnabled = true;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                }
                if (ScreenRenderer.screenWidth >= 700) {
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
                }
                if (ScreenRenderer.screenWidth >= 700) {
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
                }
                if (ScreenRenderer.screenWidth >= 700) {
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
                }
                if (ScreenRenderer.screenWidth >= 700) {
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
                }
                if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 8;
                } else {
                    speedLevel = 7;
                }
                player.lives = 5;
                // Mode 7 moves faster sideways than every other mode.
                player.stepX = 4;
                break;
            case 9:
                player.reserveCount = 0;
                player.ammo = 0;
                player.shootingEnabled = false;
                if (ScreenRenderer.screenWidth <= 240) {
                    speedLevel = 2;
                }
                if (ScreenRenderer.screenWidth >= 700) {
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
                }
                if (ScreenRenderer.screenWidth >= 700) {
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
                }
                if (ScreenRenderer.screenWidth >= 700) {
                    speedLevel = 12;
                } else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 620) {
                    speedLevel = 8;
                } else {
                    speedLevel = 9;
                }
                player.lives = 5;
                break;
        }
        // shots exists only when shooting is enabled, and dropBomb adds to it.
        if (player.shootingEnabled) {
            player.shots = new Vector(5, 5);
        }
        if (player.type == 1 || player.type == 2 || player.type == 0) {
            if (player.sprite.getSheet() == null) {
                player.sprite.setSheet(cursorLayer);
            }
            player.sprite.setFrame(0);
            player.sprite.setFrameSequence(0);
            player.sprite.setX(player.bounds.x);
            player.sprite.setY(player.bounds.y);
        }
    }

    /**
     * Fires one bubble per press while ammo lasts. bombPending blocks further shots until it is
     * cleared.
     */
    public void dropBomb() {
        if (player.ammo > 0) {
            if (!bombPending) {
                bombCount++;
                player.ammo--;
                bombPending = true;

                Bubble bubble = new Bubble();
                bubble.bounds.width = iconImage.getWidth();
                bubble.bounds.height = iconImage.getHeight();
                // Starts at the player's centre, shifted by half the banner/icon width difference.
                // With player x 100 and width 40, banner 30 and icon 20, x = 100 + 20 + 5 = 125.
                bubble.bounds.x = player.bounds.x + (player.bounds.width >> 1) + (bannerImage.getWidth() - iconImage.getWidth() >> 1);
                // Placed above the player, clearing the banner height and the bubble height plus a
                // 5 px gap.
                bubble.bounds.y = player.bounds.y - bannerImage.getHeight() - bubble.bounds.height - 5;
                // The speed is narrowed to a byte.
                bubble.speed = (byte) speedLevel;

                player.shots.addElement(bubble);
            }
        } else {
            // When ammo is out, shooting is switched off and any pending shot is cleared.
            player.shootingEnabled = false;
            bombPending = false;
        }
    }
}
