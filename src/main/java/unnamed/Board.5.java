package unnamed;
import java.util.Vector;

/**
 * Play screen state covering the player and enemy actors, bonus drops, distance progress,
 * stage-end checks and the text panels around play. Stage-dependent behaviour is keyed on
 * ScreenRenderer.softKeyHeight.
 */
public class Board extends BaseScreen {
    public static ListMenu animator;
    public static int levelCount;
    public static int menuCursor;
    public static boolean directionLeft;
    public static boolean directionRight;
    public static boolean capturePressed;
    public static boolean itemPressed;
    public static boolean directionInput;
    int lastSoundId;
    int previousY;
    Actor[] enemies;
    Sprite2[] gunSelectMenuSprt;
    Sprite itemSheet;
    Rect2 leftWall;
    Rect2 rightWall;
    Sprite2[] arrowSprite;
    Sprite scoreSprt;
    Actor player;
    int layoutGap;
    Sprite whizSlot;
    Sprite emberSlot;
    GameImage bg_sprt;
    GameImage gameOver_sprt;
    boolean directionDown;
    GameImage titleImage;
    int emptyHits;
    int flashCount;
    Vector bonusItems;
    int secondItemDrops;
    int firstItemDrops;
    int coinCount;
    int secondItemSpacing;
    int firstItemSpacing;
    int dropDistanceOffset;
    int insectOffs_x;
    int goalCount;
    boolean dropOnLeft;
    int gridCell;
    int layoutCellWidth;
    int menuPadding;
    int shipStartY;
    int menuWidth;
    int scoreHeight;
    int shotPitch;
    int progressRate;
    int BAR_WIDTH;
    int targetDepth;
    int lineLength;
    int targetY;
    int shipW;
    int currentDepth;
    int rollSpeed;
    /**
     * Read when a Board is constructed, so GameScreen.instance must exist by then.
     */
    GameScreen gameScreen = GameScreen.instance;
    ScreenRenderer game;

