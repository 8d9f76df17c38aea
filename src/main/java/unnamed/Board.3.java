package unnamed;
import java.util.Vector;

public class Board extends BaseScreen {

    public static ListMenu renderer;
    public static int layer;
    public static int selectedItem;

    public static GameImage[] carTypes;

    int boardHeight;

    Actor[] enemies;

    public int[] imageXs;
    public int[] imageYs;
    ResettableState bonusItem;
    boolean leftArrowVisible = true;
    boolean autoRestart = true;
    Sprite2[] arrowSprites;
    Sprite defaultSprite;
    public int imageWidth;
    public int imageHeight;
    Sprite2[] deathFrames;
    Sprite cursorLayer;
    Actor player;
    int speedLevel;
    ByteVector enemyPool;
    Rect2 gridArea;
    Sprite idleSprite;
    Sprite2[] hitFrames;
    Sprite hitSprite;
    Sprite2[] altFrames;
    Sprite2[] gateSprites;
    Sprite altSlot;
    byte mode;
    GameImage icon;
    GameImage iconImage;
    GameImage bannerImage;
    Sprite arrowLSprite;
    ListHolder arrowLeft;
    Sprite2[] arrowRFrames;
    Sprite arrowRSprite;
    ListHolder arrowRight;
    int baseScore;
    int menuCount;
    int comboScore;
    int extraScore;
    int scoreBreakdown[] = new int[5];
    GameImage titleImage;
    GameImage hudIconB;
    GameImage fuelImage;
    GameImage hudIconD;
    GameImage hudIconA;
    GameImage barImage;
    int emptyHits;
    int hitsType3;
    int carSpacing;
    int flashTicks;
    int flashCount;
    int hitsType2;
    int hitsType8;
    Rect2 effects = new Rect2();
    Vector bonusItems;
    int levelStepB;
    int levelStepA;
    int coinCount;
    int bestTime;
    int fastDelay;
    int collisionCount;
    int bonusPoints;
    GameImage hudGlow;
    int difficulty;
    boolean nitroOn;
    int comboCount;
    GameScreen colorMode = GameScreen.instance;
    ScreenRenderer game;

