package unnamed;
import java.util.Vector;

/**
 * Draws the gameplay board and HUD, and handles menu events for the stage screens, according to
 * ScreenRenderer.keyState and the current mode indices.
 */
public class Board extends BaseScreen {
    public static ListMenu renderer;
    public static int layer;
    public static int selectedItem;
    public static GameImage activeCar;
    // Cached sprite/icon assets used in the top HUD.
    public static GameImage[] carTypes;
    public static int activeCarIndex = 0;
    public static int arrowFrame = 0;
    int carTypeCount;
    boolean bombFlash;
    int waterFrame;
    Actor[] enemies;
    SpriteSheet[] arrowSprites;
    int maxHpLevel;
    int maxManaLevel;
    SpriteSheet[] playerSprites;
    Actor playerActor;
    GameImage icon;
    GameImage bannerImage;
    // UI panel renderers
    ListHolder boardPanel;
    ListHolder scorePanel;
    GameImage titleImage;
    GameImage hudIconB;
    GameImage hudIconC;
    GameImage hudIconD;
    GameImage hudIconA;
    GameImage iconE;
    Vector bonusItems;
    int bonusCount;
    GameImage hudGlow;
    int levelsUnlocked;
    int boardWidth;
    int boardTop;
    int boxWidth;
    int boxHeight;
    int bgColor;
    int fuelCount;
    int borderColor;
    int innerX;
    int innerY;
    int barWidth;
    int comboTicks;
    String[] coinTypes;
    boolean showPanels = true;
    boolean showScoreboard = true;
    /**
     * Five totals are kept. The summary screens read at most the first four.
     */
    int[] scoreTotals = new int[5];
    GameScreen engine = GameScreen.instance;
    ScreenRenderer game;