    // Drops a bonus item each time the travelled distance passes the next spacing step,
    // alternating between the left and right halves of the field.
    public void spawnEnemies2() {
        int wave = -1;
        switch (ScreenRenderer.highlightIndex) {
            case 0:
                switch (ScreenRenderer.softKeyHeight) {
                    case 1:
                    case 9:
                        // Fires at most once per call. The quotient counts spacing steps covered
                        // so far and firstItemDrops counts steps already served, so a jump of
                        // several steps is caught up one drop per call. With offset 0, spacing 500
                        // and previousY 1200 the quotient is 2, so two calls in a row each drop
                        // one item. The spacing must be nonzero.
                        if ((this.previousY + this.dropDistanceOffset) / this.firstItemSpacing > this.firstItemDrops) {
                            // The side flips before the item is built, so each new item goes to
                            // the side opposite the previous one.
                            if (this.dropOnLeft) {
                                this.dropOnLeft = false;
                            } else {
                                this.dropOnLeft = true;
                            }
                            this.firstItemDrops++;
                            wave = 1;
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 8:
                    case 10:
                        if ((this.previousY + this.dropDistanceOffset) / this.firstItemSpacing > this.firstItemDrops) {
                            if (this.dropOnLeft) {
                                this.dropOnLeft = false;
                            } else {
                                this.dropOnLeft = true;
                            }
                            this.firstItemDrops++;
                            wave = 1;
                            // This break leaves the inner switch, so once a first-type drop fires,
                            // the second-type check waits for the next call.
                            break;
                        }
                        if ((this.previousY + this.dropDistanceOffset) / this.secondItemSpacing > this.secondItemDrops) {
                            if (this.dropOnLeft) {
                                this.dropOnLeft = false;
                            } else {
                                this.dropOnLeft = true;
                            }
                            this.secondItemDrops++;
                            wave = 2;
                        }
                        break;
                    case 7:
                    case 11:
                        if ((this.previousY + this.dropDistanceOffset) / this.secondItemSpacing > this.secondItemDrops) {
                            if (this.dropOnLeft) {
                                this.dropOnLeft = false;
                            } else {
                                this.dropOnLeft = true;
                            }
                            this.secondItemDrops++;
                            wave = 2;
                        }
                        break;
                }
                break;
            case 1:
                // In this mode items drop only while layoutTop_y is positive.
                if (ScreenRenderer.layoutTop_y > 0) {
                    if ((this.previousY + this.dropDistanceOffset) / this.firstItemSpacing > this.firstItemDrops) {
                        if (this.dropOnLeft) {
                            this.dropOnLeft = false;
                        } else {
                            this.dropOnLeft = true;
                        }
                        this.firstItemDrops++;
                        wave = 1;
                        break;
                    }
                    if ((this.previousY + this.dropDistanceOffset) / this.secondItemSpacing > this.secondItemDrops) {
                        if (this.dropOnLeft) {
                            this.dropOnLeft = false;
                        } else {
                            this.dropOnLeft = true;
                        }
                        this.secondItemDrops++;
                        wave = 2;
                    }
                }
                break;
        }
        if (wave != -1) {
            ExtraItem item = new ExtraItem();
            // The group is set only when missing, so an existing group is kept.
            if (item.sprite.getGroup() == null) {
                item.sprite.setGroup(itemSheet);
            }
            switch (wave) {
                case 1:
                    item.type = 1;
                    item.bounds.width = gunSelectMenuSprt[1].width;
                    item.bounds.height = gunSelectMenuSprt[1].height;
                    if (dropOnLeft) {
                        // The left half runs from 10 inside the left wall to the screen middle.
                        // The right half runs from 10 past the middle to 20 short of the right
                        // wall.
                        item.bounds.x = randomRange(leftWall.width + 10, ScreenRenderer.screenWidth >> 1);
                    } else {
                        item.bounds.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10, rightWall.x - 20);
                    }
                    // Starts half a screen above the top edge, so screenHeight 320 gives y -160.
                    item.bounds.y = -(ScreenRenderer.screenHeight >> 1);

                    bonusItems.addElement(item);
                    break;
                case 2:
                    item.type = 2;
                    item.bounds.width = gunSelectMenuSprt[3].width;
                    item.bounds.height = gunSelectMenuSprt[3].height;
                    if (dropOnLeft) {
                        item.bounds.x = randomRange(leftWall.width + 10, ScreenRenderer.screenWidth >> 1);
                    } else {
                        item.bounds.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10, rightWall.x - 20);
                    }

                    item.bounds.y = -(ScreenRenderer.screenHeight >> 1);

                    bonusItems.addElement(item);
                    break;
                case 3:
                    item.type = 3;
                    item.bounds.width = gunSelectMenuSprt[2].width;
                    item.bounds.height = gunSelectMenuSprt[2].height;
                    if (dropOnLeft) {
                        item.bounds.x = randomRange(leftWall.width + 10, ScreenRenderer.screenWidth >> 1);
                    } else {
                        item.bounds.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10, rightWall.x - 20);
                    }

                    item.bounds.y = -(ScreenRenderer.screenHeight >> 1);

                    bonusItems.addElement(item);
                    break;
            }
        }
    }

    public void updatePlayer() {
        // State 2 freezes position, facing and distance.
        if (player.state != 2) {
            player.sprite.setTime(GameScreen.tickCount);

            // The sprite takes the position from before this update's move, so the drawn position
            // trails bounds by one update.
            player.sprite.setX(player.bounds.x);
            player.sprite.setY(player.bounds.y);
            // Left wins when both directions are held.
            if (directionLeft) {
                player.facing = 1;
            } else if (directionRight) {
                player.facing = 2;
            }
            if (directionLeft) {
                player.bounds.x -= player.speed * 2;
                // Clamped to the inner edge of each wall, so the player never overlaps a wall.
                if (player.bounds.x < leftWall.x + leftWall.width) {
                    player.bounds.x = leftWall.x + leftWall.width;
                }
            } else if (directionRight) {
                player.bounds.x += player.speed * 2;
                if (player.bounds.x + player.bounds.width > rightWall.x) {
                    player.bounds.x = rightWall.x - player.bounds.width;
                }
            }
            // The level rises by one for each 200 accumulated ticks, capped at layoutGap.
            // previousY grows by the level each update, so the level sets the rate of travel.
            if (player.level < layoutGap) {
                layoutCellWidth += GameScreen.tickCount;
                if (layoutCellWidth >= 200) {
                    player.level++;
                    layoutCellWidth = 0;
                }
            }
            this.previousY += player.level;
        }
        // Shots are dropped whatever the player's state, including state 2.
        if (ScreenRenderer.highlightIndex == 0) {
            if (ScreenRenderer.softKeyHeight == 11) {
                dropShotsOnCells();
            } else {
                dropShotsOnCellsTyped();
            }
        } else {
            dropShotsOnCellsTyped();
        }
        if (player.state == 0) {
            // directionDown is a 200-tick cooldown that allows one bomb per window. It clears when
            // gridCell reaches 200.
            if (directionInput && player.canBomb && !directionDown) {
                dropBomb();
                directionDown = true;
            }
            if (directionDown) {
                gridCell += GameScreen.tickCount;
                if (gridCell >= 200) {
                    gridCell = 0;
                    directionDown = false;
                }
            }
        } else if (player.state == 1) {
            player.timer += GameScreen.tickCount;
            if (player.timer >= 1800) {
                player.timer = 0;
                player.state = 0;
            }
        }
    }

    public void checkLevelEnd() {
        // Each stage has its own goal, and all stages share the same end sequence.
        switch (ScreenRenderer.softKeyHeight) {
            case 0:
                if (this.previousY > 7500) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                }
                break;
            case 1:
                if (this.previousY > 10000) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                }
                break;
            case 2:
                if (this.coinCount >= 5) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                }
                break;
            case 3:
                // Stage 3 needs at least two enemies in the array.
                if (!enemies[0].active && !enemies[1].active) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                }
                break;
            case 4:
            case 5:
            case 6:
            case 9:
                if (this.previousY > 12500) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                }
                break;
            case 7:
                if (!enemies[0].active) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                }
                break;
            case 8:
                if (this.goalCount >= 9) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                }
                break;
            case 10:
                if (this.previousY > 15000) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                }
                break;
            case 11:
                if (!enemies[0].active) {
                    ScreenRenderer.keyState = 13;
                    drawEndMessage();
                    gameScreen.setMenuAction((byte) 5);
                    computeScore();
                    break;
                }
                break;
        }
    }

    public void resolveCollisions() {
        for (int i = enemies.length - 1; i >= 0; i--) {
            if (!enemies[i].active || enemies[i].state == 2 || !enemies[i].collidable || !intersects(player.bounds, enemies[i].bounds))
                continue;
            insectOffs_x++;
            // Power takes the hit first and only the overflow reaches health. Power 3 against
            // enemy power 5 leaves power at -2 and takes 2 from health. Once power is at or below
            // zero, every later hit goes straight to health.
            if (player.power > 0) {
                player.power -= enemies[i].power;
                if (player.power < 0) {
                    player.health += player.power;
                }
            } else {
                player.health -= enemies[i].power;
            }
            if (player.health <= 0) {
                player.state = 2;
                // Level 0 stops previousY from advancing, since updatePlayer adds level to it each
                // update.
                player.level = 0;
                player.speed = 0;
                player.effectSprite.setX(player.bounds.x);
                player.effectSprite.setY(player.bounds.y);
                player.effectSprite.setAnimFrame(0);
                player.effectSprite.setAnimSpeed(0);
                player.effectSprite.setAnimTime(0);
            } else {
                player.state = 1;
                // A survived hit sets the level to 2. updatePlayer raises it one step per 200
                // ticks up to layoutGap and returns the state to 0 after 1800 ticks.
                player.level = 2;
            }
            enemies[i].hitFlag = 1;
            recordEvent(enemies[i].kind);
            // State 2 makes the skip test above ignore this enemy on later calls, so one enemy is
            // counted only once.
            enemies[i].state = 2;
            enemies[i].health = 0;
            enemies[i].speed = 0;
            enemies[i].level = 0;
            Sprite sprite = enemies[i].effectSprite.getGroup();
            if (enemies[i].kind == 1) {
                if (sprite == null || sprite != emberSlot) {
                    enemies[i].effectSprite.setGroup(emberSlot);
                }
            } else {
                if (sprite == null || sprite != whizSlot) {
                    enemies[i].effectSprite.setGroup(whizSlot);
                }
            }
            enemies[i].effectSprite.setAnimFrame(0);
            enemies[i].effectSprite.setAnimSpeed(0);
            enemies[i].effectSprite.setX(enemies[i].bounds.x);
            enemies[i].effectSprite.setY(enemies[i].bounds.y);
            enemies[i].effectSprite.setAnimTime(0);
        }
    }

    public void drawStageTitle() {

        int k;
        // Strings 64 to 75 give one title per stage in highlightIndex 0, and a stage outside 0 to
        // 11 falls back to 64. Any other mode uses 60.
        if (ScreenRenderer.highlightIndex == 0) {
            switch (ScreenRenderer.softKeyHeight) {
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
        GameScreen.tileSheet.setFrameSet(GameScreen.frameSetB);
        String text = GameScreen.soundPlayer.getString(k);
        GameScreen.animator.setText(GameScreen.tileSheet, text, ScreenRenderer.screenWidth - (ListMenu.margin << 1));
        ListMenu.barHeight = GameScreen.animator.getHeight();
        // The shift binds looser than + and -, so the whole sum is halved. screenHeight 320,
        // padding 20 and text height 100 give (320 + 10 - 100) >> 1 = 115.
        ListMenu.bottomY = ScreenRenderer.screenHeight + (ScreenRenderer.padding >> 1) - ListMenu.barHeight >> 1;
    }

    public void updateMarkers() {
        switch (ScreenRenderer.softKeyHeight) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                // rollSpeed is set by initLayout3 for exactly these stages. currentDepth grows
                // from 0 toward scoreHeight as previousY nears the stage goal.
                this.targetY = this.targetDepth - this.previousY / this.rollSpeed;
                this.currentDepth = this.targetDepth - this.targetY;
                break;
        }
    }

    public void initLayout3() {
        this.shotPitch = 1166569;
        this.BAR_WIDTH = 16777215;
        this.progressRate = 812391;
        this.scoreHeight = ScreenRenderer.screenHeight >> 1;
        this.shipStartY = ScreenRenderer.screenHeight - this.scoreHeight - ScreenRenderer.barHeight;
        if (ScreenRenderer.screenWidth >= 700) {
            this.menuWidth = 15;
        } else {
            this.menuWidth = 7;
        }
        this.menuPadding = ScreenRenderer.screenWidth - (this.menuWidth << 1);
        this.shipW = this.menuWidth - 2;
        this.currentDepth = 0;
        // This equals screenHeight - ScreenRenderer.barHeight. Height 320 with bar 20 gives
        // scoreHeight 160, shipStartY 140 and targetDepth 300.
        this.targetDepth = this.shipStartY + this.scoreHeight;
        // By precedence this is menuPadding plus ((menuWidth - shipW) >> 1), which is 1 since
        // shipW is menuWidth - 2. Width 240 gives menuWidth 7, menuPadding 226 and lineLength 227.
        this.lineLength = this.menuPadding + (this.menuWidth - this.shipW >> 1);
        this.targetY = this.targetDepth;
        switch (ScreenRenderer.softKeyHeight) {
            case 0:
                if (ScreenRenderer.screenWidth >= 700) {
                    // The numerator follows the stage's distance goal in checkLevelEnd, so the
                    // marker covers about scoreHeight pixels by the end. With scoreHeight 160,
                    // 7500 / 160 = 46 and 7500 / 46 = 163, so integer division lets it overshoot a
                    // little. A scoreHeight above the numerator gives 0 here, and updateMarkers
                    // then divides by zero.
                    this.rollSpeed = 8200 / this.scoreHeight;
                } else {
                    this.rollSpeed = 7500 / this.scoreHeight;
                }
                break;
            case 1:
                if (ScreenRenderer.screenWidth >= 700) {
                    this.rollSpeed = 10800 / this.scoreHeight;
                } else {
                    this.rollSpeed = 10000 / this.scoreHeight;
                }
                break;
            case 4:
            case 5:
            case 6:
            case 9:
                if (ScreenRenderer.screenWidth >= 700) {
                    this.rollSpeed = 12800 / this.scoreHeight;
                } else {
                    this.rollSpeed = 12500 / this.scoreHeight;
                }
                break;
            case 10:
                if (ScreenRenderer.screenWidth >= 700) {
                    this.rollSpeed = 15800 / this.scoreHeight;
                } else {
                    this.rollSpeed = 15000 / this.scoreHeight;
                }
                break;
        }
    }

    public void drawInfoText() {
        int k = 0;
        if (ScreenRenderer.highlightIndex == 0) {
            switch (ScreenRenderer.softKeyHeight) {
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
        GameScreen.tileSheet.setFrameSet(GameScreen.frameSetB);
        String text = "";
        // Outside highlightIndex 0 the text reports previousY between strings 61 and 62.
        if (ScreenRenderer.highlightIndex != 0) {
            text = GameScreen.soundPlayer.getString(61) + " " + this.previousY + " " + GameScreen.soundPlayer.getString(62) + " \n" + GameScreen.soundPlayer.getString(63);
        } else {
            text = GameScreen.soundPlayer.getString(k);
        }
        GameScreen.animator.setText(GameScreen.tileSheet, text, ScreenRenderer.screenWidth - (ListMenu.margin << 1));
        ListMenu.barHeight = GameScreen.animator.getHeight();
        int mm = ScreenRenderer.barHeight << 1;
        int h = ScreenRenderer.screenHeight - (ScreenRenderer.barHeight + mm + titleImage.getHeight());
        // Centres the text in the space below the title. screenHeight 320, barHeight 20, title
        // height 60 and text height 100 give mm 40, h 200 and bottomY 40 + 60 + 50 = 150.
        ListMenu.bottomY = mm + titleImage.getHeight() + (h - ListMenu.barHeight >> 1);
    }

    public void drawEndMessage() {
        int k;
        switch (ScreenRenderer.softKeyHeight) {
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
        GameScreen.tileSheet.setFrameSet(GameScreen.frameSetB);
        String text = GameScreen.soundPlayer.getString(k);
        GameScreen.animator.setText(GameScreen.tileSheet, text, ScreenRenderer.screenWidth - (ListMenu.margin << 1));
        ListMenu.barHeight = GameScreen.animator.getHeight();
        ListMenu.bottomY = ScreenRenderer.screenHeight + (ScreenRenderer.padding >> 1) - ListMenu.barHeight >> 1;
    }

    public void recordEvent(byte s) {
        // Kind 1 counts into flashCount and kinds 0, 6 and 7 into emptyHits. Other kinds are not
        // recorded.
        switch (s) {
            case 1:
                flashCount++;
                break;
            case 0:
            case 6:
            case 7:
                emptyHits++;
                break;
        }
    }

    public void switchScreen(int i, boolean flag) {
        // -1 clears the history and forces screen 0 with its entry reset.
        if (i == -1) {
            lastSoundId = 0;
            levelCount = 0;

            i = 0;

            flag = true;
        }
        // This is read before levelCount is overwritten, so lastSoundId holds the screen shown
        // before this one. After a reset with -1 both end up 0.
        lastSoundId = levelCount;

        levelCount = i;
        animator.setVisibleSlots(7);
        animator.setMode(0);
        if (flag) {
            animator.entries[i].reset();
        }
        animator.layoutViewport(5);
        switch (i) {
            case 0:
                // Index 2 takes anchorX, which setPaused sets to 10 or 11 from
                // GameScreen.menuEnabled.
                int[] as = {23, 24, ScreenRenderer.anchorX, 16, 25};

                // Unset elements stay 0 by Java array defaults, so index 2 pairs with 0.
                int as1[] = new int[5];
                as1[0] = -1;
                as1[1] = 1;
                as1[3] = 2;
                as1[4] = 3;

                int k = as.length;
                animator.setEntry(i, as, as1, -1, -1, k, -1, -1, -1, -1);
                animator.setItemIds(i, as, k);
                break;
            case 1:
                GameScreen.animator.setText(GameScreen.tileSheet, GameScreen.soundPlayer.getString(47), ScreenRenderer.screenWidth - (ListMenu.margin << 1));
                ListMenu.barHeight = GameScreen.animator.getHeight();
                ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
                animator.setEntry(i, null, null, -1, -1, 0, -1, 0, 2, 3);
                break;
            case 2:
                // Counts the lines that fit in the viewport less one bar above and one below.
                // Viewport height 200, barHeight 20 and padding 16 give (200 - 40) / 16 = 10.
                // padding must be nonzero.
                int rows = (animator.viewport.height - (ScreenRenderer.barHeight << 1)) / ScreenRenderer.padding;
                String text = GameScreen.soundPlayer.getString(138);
                gameScreen.hud.wrapText(text, rows);
                animator.setEntry(i, null, null, 16, -1, 0, -1, 0, -1, 1);
                break;
            case 3:
                GameScreen.animator.setText(GameScreen.tileSheet, GameScreen.soundPlayer.getString(48), ScreenRenderer.screenWidth - (ListMenu.margin << 1));
                ListMenu.barHeight = GameScreen.animator.getHeight();
                ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
                animator.setEntry(i, null, null, -1, -1, 0, -1, 0, 2, 3);
                break;
        }
    }

    public void updateOverlay(Graphics graphics1) {
        // The menu controller advances only while keyState is 6.
        if (ScreenRenderer.keyState == 6) {
            ScreenRenderer.menuController.update();
        }
    }

    public void drawActorHealth(Graphics g, Actor a) {
        g.setColor(LayoutConfig.whiteColor);
        GameScreen.drawBox(g, a.bounds.x - LayoutConfig.scoreSpacing, a.bounds.y, LayoutConfig.scoreSpacing, LayoutConfig.lifeIconSize);
        g.setColor(0);
        GameScreen.drawBox(g, a.bounds.x - LayoutConfig.scoreSpacing + 1, a.bounds.y + 1, LayoutConfig.scoreSpacing - 2, LayoutConfig.lifeIconSize - 2);
        g.setColor(LayoutConfig.accentColor);
        // The fill rises from the bottom of the bar. Its top sits lifeIconGap - health *
        // lifeIconPad below the inner top and its height is health * lifeIconPad. With gap 20, pad
        // 4 and health 3, the fill starts 8 pixels down and is 12 high. It stays inside the bar
        // only while health * lifeIconPad <= lifeIconGap.
        GameScreen.drawBox(g, a.bounds.x - LayoutConfig.scoreSpacing + 2, a.bounds.y + 2 + (LayoutConfig.lifeIconGap - a.health * LayoutConfig.lifeIconPad), LayoutConfig.scoreSpacing - 4, LayoutConfig.lifeIconGap - (LayoutConfig.lifeIconGap - a.health * LayoutConfig.lifeIconPad));
        // These two boxes cross at one pixel and draw a small plus below the bar.
        GameScreen.drawBox(g, a.bounds.x - LayoutConfig.scoreSpacing + 2, a.bounds.y + 4 + LayoutConfig.lifeIconGap, 3, 1);
        GameScreen.drawBox(g, a.bounds.x - LayoutConfig.scoreSpacing + 3, a.bounds.y + 3 + LayoutConfig.lifeIconGap, 1, 3);
    }

    @Override
    public void setPaused(boolean flag) {
        ScreenRenderer.anchorX = GameScreen.menuEnabled ? 10 : 11;
        // Held inputs are cleared on every pause change, so no direction or button carries over.
        directionLeft = false;
        directionRight = false;
        capturePressed = false;
        itemPressed = false;
        directionInput = false;
        gridCell = 0;
        if (!flag) {
            if (!ScreenRenderer.redrawNeeded) {
                // The menu must be allocated before switchScreen, which uses animator.entries.
                // While redrawNeeded is set, the existing menu and cursor are kept.
                animator = new ListMenu(game);
                animator.allocate(7, 4);
                switchScreen(0, true);
                menuCursor = 0;
            }
            ScreenRenderer.softKeyHeight = ScreenRenderer.keyMode;
        } else if (ScreenRenderer.keyState == 3) {
            ScreenRenderer.keyState = 2;
            switchScreen(0, true);
        }
    }

    public void loadImages(byte b0) {
        switch (b0) {
            case 0:
                // Each field loads only while it is null, so the first call's variant fixes
                // arrowSprite and scoreSprt, and a later call with another b0 keeps them.
                if (bg_sprt == null) {
                    bg_sprt = ImageLoader.getImage(GameConstants.code32);
                }
                if (gameOver_sprt == null) {
                    gameOver_sprt = ImageLoader.getImage(GameConstants.code31);
                }
                if (arrowSprite == null) {
                    arrowSprite = ImageLoader.loadSprites(GameConstants.code45);
                    // scoreSprt loads only together with arrowSprite and takes its frames from it,
                    // so it must come second.
                    scoreSprt = ImageLoader.loadSprite(GameConstants.code46);
                    scoreSprt.setFrames(arrowSprite);
                }
                break;
            case 1:
                if (arrowSprite == null) {
                    arrowSprite = ImageLoader.loadSprites(GameConstants.code43);
                    scoreSprt = ImageLoader.loadSprite(GameConstants.code44);
                    scoreSprt.setFrames(arrowSprite);
                }
                if (bg_sprt == null) {
                    bg_sprt = ImageLoader.getImage(GameConstants.code32);
                }
                if (gameOver_sprt == null) {
                    gameOver_sprt = ImageLoader.getImage(GameConstants.code31);
                }
                break;
            case 2:
                if (arrowSprite == null) {
                    arrowSprite = ImageLoader.loadSprites(GameConstants.code47);
                    scoreSprt = ImageLoader.loadSprite(GameConstants.code48);
                    scoreSprt.setFrames(arrowSprite);
                }
                if (bg_sprt == null) {
                    bg_sprt = ImageLoader.getImage(GameConstants.code32);
                }
                if (gameOver_sprt == null) {
                    gameOver_sprt = ImageLoader.getImage(GameConstants.code31);
                }
                break;
        }
        ImageLoader.releaseCache();
    }

    public void drawMessageScreen(Graphics graphics1) {
        graphics1.setColor(-5460820);
        graphics1.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
        GameScreen.tileSheet.setFrameSet(GameScreen.frameSetA);
        GameScreen.animator.setText(GameScreen.tileSheet, GameScreen.soundPlayer.getString(141), ScreenRenderer.screenWidth);
        ListMenu.barHeight = GameScreen.animator.getHeight();
        ListMenu.bottomY = ScreenRenderer.screenHeight - ScreenRenderer.barHeight - ListMenu.barHeight >> 1;
        // The frame reaches one barHeight above and below the text block.
        game.drawFrame(graphics1, 0, (ListMenu.bottomY - ScreenRenderer.barHeight), ScreenRenderer.screenWidth, (ScreenRenderer.barHeight << 1) + ListMenu.barHeight, ScreenRenderer.fillColor);

        GameScreen.animator.draw(graphics1, ListMenu.margin, ListMenu.bottomY, 17);
        game.drawCenterLabel(42, -1, graphics1, true);
    }

    public void drawOffsetActorHealth(Graphics graphics, Actor actor) {
        graphics.setColor(LayoutConfig.whiteColor);
        GameScreen.drawBox(graphics, LayoutConfig.scoreHeight + actor.bounds.x - LayoutConfig.titleSpacing, LayoutConfig.scoreWidth + actor.bounds.y, LayoutConfig.titleSpacing, LayoutConfig.menuItemHeight);
        graphics.setColor(0);
        GameScreen.drawBox(graphics, LayoutConfig.scoreHeight + actor.bounds.x - LayoutConfig.titleSpacing + 1, LayoutConfig.scoreWidth + actor.bounds.y + 1, LayoutConfig.titleSpacing - 2, LayoutConfig.menuItemHeight - 2);
        graphics.setColor(LayoutConfig.accentColor);
        GameScreen.drawBox(graphics, LayoutConfig.scoreHeight + actor.bounds.x - LayoutConfig.titleSpacing + 2, LayoutConfig.scoreWidth + actor.bounds.y + 2 + (LayoutConfig.menuItemWidth - actor.health * LayoutConfig.lifeIconPad), LayoutConfig.titleSpacing - 4, LayoutConfig.menuItemWidth - (LayoutConfig.menuItemWidth - actor.health * LayoutConfig.menuItemGap));
        GameScreen.drawBox(graphics, LayoutConfig.scoreHeight + actor.bounds.x - LayoutConfig.titleSpacing + 2, LayoutConfig.scoreWidth + actor.bounds.y + 4 + LayoutConfig.menuItemWidth, 3, 1);
        GameScreen.drawBox(graphics, LayoutConfig.scoreHeight + actor.bounds.x - LayoutConfig.titleSpacing + 3, LayoutConfig.scoreWidth + actor.bounds.y + 3 + LayoutConfig.menuItemWidth, 1, 3);
    }
}