    public void dropShotsOnCells() {
        if (player.bubbles != null) {
            // Walks the list backwards so removeElementAt(i) does not shift bubbles that have not
            // been visited yet.
            for (int i = player.bubbles.size() - 1; i >= 0; --i) {
                Bubble bubble = (Bubble) player.bubbles.elementAt(i);
                bubble.pos.y -= bubble.speed;
                if (bubble.pos.y < 0) {
                    player.bubbles.removeElementAt(i);
                } else {
                    for (int j = enemies.length - 1; j >= 0; --j) {
                        // Only enemies in state 0 can be hit. A hit that leaves hits above zero
                        // moves the enemy to state 1, and the last hit moves it to state 2.
                        if (enemies[j].active && enemies[j].state == 0) {
                            // The shared effects rect is moved to the enemy's bounds plus the HUD
                            // margins and serves as the hit box. Its width and height are not set
                            // here.
                            effects.x = enemies[j].bounds.x + LayoutConfig.hudTopMargin;
                            effects.y = enemies[j].bounds.y + LayoutConfig.hudLeftMargin;
                            if (intersects(bubble.pos, effects)) {
                                player.bubbles.removeElementAt(i);
                                final Actor actor = enemies[j];
                                --actor.hits;
                                if (enemies[j].hits <= 0) {
                                    enemies[j].deathStage = 2;
                                    recordHit(enemies[j].kind);
                                    enemies[j].state = 2;
                                    // A dying enemy stops moving. Its death sprite is placed at
                                    // its bounds and restarts at frame 1 of altSlot.
                                    enemies[j].offsetX = 0;
                                    enemies[j].scrollSpeed = 0;
                                    final Sprite current = enemies[j].deathSprite.getCurrent();
                                    // setAnimation is only called when the slot shows another
                                    // animation. Frame, loop and position are reset either way.
                                    if (current == null || current != altSlot) {
                                        enemies[j].deathSprite.setAnimation(altSlot);
                                    }
                                    enemies[j].deathSprite.setFrame(1);
                                    enemies[j].deathSprite.setLoop(0);
                                    enemies[j].deathSprite.setX(enemies[j].bounds.x);
                                    enemies[j].deathSprite.setY(enemies[j].bounds.y);
                                    enemies[j].deathSprite.setMode(0);
                                } else {
                                    enemies[j].state = 1;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    public void dropShotsOnCellsTyped() {
        if (player.bubbles != null) {
            for (int i = player.bubbles.size() - 1; i >= 0; --i) {
                Bubble bubble = (Bubble) player.bubbles.elementAt(i);
                bubble.pos.y -= bubble.speed;
                if (bubble.pos.y < 0) {
                    player.bubbles.removeElementAt(i);
                } else {
                    for (int j = enemies.length - 1; j >= 0; --j) {
                        if (enemies[j].active && enemies[j].state == 0) {
                            if (intersects(bubble.pos, enemies[j].bounds)) {
                                player.bubbles.removeElementAt(i);
                                final Actor actor = enemies[j];
                                --actor.hits;
                                if (enemies[j].hits <= 0) {
                                    enemies[j].deathStage = 2;
                                    recordHit(enemies[j].kind);
                                    enemies[j].state = 2;
                                    enemies[j].offsetX = 0;
                                    enemies[j].scrollSpeed = 0;
                                    final Sprite current = enemies[j].deathSprite.getCurrent();
                                    // Kinds 1 and 10 die with altSlot and every other kind with
                                    // hitSprite. Kind 10 starts at frame 1, the rest at frame 0.
                                    if (enemies[j].kind == 1 || enemies[j].kind == 10) {
                                        if (current == null || current != altSlot) {
                                            enemies[j].deathSprite.setAnimation(altSlot);
                                        }
                                    } else if (current == null || current != hitSprite) {
                                        enemies[j].deathSprite.setAnimation(hitSprite);
                                    }
                                    if (enemies[j].kind == 10) {
                                        enemies[j].deathSprite.setFrame(1);
                                    } else {
                                        enemies[j].deathSprite.setFrame(0);
                                    }
                                    enemies[j].deathSprite.setLoop(0);
                                    enemies[j].deathSprite.setX(enemies[j].bounds.x);
                                    enemies[j].deathSprite.setY(enemies[j].bounds.y);
                                    enemies[j].deathSprite.setMode(0);
                                } else {
                                    enemies[j].state = 1;
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    public void spawnStageEnemies() {
        if (!enemyPool.isEmpty()) {
            for (int i = 0; i < enemies.length; ++i) {
                if (!enemies[i].active) {
                    enemies[i].active = true;
                    enemies[i].state = 0;
                    // A stage outside 0 to 2 leaves the slot's previous kind in place.
                    switch (ScreenRenderer.stage) {
                        case 0:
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
                            // Repeated kinds weight the draw: kinds 4 and 5 each come up with odds
                            // of 2 in 6 here.
                            final byte[] array3 = {
                                4, 1, 5, 4, 5, 3
                            };
                            enemies[i].kind = array3[randomRange(0, array3.length - 1)];
                            break;
                    }
                    // The column is taken out of enemyPool, so enemies spawned from the same pool
                    // never share a column.
                    final int randomRange = randomRange(0, enemyPool.size() - 1);
                    enemies[i].column = enemyPool.byteAt(randomRange);
                    enemyPool.removeAt(randomRange);
                    // Columns count from 1 and the sprite is centred in its cell. With gridArea.x
                    // 10, cell width 40, column 2 and image width 20, x = 10 + 40 + (20 - 10) =
                    // 60.
                    enemies[i].bounds.x = gridArea.x + (enemies[i].column - 1) * gridArea.width + ((gridArea.width >> 1) - (imageXs[enemies[i].kind] >> 1));
                    // Each slot starts further above the screen so the enemies enter one after
                    // another. With screenHeight 320, slot 0 starts at -320 and slot 2 at -640.
                    enemies[i].bounds.y = -(ScreenRenderer.screenHeight + (ScreenRenderer.screenHeight >> 1) * i);
                    enemies[i].bounds.width = imageXs[enemies[i].kind];
                    enemies[i].bounds.height = imageYs[enemies[i].kind];
                    configureSlot(enemies[i].kind, i);
                    if (enemies[i].bodySprite.getCurrent() == null) {
                        enemies[i].bodySprite.setAnimation(idleSprite);
                    }
                    enemies[i].bodySprite.setFrame(enemies[i].kind);
                    enemies[i].bodySprite.setLoop(0);
                    enemies[i].bodySprite.setX(enemies[i].bounds.x);
                    enemies[i].bodySprite.setY(enemies[i].bounds.y);
                    enemies[i].bodySprite.setMode(0);
                }
            }
        }

    }

    public void spawnEnemies() {
        if (!enemyPool.isEmpty()) {
            for (int i = 0; i < enemies.length; ++i) {
                if (!enemies[i].active) {
                    enemies[i].active = true;
                    enemies[i].state = 0;
                    switch (ScreenRenderer.levelId) {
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
                    // In level 3, slot 0 always takes column 1 and any other slot column 3. They
                    // sit at one eighth of the screen height, sized with the kind-5 entries.
                    if (ScreenRenderer.levelId == 3) {
                        if (i == 0) {
                            enemies[i].column = 1;
                        } else {
                            enemies[i].column = 3;
                        }
                        final int column = enemies[i].column - 1;
                        enemyPool.removeAt(column);
                        enemies[i].bounds.x = gridArea.x + (enemies[i].column - 1) * gridArea.width + ((gridArea.width >> 1) - (imageXs[enemies[i].kind] >> 1));
                        enemies[i].bounds.y = ScreenRenderer.screenHeight >> 3;
                        enemies[i].bounds.width = imageXs[5];
                        enemies[i].bounds.height = imageYs[5];
                    } else if (enemies[i].kind == 10) {
                        // Shift binds looser than minus, so this halves the free width and centres
                        // the sprite. For example, (240 - 60) >> 1 = 90.
                        enemies[i].bounds.x = ScreenRenderer.screenWidth - imageXs[0] >> 1;
                        enemies[i].bounds.y = ScreenRenderer.screenHeight >> 3;
                        enemies[i].bounds.width = imageXs[0];
                        enemies[i].bounds.height = imageYs[0];
                    } else if (enemies[i].kind == 9) {
                        // Centred the same way as kind 10, but at a fixed y of 95.
                        enemies[i].bounds.x = ScreenRenderer.screenWidth - imageXs[0] >> 1;
                        enemies[i].bounds.y = 95;
                        enemies[i].bounds.width = imageXs[0];
                        enemies[i].bounds.height = imageYs[0];
                    } else {
                        final int randomRange = randomRange(0, enemyPool.size() - 1);
                        enemies[i].column = enemyPool.byteAt(randomRange);
                        enemyPool.removeAt(randomRange);
                        enemies[i].bounds.x = gridArea.x + (enemies[i].column - 1) * gridArea.width + ((gridArea.width >> 1) - (imageXs[enemies[i].kind] >> 1));
                        enemies[i].bounds.y = -(ScreenRenderer.screenHeight + (ScreenRenderer.screenHeight >> 1) * i);
                        enemies[i].bounds.width = imageXs[enemies[i].kind];
                        enemies[i].bounds.height = imageYs[enemies[i].kind];
                    }
                    configureLevelSlot(enemies[i].kind, i);
                    if (enemies[i].bodySprite.getCurrent() == null) {
                        enemies[i].bodySprite.setAnimation(idleSprite);
                    }
                    // Kinds 9 and 10 show frame 0, while other kinds use their kind number as the
                    // frame index.
                    if (enemies[i].kind == 10 || enemies[i].kind == 9) {
                        enemies[i].bodySprite.setFrame(0);
                    } else {
                        // A NullPointerException from setFrame is logged and the spawn goes on, so
                        // loop, position and mode are still set.
                        try {
                            enemies[i].bodySprite.setFrame(enemies[i].kind);
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                            System.err.println("ne== " + ex);
                        }
                    }
                    enemies[i].bodySprite.setLoop(0);
                    enemies[i].bodySprite.setX(enemies[i].bounds.x);
                    enemies[i].bodySprite.setY(enemies[i].bounds.y);
                    enemies[i].bodySprite.setMode(0);
                }
            }
        }

    }

    public void loadArrowImages() {
        // Frames load before their sprite, and the sprite before its holder, because each is
        // passed to the next one's setAnimation. Each part loads only while null, so calling this
        // again reuses what is there.
        if (arrowSprites == null) {
            arrowSprites = ImageLoader.loadSpriteArray(GameConstants.arrowLeftFramesId);
        }
        if (arrowLSprite == null) {
            arrowLSprite = ImageLoader.loadSprite(GameConstants.arrowLeftSpriteId);
            arrowLSprite.setAnimation(arrowSprites);
        }
        if (arrowLeft == null) {
            arrowLeft = new ListHolder();
            arrowLeft.setAnimation(arrowLSprite);
            arrowLeft.setFrame(0);
            arrowLeft.setLoop(0);
        }
        if (arrowRFrames == null) {
            arrowRFrames = ImageLoader.loadSpriteArray(GameConstants.arrowRightFramesId);
        }
        if (arrowRSprite == null) {
            arrowRSprite = ImageLoader.loadSprite(GameConstants.arrowRightSpriteId);
            arrowRSprite.setAnimation(arrowRFrames);
        }
        if (arrowRight == null) {
            arrowRight = new ListHolder();
            arrowRight.setAnimation(arrowRSprite);
            arrowRight.setFrame(0);
            arrowRight.setLoop(0);
        }
    }

    /**
     * Only the frames and sprites are dropped. The ListHolder fields arrowLeft and arrowRight are
     * kept.
     */
    public void releaseArrowImages() {
        if (arrowSprites != null) {
            arrowSprites = null;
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

    public void releaseDeathSprites() {
        if (deathFrames != null) {
            deathFrames = null;
        }
        if (cursorLayer != null) {
            cursorLayer = null;
        }
        if (iconImage != null) {
            iconImage = null;
        }
        if (bannerImage != null) {
            bannerImage = null;
        }
    }

    public void loadImages() {
        if (titleImage == null) {
            titleImage = ImageLoader.getImage(GameConstants.titleImageId);
        }
        if (gateSprites == null) {
            gateSprites = ImageLoader.loadSpriteArray(GameConstants.gateFramesId);
        }
        if (defaultSprite == null) {
            defaultSprite = ImageLoader.loadSprite(GameConstants.gateSpriteId);
            defaultSprite.setAnimation(gateSprites);
        }
        if (hitFrames == null) {
            hitFrames = ImageLoader.loadSpriteArray(GameConstants.hitFramesId);
            hitSprite = ImageLoader.loadSprite(GameConstants.hitSpriteId);
            hitSprite.setAnimation(hitFrames);
        }
        if (altFrames == null) {
            altFrames = ImageLoader.loadSpriteArray(GameConstants.altFramesId);
            altSlot = ImageLoader.loadSprite(GameConstants.altSpriteId);
            altSlot.setAnimation(altFrames);
        }
        // Levels 7 and 11 with gameMode 0 use a different icon. The icon loads only while null, so
        // the first one loaded stays until the field is cleared.
        if (ScreenRenderer.gameMode == 0) {
            if (ScreenRenderer.levelId == 7 || ScreenRenderer.levelId == 11) {
                if (icon == null) {
                    icon = ImageLoader.getImage(GameConstants.altIconImageId);
                }
            } else if (icon == null) {
                icon = ImageLoader.getImage(GameConstants.iconImageId);
            }
        } else if (icon == null) {
            icon = ImageLoader.getImage(GameConstants.iconImageId);
        }
        // icon must be set by now, since its size is read unconditionally.
        imageWidth = icon.getWidth();
        imageHeight = icon.getHeight();
        if (carTypes == null) {
            carTypes = new GameImage[3];
            for (int i = 0; i < 3; ++i) {
                // Car images are static and shared by every Board; their ids are 5 apart, starting
                // at carImageBaseId.
                carTypes[i] = ImageLoader.getImage(GameConstants.carImageBaseId + i * 5);
            }
        }
        // With gameMode 0 the four HUD icons load only from level 2 on. Otherwise only icons A and
        // B load.
        if (ScreenRenderer.gameMode == 0) {
            if (ScreenRenderer.levelId > 1) {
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
        // Arrows are needed only in level 0 with gameMode 0, which is the only place updateGame
        // moves them.
        if (ScreenRenderer.gameMode == 0 && ScreenRenderer.levelId == 0) {
            loadArrowImages();
        }
        // finishLoading comes after every load above.
        ImageLoader.finishLoading();
    }

    /**
     * Each frame array's slots are cleared before the array is dropped. carTypes is static, so
     * clearing it affects every Board. icon and hudGlow are not released here.
     */
    public void releaseImages2() {
        if (titleImage != null) {
            titleImage = null;
        }
        if (altSlot != null) {
            hitSprite = null;
        }
        if (hitFrames != null) {
            for (int i = 0; i < hitFrames.length; ++i) {
                hitFrames[i] = null;
            }
            hitFrames = null;
        }
        if (altSlot != null) {
            altSlot = null;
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
        if (defaultSprite != null) {
            defaultSprite = null;
        }
        if (gateSprites != null) {
            for (int k = 0; k < gateSprites.length; ++k) {
                gateSprites[k] = null;
            }
            gateSprites = null;
        }
    }

    public void restartLevel() {
        resetLevel();
        releaseResources2();
    }

    /**
     * Kinds 0, 6 and 7 count into emptyHits, and kind 1 into flashCount, without raising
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
                ++carSpacing;
                ++comboCount;
                break;
            case 5:
                ++flashTicks;
                ++comboCount;
                break;
            case 8:
                ++comboCount;
                ++hitsType8;
                break;
            case 1:
                ++flashCount;
                break;
        }
    }

    @Override
    public void onPaint(final Graphics graphics) {

        // The game state is advanced and its tick copied before anything this frame reads
        // GameScreen.tickCount.
        ScreenRenderer.gameState.update();
        GameScreen.tickCount = ScreenRenderer.gameState.getTick();
        if (ScreenRenderer.screenState != 1) {
            if (ScreenRenderer.screenState != 2) {
                updateOverlay(graphics);
                updateGame();
                paintScene(graphics);
            } else {
                // State 2 paints the scene without updating it and draws the menu entry on top.
                paintScene(graphics);
                renderer.paintEntry(graphics, layer);
            }
        } else {
            // While screenState is 1, subState 2 spreads the work over frames: frame 0 releases
            // resources, and frame 1 sets up either the level or the game. The progress bar is
            // drawn on every one of these frames.
            if (ScreenRenderer.subState == 1) {
                updateGameState();
            } else if (ScreenRenderer.subState == 2) {
                if (ScreenRenderer.frame == 0) {
                    releaseResources2();
                } else if (ScreenRenderer.frame == 1) {
                    if (ScreenRenderer.gameMode == 0) {
                        setupLevel();
                    } else {
                        startGame();
                    }
                }
            }
            drawProgressBar(graphics);
        }

    }

    public void drawBubbleGauge(final Graphics graphics, final Actor actor) {
        // Draws a gauge to the left of the actor: a white border, a black rect inset by one pixel,
        // and an accent fill inset by two.
        graphics.setColor(LayoutConfig.whiteColor);
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.bonusSpacing, actor.bounds.y, LayoutConfig.bonusSpacing, LayoutConfig.bonusSize);
        graphics.setColor(0);
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.bonusSpacing + 1, actor.bounds.y + 1, LayoutConfig.bonusSpacing - 2, LayoutConfig.bonusSize - 2);
        graphics.setColor(LayoutConfig.accentColor);
        // The fill grows up from the bottom with the remaining hits. With fontSize 20, fontStep 4
        // and 3 hits, it starts 2 + 8 pixels down and is 12 pixels high.
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.bonusSpacing + 2, actor.bounds.y + 2 + (LayoutConfig.fontSize - actor.hits * LayoutConfig.fontStep), LayoutConfig.bonusSpacing - 4, LayoutConfig.fontSize - (LayoutConfig.fontSize - actor.hits * LayoutConfig.fontStep));
        // These two rects form a small plus sign under the gauge.
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.bonusSpacing + 2, actor.bounds.y + 4 + LayoutConfig.fontSize, 3, 1);
        GameScreen.drawRect(graphics, actor.bounds.x - LayoutConfig.bonusSpacing + 3, actor.bounds.y + 3 + LayoutConfig.fontSize, 1, 3);

    }

    @Override
    public void setActive(boolean b) {

    }

    boolean intersects(Rect2 rect, Rect2 rect2) {
        if(rect.x + rect.width > rect2.x && rect.x < rect2.x + rect2.width) {
            // The x test needs strict overlap, but the y test lets edges touch. A rect at y 0 with
            // height 10 still meets one that starts at y 10, because 10 < 10 is false.
            if(rect.y + rect.height < rect2.y || rect.y >=  rect2.y + rect2.height) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void updateGame() {

        // Nothing moves unless screenState is 3, and a player in state 2 is not updated.
        if (ScreenRenderer.screenState == 3) {
            if (player.active && player.state != 2) {
                updatePlayer();
            }
            if (ScreenRenderer.gameMode == 0) {
                if (ScreenRenderer.levelId == 0) {
                    if (leftArrowVisible) {
                        arrowLeft.update(GameScreen.tickCount);
                        // The arrows sit left and right of the player, centred vertically. Both
                        // use the height of the left arrow frames.
                        arrowLeft.setX(player.bounds.x - arrowSprites[0].width);
                        arrowLeft.setY(player.bounds.y + (player.bounds.height - arrowSprites[0].height >> 1));
                    }
                    if (autoRestart) {
                        arrowRight.update(GameScreen.tickCount);
                        arrowRight.setX(player.bounds.x + player.bounds.width);
                        arrowRight.setY(player.bounds.y + (player.bounds.height - arrowSprites[0].height >> 1));
                    }
                }
                switch (ScreenRenderer.levelId) {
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
            // Bonus items are only handled while nitroOn is set, and they scroll at the player's
            // speed.
            if (nitroOn) {
                spawnEnemies2();
                if (bonusItems != null) {
                    for (int i = bonusItems.size() - 1; i >= 0; --i) {
                        final StreamState streamState = (StreamState) bonusItems.elementAt(i);
                        // Picked-up items are disabled, and after that are neither moved nor
                        // removed here. Only enabled items that pass the bottom are dropped, and
                        // the backward loop keeps removal from skipping items.
                        if (streamState.enabled) {
                            final StreamState streamState2 = streamState;
                            streamState2.cursor.y += player.scrollSpeed;
                            if (intersects(player.bounds, streamState.cursor)) {
                                switch (streamState.flags) {
                                    // Pickup type 1 adds 2 to bonusLevelB up to 5. Type 2 adds 6
                                    // energy up to 24 and turns boost on. Type 3 counts a coin and
                                    // adds 100 bonus points.
                                    case 1:
                                        streamState.enabled = false;
                                        streamState.list.setFrame(1);
                                        streamState.list.setLoop(0);
                                        player.bonusLevelB += 2;
                                        if (player.bonusLevelB > 5) {
                                            player.bonusLevelB = 5;
                                        }
                                        break;
                                    case 2:
                                        streamState.enabled = false;
                                        streamState.list.setFrame(3);
                                        streamState.list.setLoop(0);
                                        player.energy += 6;
                                        if (player.energy >= 24) {
                                            player.energy = 24;
                                        }
                                        player.boostActive = true;
                                        break;
                                    case 3:
                                        ++coinCount;
                                        streamState.enabled = false;
                                        streamState.list.setFrame(2);
                                        streamState.list.setLoop(0);
                                        bonusPoints += 100;
                                        break;
                                }
                            } else if (streamState.cursor.y >= ScreenRenderer.screenHeight) {
                                bonusItems.removeElementAt(i);
                            }
                        }
                    }
                }
            }
            if (player.active) {
                // The level-end check runs only for a player in state 0, and not in mode 3.
                if (player.state == 0 && mode != 3) {
                    checkLevelEnd();
                } else if (player.state == 2) {
                    player.deathSprite.update(GameScreen.tickCount);
                    // This runs on every tick that the death animation sits on frame 0.
                    if (player.deathSprite.getFrame() == 0) {
                        colorMode.setMenuAction((byte) 3);
                    }
                    // the death animation has played through once
                    if (player.deathSprite.getFrame() == player.deathSprite.getFrameCount() - 1 && player.deathSprite.getLoopCount() == 0) {
                        ScreenRenderer.screenState = 11;
                        endLevel();
                        colorMode.setMenuAction((byte) 2);
                        // The score is computed before player.reset() because levels 3, 7 and 11
                        // score from player.hits and player.bonusLevelB.
                        computeScore();
                        player.reset();
                    }
                }
            }
            scrollDrops(player.scrollSpeed);
            moveRoad(player.scrollSpeed);
            if (mode != 3) {
                if (mode != 0) {
                    noOp();
                } else if (bonusItem.active && bonusItem.buffer.y >= ScreenRenderer.screenHeight) {
                    bonusItem.reset();
                }
            }
            if (ScreenRenderer.gameMode == 0) {
                updateMarkers();
                resolveCollisions();
            } else {
                switch (ScreenRenderer.stage) {
                    case 0:
                        // When gameMode is not 0, the stage goes up once boardHeight passes 8000
                        // and again past 24000. Stage 2 has no case here, so it is the last.
                        if (boardHeight <= 8000) {
                            break;
                        }
                        ScreenRenderer.stage = 1;
                        difficulty = 3;
                        if (ScreenRenderer.variant == 0) {
                            speedLevel = 7;
                        } else {
                            speedLevel = 5;
                        }
                        nitroOn = true;
                        // The step counters restart from the current height. With boardHeight
                        // 8001, levelStepA becomes 8001 / 1400 = 5 and levelStepB becomes 8001 /
                        // 1100 = 7. The assignments inside the divisions also store the new
                        // intervals.
                        levelStepA = boardHeight / (fastDelay = 1400);
                        levelStepB = boardHeight / (bestTime = 1100);
                        break;
                    case 1:
                        if (boardHeight <= 24000) {
                            break;
                        }
                        ScreenRenderer.stage = 2;
                        difficulty = 4;
                        if (ScreenRenderer.variant == 0) {
                            speedLevel = 7;
                        } else {
                            speedLevel = 6;
                        }
                        nitroOn = true;
                        levelStepA = boardHeight / (fastDelay = 1100);
                        levelStepB = boardHeight / (bestTime = 900);
                        break;
                }
            }
        }

    }

    public void computeScore() {
        if (ScreenRenderer.gameMode == 0) {
            baseScore = ScreenRenderer.bonusBase;
            switch (ScreenRenderer.levelId) {
                case 3:
                    // The collision part falls by 50 per collision and has no floor. 12 collisions
                    // give 4400, and more than 100 give a negative value.
                    menuCount = 5000 - collisionCount * 50;
                    comboScore = (player.hits + player.bonusLevelB) * 100 + 800;
                    extraScore = 0;
                    selectedItem = baseScore + menuCount + comboScore + extraScore;
                    break;
                case 7:
                    menuCount = 5000 - collisionCount * 50;
                    comboScore = (player.hits + player.bonusLevelB) * 100 + 1200;
                    extraScore = 0;
                    selectedItem = baseScore + menuCount + comboScore + extraScore;
                    break;
                case 11:
                    menuCount = 5000 - collisionCount * 50;
                    comboScore = (player.hits + player.bonusLevelB) * 100 + 1000;
                    extraScore = 0;
                    selectedItem = baseScore + menuCount + comboScore + extraScore;
                    break;
                default:
                    menuCount = 5000 - collisionCount * 50;
                    // One kind-8 hit, two kind-3 hits and one kind-5 hit give 400 + 200 + 150 =
                    // 750.
                    comboScore = hitsType8 * 400 + hitsType3 * 100 + hitsType2 * 100 + carSpacing * 100 + flashTicks * 150;
                    extraScore = 0;
                    selectedItem = baseScore + menuCount + comboScore + extraScore;
                    break;
            }
            // With gameMode 0 the breakdown holds base, collision part, hit score and total. The
            // other branch fills only indexes 0 to 2 and leaves index 3 as it was.
            scoreBreakdown[0] = baseScore;
            scoreBreakdown[1] = menuCount;
            scoreBreakdown[2] = comboScore;
            scoreBreakdown[3] = selectedItem;
        } else {
            menuCount = 5000 - collisionCount * 50;
            comboScore = hitsType8 * 400 + hitsType3 * 100 + hitsType2 * 100 + carSpacing * 100 + flashTicks * 150;
            extraScore = 0;
            selectedItem = menuCount + comboScore + extraScore;
            scoreBreakdown[0] = menuCount;
            scoreBreakdown[1] = comboScore;
            scoreBreakdown[2] = selectedItem;
        }
    }
}