    public void drawStatusBars(Graphics g) {
        // Player health bar.
        int i = this.maxHpLevel * this.playerActor.maxHealth;

        g.setColor(-15461356);
        g.fillRect(HudLayout.healthBarX + 5, HudLayout.healthBarY + 0, HudLayout.healthBarWidth, HudLayout.healthBarHeight);
        g.setColor(-7340032);
        g.fillRect(HudLayout.healthBarX + 5, HudLayout.healthBarY + 0, i, HudLayout.healthBarHeight);

        // The lighter strips are inset 1 and then 2 pixels at top and bottom, so each layer leaves
        // a band of the one beneath.
        g.setColor(-1959912);
        g.fillRect(HudLayout.healthBarX + 5, HudLayout.healthBarY + 0 + 1, i, HudLayout.healthBarHeight - 2);

        g.setColor(-103830);
        g.fillRect(HudLayout.healthBarX + 5, HudLayout.healthBarY + 0 + 2, i, HudLayout.healthBarHeight - 4);

        g.drawImage(carTypes[activeCarIndex], 5, 0, 20);
        // Mana bar with its icon.
        int bombX = HudLayout.manaIconX;
        int bombY = HudLayout.manaIconY;
        // The mana fill is maxManaLevel times maxMana, less manaBarInset. For example, 3 and 10
        // with an inset of 4 give 26 pixels.
        int maxMana = this.maxManaLevel * this.playerActor.maxMana;

        g.setColor(-15461356);
        g.fillRect(HudLayout.manaBarOffset + bombX, bombY + 0, HudLayout.manaBarWidth - HudLayout.manaBarInset, HudLayout.manaBarHeight);
        g.setColor(-16084992);
        g.fillRect(HudLayout.manaBarOffset + bombX, bombY + 0, maxMana - HudLayout.manaBarInset, HudLayout.manaBarHeight);

        g.setColor(-13573608);
        g.fillRect(HudLayout.manaBarOffset + bombX, bombY + 0 + 1, maxMana - HudLayout.manaBarInset, HudLayout.manaBarHeight - 2);

        g.drawImage(iconE, bombX, bombY, 20);

        // && binds tighter than ||, so this means (soundIndex above 1 and not 9) or highlightIndex
        // 1.
        if (ScreenRenderer.soundIndex > 1 && ScreenRenderer.soundIndex != 9 || ScreenRenderer.highlightIndex == 1) {
            // Icons shown at the right edge of the screen.
            g.drawImage(hudIconA, ScreenRenderer.screenWidth, 0, 24);

            // Each side icon is centred within a column sideIconWidth wide against the right edge.
            // For example, a 40-pixel column and a 24-pixel icon give an 8-pixel inset.
            int x = ScreenRenderer.screenWidth - HudLayout.sideIconWidth + ((HudLayout.sideIconWidth - this.hudIconB.getWidth()) >> 1);
            int y = (this.hudIconA.getHeight() - this.hudIconB.getHeight()) >> 1;
            g.drawImage(hudIconB, x, y, 20);

            if ((ScreenRenderer.soundIndex == 2 || ScreenRenderer.soundIndex == 8) && ScreenRenderer.highlightIndex == 0) {
                // The second slot is stacked directly below the first, one hudIconA height down.
                g.drawImage(hudIconA, ScreenRenderer.screenWidth, this.hudIconA.getHeight(), 24);
                if (ScreenRenderer.soundIndex == 2) {
                    int x3 = ScreenRenderer.screenWidth - HudLayout.sideIconWidth + ((HudLayout.sideIconWidth - this.hudIconC.getWidth()) >> 1);
                    int y3 = this.hudIconA.getHeight() + ((this.hudIconA.getHeight() - this.hudIconC.getHeight()) >> 1);
                    g.drawImage(this.hudIconC, x3, y3, 20);
                } else if (ScreenRenderer.soundIndex == 8) {
                    int x2 = ScreenRenderer.screenWidth - HudLayout.sideIconWidth + ((HudLayout.sideIconWidth - this.hudIconD.getWidth()) >> 1);
                    int y2 = this.hudIconA.getHeight() + ((this.hudIconA.getHeight() - this.hudIconD.getHeight()) >> 1);
                    g.drawImage(hudIconD, x2, y2, 20);
                }
            }
            // Score display with per-resolution offsets.
            GameScreen.tileSheet.setFrames(GameScreen.frameSetB);

            String text = "" + this.playerActor.score;
            int xOff, yOff;
            // Widths in the gaps (241 to 319, 401 to 469, 621 to 699 and 901 to 919) fall through
            // to the final else and get (0, -2). Only widths of 700 and above have a nonzero xOff,
            // and only those apply it below.
            if (ScreenRenderer.screenWidth <= 240) { xOff = 0; yOff = 2; }
            else if (ScreenRenderer.screenWidth >= 320 && ScreenRenderer.screenWidth <= 400) { xOff = 0; yOff = -2; }
            else if (ScreenRenderer.screenWidth >= 470 && ScreenRenderer.screenWidth <= 620) { xOff = 0; yOff = -2; }
            else if (ScreenRenderer.screenWidth >= 700 && ScreenRenderer.screenWidth <= 900) { xOff = 20; yOff = 12; }
            else if (ScreenRenderer.screenWidth >= 920) { xOff = 30; yOff = 15; }
            else { xOff = 0; yOff = -2; }

            int w1 = GameScreen.tileSheet.stringWidth(text);
            int x1 = 0;
            if (ScreenRenderer.screenWidth >= 700) {
                x1 = ((ScreenRenderer.screenWidth - this.hudIconA.getWidth()) + ((HudLayout.sideTextWidth - w1) >> 1)) + xOff;
            } else {
                x1 = (ScreenRenderer.screenWidth - this.hudIconA.getWidth()) + ((HudLayout.sideTextWidth - w1) >> 1);
            }
            int y1 = ((HudLayout.sideTextHeight - ScreenRenderer.boardLeft) >> 1) + yOff;
            GameScreen.tileSheet.drawString(g, text, x1, y1, 20);

            if ((ScreenRenderer.soundIndex == 2 || ScreenRenderer.soundIndex == 8) && ScreenRenderer.highlightIndex == 0) {
                String text2;
                if (ScreenRenderer.soundIndex == 2) {
                    text2 = this.bonusCount + "/" + "5";
                } else if (ScreenRenderer.soundIndex == 8) {
                    text2 = this.levelsUnlocked + "/" + "9";
                } else {
                    text2 = null;
                }
                int w2 = GameScreen.tileSheet.stringWidth(text2);
                int x2 = 0;
                if (ScreenRenderer.screenWidth >= 700) {
                    x2 = ((ScreenRenderer.screenWidth - this.hudIconA.getWidth()) + ((HudLayout.sideTextWidth - w2) >> 1)) + xOff;
                } else {
                    x2 = (ScreenRenderer.screenWidth - this.hudIconA.getWidth()) + ((HudLayout.sideTextWidth - w2) >> 1);
                }
                // The count line sits one hudIconA height below the score and one pixel to its
                // right.
                GameScreen.tileSheet.drawString(g, text2, x2 + 1, y1 + this.hudIconA.getHeight(), 20);
            }
        }
    }

