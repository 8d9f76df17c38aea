package unnamed;
import java.util.Vector;

import main.GameMIDlet;

/**
 * Screen that routes key codes by ScreenRenderer.keyState and draws the board in one of four
 * modes.
 */
public class Board extends BaseScreen {

    public static ListMenu renderer;
    public static int layer;
    public static boolean leftHeld;
    public static boolean rightHeld;
    public static boolean fireHeld;
    public static boolean downHeld;
    public static int selectedItem;
    /**
     * Kept in 0..2 by the wrapping in state 14.
     */
    public static int selectedOption = 0;
    Brick[] bricks;
    int brickCount;
    Sprite2[] carImages;
    Sprite2[][] connectorSprites;
    Sprite2[] altTileImages;
    Lane[] lanes;
    int laneCount;
    Actor[] enemies;
    ResettableState bonusItem;
    int cardCount;
    ResettableState[] extras;
    Actor player;
    byte mode;
    GameImage iconImage;
    boolean leftArrowVisible = true;
    boolean autoRestart = true;
    GameScreen screen = GameScreen.instance;
    ScreenRenderer game;

    @Override
    protected void onCommand(int keyCode) {
        // The cursor copy runs before any branch, so it happens even in keyState 1, where every
        // key is otherwise dropped.
        renderer.entries[layer].cursor = GameScreen.selectedIndex;
        int keyState = ScreenRenderer.keyState;
        // keyState 2 is handled by the list navigation in the else branch at the bottom. keyState
        // 1 ignores all input.
        if (keyState != 2) {
            if (keyState != 1) {
                // The level skip is checked before the per-state dispatch, so code 10 takes effect
                // in every keyState except 1 and 2.
                if (keyCode == 10 && GameMIDlet.levelSkipEnabled) {
                    ScreenRenderer.keyState = 13;
                    screen.setMenuAction((byte) 5);
                    drawEndMessage();
                } else {
                    keyState = ScreenRenderer.keyState;
                    switch (keyState) {
                        case 3:
                            switch (keyCode) {
                                case 1:
                                case 18:
                                    fireHeld = true;
                                    return;
                                case 2:
                                case 20:
                                    leftHeld = true;
                                    rightHeld = false;
                                    // leftArrowVisible is cleared only when highlightIndex and
                                    // softKeyHeight are both 0. In every case the left and right
                                    // held flags stay mutually exclusive.
                                    if (ScreenRenderer.highlightIndex != 0 || ScreenRenderer.softKeyHeight != 0) {
                                        return;
                                    }
                                    leftArrowVisible = false;
                                    return;
                                case 5:
                                case 22:
                                    rightHeld = true;
                                    leftHeld = false;
                                    // autoRestart is cleared under the same condition as
                                    // leftArrowVisible above.
                                    if (ScreenRenderer.highlightIndex != 0 || ScreenRenderer.softKeyHeight != 0) {
                                        return;
                                    }
                                    autoRestart = false;
                                    return;
                                case 6:
                                case 24:
                                    downHeld = true;
                                    return;
                                case 27:
                                    screen.hideMenu();
                                    // keyState is set to 2 before switchScreen runs, so the next
                                    // screen opens in list-navigation mode.
                                    ScreenRenderer.keyState = 2;
                                    switchScreen(0, true);
                                    return;
                                default:
                                    return;
                            }
                        case 4:
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    // A score that isn't accepted leaves the state unchanged. When
                                    // it is accepted, a positive selectedItem goes to name entry
                                    // (state 6), and anything else goes straight to state 7.
                                    if (ScreenRenderer.menuController.isScoreAccepted(selectedItem, ScreenRenderer.highlightIndex)) {
                                        if (selectedItem > 0) {
                                            ScreenRenderer.menuController.beginNameEntry(selectedItem);
                                            ScreenRenderer.keyState = 6;
                                            return;
                                        }
                                        ScreenRenderer.keyState = 7;
                                        return;
                                    }
                                    return;
                                case 29:
                                    ScreenRenderer.keyState = 12;
                                    return;
                                default:
                                    return;
                            }
                        case 5:
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    if (ScreenRenderer.highlightIndex != 0) {
                                        return;
                                    }

                                    // 11 is the cap on softKeyHeight. Below it a confirm advances
                                    // one step; at 11 the code drops through to the score path.
                                    if (ScreenRenderer.softKeyHeight < 11) {
                                        ScreenRenderer.bottomSlotY = selectedItem;
                                        ScreenRenderer.softKeyHeight++;
                                        // keyMode keeps the highest softKeyHeight reached. For
                                        // example, with keyMode 3, a step to 4 raises keyMode to
                                        // 4. State 15 uses it as the ceiling when stepping right.
                                        if (ScreenRenderer.keyMode < ScreenRenderer.softKeyHeight) {
                                            ScreenRenderer.keyMode = ScreenRenderer.softKeyHeight;
                                        }
                                        // Progress is saved only after softKeyHeight and keyMode
                                        // have changed and before highlightIndex is cleared.
                                        // Reordering these steps changes what state is present
                                        // when saveProgress runs.
                                        ScreenRenderer.menuController.saveProgress();
                                        ScreenRenderer.highlightIndex = 0;
                                        MenuScreen.loadImages();
                                        ScreenRenderer.keyState = 14;
                                        GameScreen.cooldown = GameScreen.maxCooldown;
                                        refreshAll();
                                        return;
                                    }
                                    // Both score outcomes below reset keyMode to 0, so the ceiling
                                    // used by state 15 starts over.
                                    ScreenRenderer.redrawNeeded = false;
                                    if (ScreenRenderer.menuController.isScoreAccepted(selectedItem, ScreenRenderer.highlightIndex)) {
                                        if (selectedItem > 0) {
                                            ScreenRenderer.menuController.beginNameEntry(selectedItem);
                                            ScreenRenderer.keyState = 6;
                                            ScreenRenderer.keyMode = 0;
                                            return;
                                        }
                                        ScreenRenderer.keyState = 7;
                                        ScreenRenderer.keyMode = 0;
                                        return;
                                    }
                                    return;
                                default:
                                    return;
                            }
                        case 6:
                            switch (keyCode) {
                                case 29:
                                    restartLevel();
                                    MenuScreen.menuState = 0;
                                    ScreenRenderer.anchorY = 0;
                                    setMode(1, true);
                                    return;
                                default:
                                    // map keypad codes to the ASCII digits '0'..'9' and '#'
                                    if (keyCode == 16) {
                                        // Each keypad code sits 32 below its character, so 16
                                        // becomes 48 ('0') and 21 becomes 53 ('5'). The results
                                        // 48–57 lie outside 16–25, so the later tests in this
                                        // chain never remap a value twice.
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
                                    // Code 3 becomes '#' (35) and sets hashEntered before enterKey
                                    // sees it. Any code not listed here, other than 29 which is
                                    // caught above, reaches enterKey unchanged.
                                    if (keyCode == 3) {
                                        keyCode = 35;
                                        ScreenRenderer.menuController.hashEntered = true;
                                    }
                                    ScreenRenderer.menuController.enterKey(keyCode);
                                    return;
                            }
                        case 7:
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    // leaderboardUrl is tested for null before equals(""), so a
                                    // missing URL just skips the leaderboard. leaderboardEnabled
                                    // must equal "true" exactly.
                                    if (ScreenRenderer.highlightIndex == 0 && GameMIDlet.leaderboardEnabled.equals("true") && GameMIDlet.leaderboardUrl != null && !GameMIDlet.leaderboardUrl.equals("")) {
                                        ScreenRenderer.keyState = 10;
                                        return;
                                    }
                                    return;
                                case 29:
                                    restartLevel();
                                    MenuScreen.menuState = 0;
                                    ScreenRenderer.anchorY = 0;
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
                                    // A "YES" message turns confirm into a restart. Any other
                                    // message makes confirm retry the fetch and submit.
                                    if (LeaderboardClient.message.equals("YES")) {
                                        restartLevel();
                                        MenuScreen.menuState = 0;
                                        ScreenRenderer.anchorY = 0;
                                        setMode(1, true);
                                        return;
                                    }
                                    // fetchMidn runs first so the check below sees a fresh value.
                                    // The score is submitted only with a non-empty midn, but the
                                    // scoreboard is fetched either way.
                                    game.menu.fetchMidn();
                                    if (LeaderboardClient.midn != null && LeaderboardClient.midn.length() > 0) {
                                        game.menu.submitScore(ScreenRenderer.menuController.name, ScreenRenderer.menuController.score + "");
                                    }
                                    game.menu.fetchScoreBoard();
                                    return;
                                // While message is "YES", back is ignored, so only confirm leaves
                                // this state.
                                case 29:
                                    if (LeaderboardClient.message.equals("YES")) {
                                        return;
                                    }

                                    restartLevel();
                                    MenuScreen.menuState = 0;
                                    ScreenRenderer.anchorY = 0;
                                    setMode(1, true);
                                    return;
                                default:
                                    return;
                            }
                        case 9:
                            switch (keyCode) {
                                case 4:
                                case 29:
                                    // Back closes this panel only when HudLayer.canClose is set.
                                    // Confirm always closes it and also resets leftItem and
                                    // rightItem to -1.
                                    if (HudLayer.canClose) {
                                        ScreenRenderer.keyState = 3;
                                        screen.setMenuAction((byte) 6);
                                        return;
                                    }
                                    return;
                                case 8:
                                case 21:
                                case 27:
                                    ScreenRenderer.leftItem = -1;
                                    ScreenRenderer.rightItem = -1;
                                    ScreenRenderer.keyState = 3;
                                    screen.setMenuAction((byte) 6);
                                    return;
                                default:
                                    return;
                            }
                        case 10:
                            switch (keyCode) {
                                case 27:
                                    game.menu.fetchMidn();
                                    if (LeaderboardClient.midn != null && LeaderboardClient.midn.length() > 0) {
                                        game.menu.submitScore(ScreenRenderer.menuController.name, ScreenRenderer.menuController.score + "");
                                    }
                                    game.menu.fetchScoreBoard();
                                    ScreenRenderer.keyState = 8;
                                    return;
                                case 29:
                                    restartLevel();
                                    MenuScreen.menuState = 0;
                                    ScreenRenderer.anchorY = 0;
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
                                    screen.hideMenu();
                                    ScreenRenderer.keyState = 4;
                                    break;
                            }
                            return;
                        case 12:
                            switch (keyCode) {
                                case 27:
                                    MenuScreen.loadImages();
                                    ScreenRenderer.keyState = 14;
                                    GameScreen.cooldown = GameScreen.maxCooldown;
                                    refreshAll();
                                    return;
                                case 29:
                                    screen.hideMenu();
                                    ScreenRenderer.keyState = 4;
                                    return;
                                default:
                                    return;
                            }
                        case 13:
                            switch (keyCode) {
                                case 8:
                                case 21:
                                case 27:
                                    if (ScreenRenderer.highlightIndex != 0) {
                                        return;
                                    }

                                    // 11 matches the cap in state 5. Reaching it saves and
                                    // switches to mode 3 instead of returning to state 5.
                                    if (ScreenRenderer.softKeyHeight == 11) {
                                        ScreenRenderer.redrawNeeded = true;
                                        ScreenRenderer.menuController.saveProgress();
                                        setMode(3, true);
                                        return;
                                    }
                                    screen.hideMenu();
                                    ScreenRenderer.keyState = 5;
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
                                    // selectedOption in 0..2, the range drawSplash uses to index
                                    // soldierImages and to draw three dots.
                                    if (selectedOption > 0) {
                                        selectedOption--;
                                    } else {
                                        selectedOption = 2;
                                    }
                                    screen.setMenuAction((byte) 4);
                                    return;
                                case 5:
                                case 22:
                                    leftHeld = true;
                                    if (selectedOption < 2) {
                                        selectedOption++;
                                    } else {
                                        selectedOption = 0;
                                    }
                                    screen.setMenuAction((byte) 4);
                                    return;
                                case 8:
                                case 21:
                                case 27:
                                    // With highlightIndex 0, confirm opens state 15. Otherwise it
                                    // clears the image cache and restarts at phase 1, frame 0.
                                    if (ScreenRenderer.highlightIndex == 0) {
                                        ScreenRenderer.keyState = 15;
                                        return;
                                    }
                                    clearImageCache();
                                    ScreenRenderer.keyState = 1;
                                    ScreenRenderer.phase = 1;
                                    ScreenRenderer.frame = 0;
                                    return;
                                default:
                                    return;
                            }
                        case 15:
                            switch (keyCode) {
                                case 2:
                                case 20:
                                    if (ScreenRenderer.softKeyHeight == 0) {
                                        return;
                                    }
                                    ScreenRenderer.softKeyHeight--;
                                    return;
                                case 5:
                                case 22:
                                    // Left stops at 0. Right steps up only while softKeyHeight is
                                    // below keyMode and keyMode is not 11.
                                    if (ScreenRenderer.keyMode == 11 || ScreenRenderer.keyMode <= ScreenRenderer.softKeyHeight) {
                                        return;
                                    }
                                    ScreenRenderer.softKeyHeight++;
                                    return;
                                case 21:
                                    clearImageCache();
                                    ScreenRenderer.keyState = 1;
                                    ScreenRenderer.phase = 1;
                                    ScreenRenderer.frame = 0;
                                    return;
                                default:
                                    return;
                            }
                        case 16:
                            switch (keyCode) {
                                case 27:
                                    ScreenRenderer.verbose = false;
                                    ScreenRenderer.keyState = 6;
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
            switch (keyCode) {
                case 1:
                case 18:
                    // On layer 2 up and down scroll the HUD instead of moving the list selection.
                    if (layer == 2) {
                        screen.hud.scroll(true);
                        return;
                    }
                    renderer.selectPrevious(layer);
                    return;
                case 6:
                case 24:
                    if (layer == 2) {
                        screen.hud.scroll(false);
                        return;
                    }
                    renderer.selectNext(layer);
                    return;
                case 21:
                    // Code 21 is ignored on layers 1 and 3, while code 27 triggers the stage event
                    // on every layer.
                    if (layer == 1 || layer == 3) {
                        return;
                    }
                    handleStageEvent();
                    return;
                case 27:
                    handleStageEvent();
                    break;
                case 29:
                    syncSelection();
                    break;
            }
        }
    }

    /**
     * Draws bricks and lane ends for the current mode. Mode 3 draws from altTileImages, the other
     * modes from carImages and connectorSprites.
     */
    public void drawLayers(Graphics g) {
        switch (mode) {
            case 0:
                g.setColor(182, 158, 92);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
                // Arrays are walked from the last entry down, so entry 0 is drawn last and ends up
                // on top where items overlap.
                for (int i = brickCount - 1; i >= 0; i--) {
                    carImages[bricks[i].type].render(g, bricks[i].area.x, bricks[i].area.y, 0);
                }

                for (int i = laneCount - 1; i >= 0; i--) {
                    // In mode 0 the start connector sits at the right edge of its area with anchor
                    // 2, and the end connector at the left edge of its area. Modes 1 and 2 swap
                    // these edges.
                    connectorSprites[lanes[i].start.type][0].render(g, lanes[i].start.area.x + lanes[i].start.area.width, lanes[i].start.area.y, 2);
                    connectorSprites[lanes[i].end.type][0].render(g, lanes[i].end.area.x, lanes[i].end.area.y, 0);
                }
                break;
            case 1:
                // Mode 1 draws connectors before bricks, so bricks cover them. Mode 2 uses the
                // opposite order.
                for (int i = laneCount - 1; i >= 0; i--) {
                    connectorSprites[lanes[i].start.type][0].render(g, lanes[i].start.area.x, lanes[i].start.area.y, 0);
                    connectorSprites[lanes[i].end.type][0].render(g, lanes[i].end.area.x + lanes[i].end.area.width, lanes[i].end.area.y, 2);
                }

                for (int i = brickCount - 1; i >= 0; i--) {
                    carImages[bricks[i].type].render(g, bricks[i].area.x, bricks[i].area.y, 0);
                }

                if (bonusItem.ready) {
                    switch (bonusItem.state) {
                    }
                }
                break;
            case 2:
                for (int i = brickCount - 1; i >= 0; i--) {
                    carImages[bricks[i].type].render(g, bricks[i].area.x, bricks[i].area.y, 0);
                }

                for (int i = laneCount - 1; i >= 0; i--) {
                    connectorSprites[lanes[i].start.type][0].render(g, lanes[i].start.area.x, lanes[i].start.area.y, 0);
                    connectorSprites[lanes[i].end.type][0].render(g, lanes[i].end.area.x + lanes[i].end.area.width, lanes[i].end.area.y, 2);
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
                    altTileImages[bricks[i].type].render(g, bricks[i].area.x, bricks[i].area.y, 0);
                }

                for (int i = laneCount - 1; i >= 0; i--) {
                    altTileImages[lanes[i].start.type].render(g, lanes[i].start.area.x, lanes[i].start.area.y, 0);
                    altTileImages[lanes[i].end.type].render(g, lanes[i].end.area.x + lanes[i].end.area.width, lanes[i].end.area.y, 2);
                }

                for (int i = cardCount - 1; i >= 0; i--) {
                    // An extra is drawn only when it is both ready and locked. Its image index is
                    // state + 2, so altTileImages must be longer than state + 2.
                    if (extras[i].ready && extras[i].locked) {
                        altTileImages[extras[i].state + 2].render(g, extras[i].buffer.x, extras[i].buffer.y, 0);
                    }
                }
        }
    }

    public void drawOverlay(Graphics g) {
        // bubbles may be null, in which case nothing is drawn.
        if (player.bubbles != null) {
            for (int i = player.bubbles.size() - 1; i >= 0; i--) {
                Bubble b = (Bubble) player.bubbles.elementAt(i);
                g.drawImage(iconImage, b.position.x, b.position.y, 20);
            }
        }
    }

    /**
     * Sets up enemies[index] from a table picked by ScreenRenderer.keyFlags (0–2) and tp_id. A
     * tp_id with no case here leaves the enemy unchanged, and enemies[index] must already exist.
     */
    public void setupWidget(int tp_id, int index) {
        switch (ScreenRenderer.keyFlags) {
            case 0:
                switch (tp_id) {
                    case 0:
                    case 6:
                        enemies[index].moveType = 3;
                        // Widths up to 240 always get speed 1.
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
                switch (tp_id) {
                    case 0:
                    case 7:
                        enemies[index].moveType = 3;
                        if (ScreenRenderer.screenWidth <= 240) {
                            // Widths of 700 and up, and 480–620, get a random speed from
                            // randomRange. Widths 241–479 and 621–699 get the fixed fallback. For
                            // example, width 640 gives speed 2 here.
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
                        enemies[index].spawnsBubbles = true;
                        // Bubble spawners get a Vector with room for 5 bubbles that grows by 5,
                        // and wait 15 before spawning.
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
                switch (tp_id) {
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
                        // moveType is rolled, and transform follows the roll: 2 for any moveType
                        // other than 3, and 0 for 3.
                        int roll = randomRange(1, 3);
                        enemies[index].moveType = (byte) roll;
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
                        int roll = randomRange(1, 3);
                        enemies[index].moveType = (byte) roll;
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

    public void drawSplash(Graphics g) {

        // Subtraction binds before the shift, so this centers the image. For example, a 240-wide
        // screen and a 100-wide image give titleX 70.
        int titleX = ScreenRenderer.screenWidth - MenuScreen.soldierImages[selectedOption].getWidth() >> 1;

        GameScreen.soundPlayer.play(0);

        g.setColor(255, 255, 255);
        g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
        g.drawImage(MenuScreen.titleImage, ScreenRenderer.screenWidth >> 1, ScreenRenderer.screenHeight >> 1, 3);
        // The soldier is placed at half plus a third of the screen height. For example, a height
        // of 320 gives 160 + 106 = 266.
        g.drawImage(MenuScreen.soldierImages[selectedOption], titleX, (ScreenRenderer.screenHeight / 2) + (ScreenRenderer.screenHeight / 3), 36);

        // The 3 dots match the three values selectedOption can take.
        renderer.drawDots(g, 3, selectedOption);
        game.drawCenterLabel(-1, -1, g, false);
    }
}