    public void handleStageEvent() {
        // The current selection is stored before any lookup, so every items[...] index below uses
        // this call's choice.
        renderer.entries[layer].selected = GameScreen.selectedIndex;

        // Set to 1 when the selection starts a new run; that skips the screen switch below.
        int textId = 0;

        int iconId;
        // Stage-specific behavior based on current layer.
        switch (layer) {
            case 0:
                // Menu item actions.
                if (renderer.items[renderer.entries[layer].selected].itemId == -1 || renderer.items[renderer.entries[layer].selected].itemId == -2) {
                    break;
                }

                switch (renderer.items[renderer.entries[layer].selected].itemId) {
                    // Items 10 and 11 are mirror actions. They swap anchorX between 11 and 10 and
                    // turn the menu flag off or on. Only 11 also queues menu action 1.
                    case 10:
                        ScreenRenderer.anchorX = 11;
                        GameScreen.menuEnabled = false;
                        this.engine.hideMenu();
                        break;
                    case 11:
                        ScreenRenderer.anchorX = 10;
                        GameScreen.menuEnabled = true;
                        this.engine.hideMenu();
                        this.engine.setMenuAction((byte) 1);
                        break;

                    case 23:
                        ScreenRenderer.gameState.reset();
                        ScreenRenderer.keyState = 3;
                        this.engine.setMenuAction((byte) 6);
                        ScreenRenderer.leftItem = -1;
                        ScreenRenderer.rightItem = -1;

                        // Starting a new run sets textId to 1, which skips the icon-driven screen
                        // switch below.
                        textId = 1;
                        break;
                }
                break;
            case 1:
                clearImageCache();
                ScreenRenderer.keyState = 1;
                ScreenRenderer.screenType = 2;
                ScreenRenderer.frame = 0;

                textId = 0;
                break;
            case 3:
                restartLevel();
                MenuScreen.menuState = 0;
                ScreenRenderer.anchorY = 0;

                setMode(1, true);

                textId = 0;
                break;
        }

        if (textId == 0 && renderer.hasIcon(layer)) {
            iconId = renderer.getIcon(layer);
            // The second argument is true only when the icon points to a layer other than the
            // current one.
            switchScreen(iconId, iconId != layer);
        }
    }

    public void drawSelectionBox(Graphics g) {
        // Only show the selection outline in specific states.
        switch (ScreenRenderer.soundIndex) {
            case 0:
            case 1:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
                g.setColor(this.borderColor);

                // The border is drawn 2 pixels larger on every side first, so the background fill
                // drawn next leaves a 2-pixel frame.
                GameScreen.fillBox(g, this.boardWidth - 2, this.boardTop - 2, this.boxWidth + 4, this.boxHeight + 4);

                g.setColor(this.bgColor);
                GameScreen.fillBox(g, this.boardWidth, this.boardTop, this.boxWidth, this.boxHeight);

                g.setColor(this.fuelCount);
                GameScreen.fillBox(g, this.innerX, this.innerY, this.barWidth, this.comboTicks);

                // The glow is centred vertically on the inner bar's top edge and starts at the
                // outer border's left edge.
                g.drawImage(hudGlow, this.boardWidth - 2, this.innerY - (hudGlow.getHeight() >> 1), 20);
                break;
        }
    }

    public void drawPanels(Graphics g) {
        // Draw the two HUD panels when they are enabled.
        if (this.showPanels && boardPanel != null) {
            boardPanel.paint(g);
        }

        if (this.showScoreboard && scorePanel != null) {
            scorePanel.paint(g);
        }
    }

    public void paintScene(Graphics g) {
        // Main gameplay render pass: enemies, pickups, player, VFX, and HUD.
        switch (ScreenRenderer.keyState) {
            // Later draws cover earlier ones. The order is layers, streams, enemies, player,
            // bursts, effects and bubbles, HUD bars, and then the bottom bar.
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

                        // Flags 2 and 3 use arrowSprites[3] and arrowSprites[2] in that order, not
                        // in step with the flag value. Other flag values draw nothing.
                        switch (state.flags) {
                            case 1:
                                arrowSprites[1].render(g, state.cursor.x, state.cursor.y, 0);
                                break;
                            case 2:
                                arrowSprites[3].render(g, state.cursor.x, state.cursor.y, 0);
                                break;
                            case 3:
                                arrowSprites[2].render(g, state.cursor.x, state.cursor.y, 0);
                                break;
                        }
                    }
                }
                // Enemy rendering with extra logic for toggled "show" modes.
                if ((ScreenRenderer.soundIndex == 3 || ScreenRenderer.soundIndex == 7 || ScreenRenderer.soundIndex == 11) && ScreenRenderer.highlightIndex == 0) {
                    for (int i = this.enemies.length - 1; i >= 0; i--) {
                        if (this.enemies[i].enabled) {
                            if (this.enemies[i].kind == 0) {
                                this.enemies[i].sprite.paint(g);
                                if (ScreenRenderer.soundIndex == 3) {
                                    drawBubbleGauge(g, this.enemies[i]);
                                } else if (ScreenRenderer.soundIndex == 7) {
                                    drawActorHealth(g, this.enemies[i]);
                                } else {
                                    drawOffsetActorHealth(g, this.enemies[i]);
                                }
                            } else if (this.enemies[i].kind == 1) {
                                // Kind 1 enemies are drawn only on even animFrame values, which
                                // makes them blink. The counter wraps from 100 back to 0, so it
                                // stays within 0 to 99 and the even/odd pattern carries across the
                                // wrap.
                                if (this.enemies[i].animFrame % 2 == 0) {
                                    this.enemies[i].sprite.paint(g);
                                    if (ScreenRenderer.soundIndex == 3) {
                                        drawBubbleGauge(g, this.enemies[i]);
                                    } else if (ScreenRenderer.soundIndex == 7) {
                                        drawActorHealth(g, this.enemies[i]);
                                    } else {
                                        drawOffsetActorHealth(g, this.enemies[i]);
                                    }
                                }

                                // The blink counter only advances in key state 3, so in the other
                                // gameplay states a blinking enemy stays frozen on whatever phase
                                // it had.
                                if (ScreenRenderer.keyState == 3) {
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
                        if (this.enemies[i].enabled && this.enemies[i].visible) {
                            if (this.enemies[i].kind == 0) {
                                this.enemies[i].sprite.paint(g);
                            } else if (this.enemies[i].kind == 1) {
                                if (this.enemies[i].animFrame % 2 == 0) {
                                    this.enemies[i].sprite.paint(g);
                                }

                                if (ScreenRenderer.keyState == 3) {
                                    this.enemies[i].animFrame++;
                                    if (this.enemies[i].animFrame >= 100) {
                                        this.enemies[i].animFrame = 0;
                                    }
                                }
                            } else if (this.enemies[i].kind == 2) {
                                if (this.enemies[i].state == 1 && this.enemies[i].effect.getRemaining() <= 0) {
                                    this.enemies[i].sprite.paint(g);
                                }
                            }
                        }
                    }
                }
                // Player sprite/state and optional panels.
                if (this.playerActor.enabled) {
                    if (this.playerActor.kind == 0) {
                        switch (this.playerActor.state) {
                            case 0:
                                // bombFlash is cleared as soon as the banner is drawn, so each
                                // time it is set the banner shows for a single paint. The banner
                                // is centred over the player's bounds, moved 2 pixels right, and
                                // sits just above their top edge.
                                if (this.bombFlash) {
                                    this.bombFlash = false;
                                    g.drawImage(this.bannerImage, this.playerActor.bounds.x + ((this.playerActor.bounds.width - this.bannerImage.getWidth()) >> 1) + 2, this.playerActor.bounds.y - this.bannerImage.getHeight(), 20);
                                }

                                this.playerActor.sprite.paint(g);
                                break;
                            case 1:
                                if (this.bombFlash) {
                                    this.bombFlash = false;
                                    g.drawImage(this.bannerImage, this.playerActor.bounds.x + ((this.playerActor.bounds.width - this.bannerImage.getWidth()) >> 1) + 2, this.playerActor.bounds.y - this.bannerImage.getHeight(), 20);
                                }

                                this.playerActor.sprite.paint(g);
                                break;
                            case 2:
                                if (this.bombFlash) {
                                    this.bombFlash = false;
                                    g.drawImage(this.bannerImage, this.playerActor.bounds.x + ((this.playerActor.bounds.width - this.bannerImage.getWidth()) >> 1) + 2, this.playerActor.bounds.y - this.bannerImage.getHeight(), 20);
                                }

                                this.playerActor.sprite.paint(g);
                                break;
                        }

                        if (ScreenRenderer.highlightIndex == 0 && ScreenRenderer.soundIndex == 0) {
                            drawPanels(g);
                        }
                    } else if (this.playerActor.kind == 1) {
                        // A kind 1 player is drawn on one frame in four. waterFrame resets only
                        // after passing 100, so it runs 0 to 100, and both 0 and 100 are drawing
                        // frames.
                        if (this.waterFrame % 4 == 0) {
                            switch (this.playerActor.state) {
                                case 0:
                                    playerSprites[0].render(g, this.playerActor.bounds.x, this.playerActor.bounds.y, 0);
                                    break;
                                case 1:
                                    playerSprites[0].render(g, this.playerActor.bounds.x, this.playerActor.bounds.y, 0);
                                    break;
                                case 2:
                                    playerSprites[0].render(g, this.playerActor.bounds.x, this.playerActor.bounds.y, 0);
                                    break;
                            }
                        }

                        if (ScreenRenderer.keyState == 3) {
                            this.waterFrame++;
                            if (this.waterFrame > 100) {
                                this.waterFrame = 0;
                            }
                        }

                        if (ScreenRenderer.highlightIndex == 0 && ScreenRenderer.soundIndex == 0) {
                            drawPanels(g);
                        }
                    } else {
                        this.playerActor.effect.paint(g);
                    }

                    drawOverlay(g);
                }
                // Pickup burst effects attached to player.
                if (this.bonusItems != null) {
                    // This loop may remove the element at i, so it runs from the end; removing the
                    // current element leaves the lower indices it has yet to visit in place.
                    for (int i = this.bonusItems.size() - 1; i >= 0; i--) {
                        StreamState state = (StreamState) this.bonusItems.elementAt(i);

                        // Disabled streams are bursts playing at the player's position. A burst is
                        // dropped once it shows its last frame with no loops left.
                        if (!state.enabled) {
                            switch (state.flags) {
                                case 1:
                                    state.list.update(GameScreen.tickCount);
                                    state.list.setX(this.playerActor.bounds.x);
                                    state.list.setY(this.playerActor.bounds.y);
                                    state.list.paint(g);

                                    if (state.list.getFrame() == state.list.getFrameCount() - 1 && state.list.getLoopCount() == 0) {
                                        this.bonusItems.removeElementAt(i);
                                    }
                                    break;
                                case 2:
                                    state.list.update(GameScreen.tickCount);
                                    state.list.setX(this.playerActor.bounds.x);
                                    state.list.setY(this.playerActor.bounds.y);
                                    state.list.paint(g);

                                    if (state.list.getFrame() == state.list.getFrameCount() - 1 && state.list.getLoopCount() == 0) {
                                        this.bonusItems.removeElementAt(i);
                                    }
                                    break;
                                case 3:
                                    state.list.update(GameScreen.tickCount);
                                    state.list.setX(this.playerActor.bounds.x);
                                    state.list.setY(this.playerActor.bounds.y);
                                    state.list.paint(g);

                                    if (state.list.getFrame() == state.list.getFrameCount() - 1 && state.list.getLoopCount() == 0) {
                                        this.bonusItems.removeElementAt(i);
                                    }
                                    break;
                            }
                        }
                    }
                }
                // Effects and bubbles drawn over the actors.
                if ((ScreenRenderer.soundIndex == 3 || ScreenRenderer.soundIndex == 7 || ScreenRenderer.soundIndex == 11) && ScreenRenderer.highlightIndex == 0) {
                    for (int i = this.enemies.length - 1; i >= 0; i--) {
                        if (this.enemies[i].enabled) {
                            if (this.enemies[i].kind == 2) {
                                // In these modes a kind 2 sprite shows only while its effect is on
                                // frame 0, and the effect is then drawn over it.
                                if (this.enemies[i].effect.getFrame() == 0) {
                                    this.enemies[i].sprite.paint(g);
                                }
                                this.enemies[i].effect.paint(g);
                            }

                            if (this.enemies[i].hasBubbles) {
                                for (int j = this.enemies[i].bubbles.size() - 1; j >= 0; j--) {
                                    Bubble obj = (Bubble) this.enemies[i].bubbles.elementAt(j);
                                    g.drawImage(this.icon, obj.pos.x, obj.pos.y, 20);
                                }
                            }
                        }
                    }
                } else {
                    for (int i = this.enemies.length - 1; i >= 0; i--) {
                        if (this.enemies[i].enabled && this.enemies[i].visible) {
                            if (this.enemies[i].kind == 2) {
                                this.enemies[i].effect.paint(g);
                            }

                            if (this.enemies[i].hasBubbles) {
                                for (int j = this.enemies[i].bubbles.size() - 1; j >= 0; j--) {
                                    Bubble obj = (Bubble) this.enemies[i].bubbles.elementAt(j);
                                    g.drawImage(this.icon, obj.pos.x, obj.pos.y, 20);
                                }
                            }
                        }
                    }
                }

                drawStatusBars(g);

                // Of the four states that reach this pass, only state 3 draws the active car
                // image. It sits one pixel to the right of the width of carTypes[1].
                if (ScreenRenderer.keyState != 9 && ScreenRenderer.keyState != 13 && ScreenRenderer.keyState != 2) {
                    g.drawImage(activeCar, carTypes[1].getWidth() + 1, -5, 20);
                }

                if (ScreenRenderer.highlightIndex == 0) {
                    drawSelectionBox(g);
                }
                // Bottom bar overlay in states 9 and 13.
                if (ScreenRenderer.keyState == 9) {
                    // The bar starts bottomMargin above bottomY and is barHeight plus two margins
                    // tall.
                    this.game.drawButton(g, 0, ListMenu.bottomY - ScreenRenderer.bottomMargin, ScreenRenderer.screenWidth, ScreenRenderer.bottomMargin + ListMenu.barHeight + ScreenRenderer.bottomMargin, ScreenRenderer.fillColor);

                    GameScreen.tileSheet.setFrames(GameScreen.frameSetB);
                    GameScreen.animator.render(g, ListMenu.margin, ListMenu.bottomY, 17);
                } else if (ScreenRenderer.keyState == 13) {
                    this.game.drawButton(g, 0, ListMenu.bottomY - ScreenRenderer.bottomMargin, ScreenRenderer.screenWidth, ScreenRenderer.bottomMargin + ListMenu.barHeight + ScreenRenderer.bottomMargin, ScreenRenderer.fillColor);

                    GameScreen.tileSheet.setFrames(GameScreen.frameSetB);
                    GameScreen.animator.render(g, ListMenu.margin, ListMenu.bottomY, 17);

                } else {
                    switch (ScreenRenderer.keyState) {
                    }
                }
                return;
            case 12:
                // Full-screen message on a black background.
                g.setColor(-16777216);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);

                GameScreen.tileSheet.setFrames(GameScreen.frameSetB);
                String text = GameScreen.soundPlayer.getText(49);

                GameScreen.tileSheet.drawString(g, text, ScreenRenderer.screenWidth >> 1, ScreenRenderer.screenHeight >> 1, 17);
                this.game.drawCenterLabel(2, 3, g, true);
                break;
            case 10:
                // Full-screen message on a light background.
                g.setColor(16248798);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);

                GameScreen.tileSheet.setFrames(GameScreen.frameSetB);
                String text2 = GameScreen.soundPlayer.getText(51);

                GameScreen.tileSheet.drawString(g, text2, ScreenRenderer.screenWidth >> 1, ScreenRenderer.screenHeight >> 1, 17);
                this.game.drawCenterLabel(2, 3, g, true);
                break;
            case 6:
                // Menu screen state.
                ScreenRenderer.menuController.drawMenu(g);
                break;
            case 7:
            case 8:
                ScreenRenderer.menuController.drawState(g, ScreenRenderer.keyState);
                break;
            case 4:
            case 5:
                // Score summary overlay.
                g.setColor(-5460820);
                g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
                g.setColor(-16777216);
                // The black fill is inset 2 pixels on each side, leaving a 2-pixel frame of the
                // first colour.
                g.fillRect(2, 2, ScreenRenderer.screenWidth - 4, ScreenRenderer.screenHeight - 4);

                // Choose which summary title/value to show.
                switch (ScreenRenderer.highlightIndex) {
                    case 0:
                        GameScreen.tileSheet.setFrames(GameScreen.frameSetA);

                        if (ScreenRenderer.soundIndex == 3 || ScreenRenderer.soundIndex == 7 || ScreenRenderer.soundIndex == 11) {
                            // The labels are rebuilt on every paint. The third label depends on
                            // the current soundIndex group.
                            this.coinTypes = new String[]{
                                    GameScreen.soundPlayer.getText(130),
                                    GameScreen.soundPlayer.getText(131),
                                    GameScreen.soundPlayer.getText(36),
                                    GameScreen.soundPlayer.getText(134)
                            };
                        } else {
                            this.coinTypes = new String[]{
                                    GameScreen.soundPlayer.getText(130),
                                    GameScreen.soundPlayer.getText(131),
                                    GameScreen.soundPlayer.getText(132),
                                    GameScreen.soundPlayer.getText(134)
                            };
                        }

                        // Each row is 2 * boardLeft tall and the block is centred vertically. For
                        // example, boardLeft 10 with 4 rows is 80 pixels, so on a 320-pixel screen
                        // the rows start at 120, 140, 160 and 180.
                        int t1 = (ScreenRenderer.boardLeft << 1) * this.coinTypes.length;
                        int c1 = (ScreenRenderer.screenHeight - t1) >> 1;
                        int c2 = GameScreen.tileSheet.stringWidth(" : ");
                        String text3 = GameScreen.soundPlayer.getText(36);

                        int c3 = GameScreen.tileSheet.stringWidth(text3);
                        // The column width is measured from one label (text 36), plus " : " and a
                        // five-digit value. A label wider than text 36 runs into its value.
                        int c4 = c3 + c2 + GameScreen.tileSheet.stringWidth("99999");

                        for (byte b = 0; b < this.coinTypes.length; b = (byte) (b + 1)) {
                            int c5 = (ScreenRenderer.screenWidth - c4) >> 1;
                            int c6 = c1 + (ScreenRenderer.boardLeft << 1) * b;

                            GameScreen.tileSheet.drawString(g, this.coinTypes[b], c5, c6, 20);
                            // The value goes half a separator width past the measured label width.
                            GameScreen.tileSheet.drawString(g, ": " + this.scoreTotals[b], c5 + c3 + (c2 >> 1), c6, 20);
                        }
                        break;
                    case 1:
                        String[] labels = new String[]{
                                GameScreen.soundPlayer.getText(131),
                                GameScreen.soundPlayer.getText(132),
                                GameScreen.soundPlayer.getText(134)
                        };

                        int t2 = (ScreenRenderer.boardLeft << 1) * labels.length;
                        int c7 = (ScreenRenderer.screenHeight - t2) >> 1;
                        int c8 = GameScreen.tileSheet.stringWidth(" : ");
                        String text4 = GameScreen.soundPlayer.getText(36);

                        int c9 = GameScreen.tileSheet.stringWidth(text4);
                        int c10 = c9 + c8 + GameScreen.tileSheet.stringWidth("99999");

                        for (byte b = 0; b < labels.length; b = (byte) (b + 1)) {
                            int c11 = (ScreenRenderer.screenWidth - c10) >> 1;
                            int c12 = c7 + (ScreenRenderer.boardLeft << 1) * b;

                            GameScreen.tileSheet.drawString(g, labels[b], c11, c12, 20);
                            // These rows show scoreTotals[0] to [2] by row index, next to the
                            // three labels listed.
                            GameScreen.tileSheet.drawString(g, ": " + this.scoreTotals[b], c11 + c9 + (c8 >> 1), c12, 20);
                        }
                        break;
                }
                // Soft key labels for the summary.
                if (ScreenRenderer.keyState == 4) {
                    if (ScreenRenderer.menuController.hasItem(selectedItem, ScreenRenderer.highlightIndex)) {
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

                GameScreen.tileSheet.setFrames(GameScreen.frameSetB);
                GameScreen.animator.render(g, ListMenu.margin, ListMenu.bottomY, 17);

                this.game.drawCornerIcons(-1, -1, g, true);
                break;
            case 14:
                drawSplash(g);
                break;
            case 15:
                drawBackdrop(g);
                break;
            case 16:
                drawMessageScreen(g);
                break;
        }
    }

    public void drawProgressBar(Graphics g) {
        // Loading progress bar; advances one step per call until it is full.
        int i;

        g.setColor(255, 255, 255);

        g.fillRect(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);

        // Progress is frame * 100 / 25, so each call adds 4 percent and the bar is full after 25
        // calls. For example, frame 10 gives 40. The cap keeps a late frame from going past 100.
        this.carTypeCount = ((ScreenRenderer.frame * 100) / 25);
        if (this.carTypeCount >= 100) {
            this.carTypeCount = 100;
        }

        g.setColor(16777215);

        // Integer division rounds the screen width down to a whole hundred before 4 pixels of
        // border are added. For example, width 240 gives 204, and width 176 gives 104. Below 100
        // the bar is only the 4-pixel border.
        int barWidth = (ScreenRenderer.screenWidth / 100 * 100) + 4;
        int barHeight = (ScreenRenderer.screenHeight - 30) - 10;
        int barX = (ScreenRenderer.screenWidth - barWidth) >> 1;

        g.setColor(4276545);
        GameScreen.drawBevel(g, barX, barHeight, barWidth, 15, 15, 15);

        g.setColor(1907997);
        GameScreen.drawBevel(g, barX + 1, barHeight + 1, barWidth - 2, 13, 13, 13);

        g.setColor(200, 137, 100);
        i = this.carTypeCount;
        // The fill grows by barWidth / 100 pixels per percent. At 100 percent it is exactly
        // barWidth - 4 wide, filling the area inside the two bevel outlines. For example, 204
        // gives a 200-pixel fill.
        GameScreen.drawBevel(g, barX + 2, barHeight + 2, (barWidth / 100) * i, 11, 11, 11);

        // The frame counter stops moving once the bar is full. The switch to state 9 and the stage
        // title then happen on every call that still reaches this method.
        if (this.carTypeCount < 100) {
            ScreenRenderer.frame++;
        } else {
            ScreenRenderer.keyState = 9;
            drawStageTitle();
        }
    }
}
