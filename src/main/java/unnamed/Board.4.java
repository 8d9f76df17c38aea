package unnamed;

/**
 * Enemy behaviour for one board. Each update method is called once per frame and advances by
 * GameScreen.tickCount. Enemy state 0 is active, 1 is a short hit recovery and 2 is dying. Bubbles
 * keep moving and hitting the player in every state.
 */
public class Board extends BaseScreen {
	Enemy[] enemies;
	Rect leftBound;
	Rect rightBound;
	public int imageWidth;
	public int imageHeight;
	Enemy player;
	BytePool enemyPool;
	SpriteSheet hitSprite;
	int collisionCount;
	boolean raining;
	byte mode;

	/**
	 * burstCount and fireTimer belong to the board, not to an enemy, so every engaged enemy in a
	 * sweep mode advances the same burst.
	 */
	int burstCount;
	int fireTimer;
	/**
	 * With raining toggling on each expiry, a forced direction flip happens only on every second
	 * expiry. With one engaged enemy that is every 10000 ticks.
	 */
	int reverseInterval = 5000;
	/**
	 * This is the spacing between bubbles of one burst. fireTimer is preset to it, so the first
	 * bubble leaves on the same frame the burst starts.
	 */
	int carWidth = 100;
	int moveTimer;

	/**
	 * Sweep mode with three-bubble bursts. An engaged enemy bounces between the inner edge of
	 * leftBound and rightBound.x. It attacks every 1500 ticks of state 0 with three bubbles spaced
	 * carWidth apart.
	 */
	public void updateSweepFire() {
		// Enemies sweep left/right and fire bursts of three bubbles.
		for (int i = enemies.length - 1; i >= 0; i--) {
			if (enemies[i].active) {
				if (enemies[i].state == 2 || !enemies[i].engaged) {
					if (enemies[i].state == 2) {
						enemies[i].deathSprite.update(GameScreen.tickCount);
						enemies[i].deathSprite.setY(enemies[i].bounds.y);
						enemies[i].sprite.update(GameScreen.tickCount);
						enemies[i].sprite.setX(enemies[i].bounds.x);
						enemies[i].sprite.setY(enemies[i].bounds.y);
						// An enemy is only recycled once all its bubbles are gone and the death
						// animation sits on its last frame at tick 0. Bubbles already in flight
						// can still hit the player while it dies.
						if (enemies[i].bubbles.size() <= 0
								&& enemies[i].deathSprite.getFrame() == enemies[i].deathSprite
										.getFrameCount() - 1
								&& enemies[i].deathSprite.getFrameTick() == 0) {
							enemies[i].reset();
							// This parks the death sprite off screen so it no longer draws.
							enemies[i].deathSprite.setX(-100);
							enemies[i].deathSprite.setY(-ScreenRenderer.screenHeight);
						}
					}
				} else {
					// moveTimer is shared, so with two engaged enemies it advances twice per
					// frame.
					moveTimer += GameScreen.tickCount;
					if (moveTimer >= reverseInterval) {
						moveTimer = 0;
						if (raining) {
							raining = false;
							if (enemies[i].direction == 2) {
								enemies[i].direction = 1;
							} else {
								enemies[i].direction = 2;
							}
						} else {
							raining = true;
						}
					}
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
					enemies[i].sprite.update(GameScreen.tickCount);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					// Animations 1 and 2 are one-shot firing animations that fall back to 0 after
					// their last frame.
					if (enemies[i].sprite.getAnimation() == 1 || enemies[i].sprite.getAnimation() == 2) {
						if (enemies[i].sprite.getFrame() == enemies[i].sprite.getFrameCount() - 1
								&& enemies[i].sprite.getFrameTick() == 0) {
							enemies[i].sprite.setAnimation(0);
							enemies[i].sprite.setFrame(0);
							enemies[i].sprite.setFrameTick(0);
						}
					}
					if (enemies[i].state == 0) {
						enemies[i].attackTimer += GameScreen.tickCount;
						if (enemies[i].attackTimer >= 1500) {
							// The facing picks the firing animation: direction 1 plays 2 and
							// direction 2 plays 1.
							if (burstCount == 0) {
								if (enemies[i].direction == 1) {
									enemies[i].sprite.setAnimation(2);
								} else if (enemies[i].direction == 2) {
									enemies[i].sprite.setAnimation(1);
								}
								fireTimer = carWidth;
								enemies[i].sprite.setFrame(0);
								enemies[i].sprite.setFrameTick(0);
							}
							// A burst takes three firings. The call after the third resets
							// attackTimer and burstCount, so the next burst waits another full
							// 1500 ticks.
							if (burstCount < 3) {
								fireTimer += GameScreen.tickCount;
								if (fireTimer >= carWidth) {
									fireTimer = 0;
									Bubble b = new Bubble();
									b.bounds.width = imageWidth;
									b.bounds.height = imageHeight;
									// The offsets are mirrored by direction. The same three spawn
									// points are used in reverse order, so the burst always runs
									// across the enemy in the direction of travel.
									if (enemies[i].direction == 1) {
										if (burstCount == 0) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.cellWidth;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.cellHeight;
										} else if (burstCount == 1) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.boardGap;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.boardHeight;
										} else if (burstCount == 2) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.iconSpacing;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.boardWidth;
										}
									} else if (enemies[i].direction == 2) {
										if (burstCount == 0) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.iconSpacing;
											b.bounds.y = enemies[i].bounds.y + LayoutConfig.boardWidth;
										} else if (burstCount == 1) {
											b.bounds.x = enemies[i].bounds.x + LayoutConfig.boardGap;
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
				// Hit recovery lasts 500 ticks here. Recovery also counts down while the enemy is
				// not engaged.
				if (enemies[i].state == 1) {
					enemies[i].stateTimer += GameScreen.tickCount;
					if (enemies[i].stateTimer >= 500) {
						enemies[i].stateTimer = 0;
						enemies[i].state = 0;
					}
				}
				if (enemies[i].bubbles.size() > 0) {
					// The loop runs backwards because removeElementAt shifts later elements down.
					// Going backwards keeps the next index valid after a removal.
					for (int j = enemies[i].bubbles.size() - 1; j >= 0; j--) {
						Bubble b = (Bubble) enemies[i].bubbles.elementAt(j);
						// Bubble speed is added to the player's vertical speed, so bubbles move
						// relative to the scrolling view.
						b.bounds.y += b.speed + player.verticalSpeed;
						if (b.bounds.y > ScreenRenderer.screenHeight) {
							enemies[i].bubbles.removeElementAt(j);
						} else if (player.active) {
							if (player.state == 0) {
								if (intersects(b.bounds, player.bounds)) {
									collisionCount++;
									enemies[i].bubbles.removeElementAt(j);
									// The shield absorbs one hit before lives are lost.
									if (player.shield > 0) {
										player.shield--;
									} else {
										player.lives--;
									}
									if (player.lives <= 0) {
										player.state = 2;
										player.speed = 0;
										player.verticalSpeed = 0;
										// The player gets the board's hit sprite only if no death
										// image was set earlier.
										if (player.deathSprite.getImage() == null) {
											player.deathSprite.setImage(hitSprite);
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
	 * LayoutConfig.maxScore is the reversal interval. Each attack is two volleys of two bubbles,
	 * four in all.
	 */
	public void updateSweepDouble() {
		// Enemies sweep left/right and fire paired bubbles along an angled path.
		for (int i = enemies.length - 1; i >= 0; i--) {
			if (enemies[i].active) {
				if (enemies[i].state == 2 || !enemies[i].engaged) {
					if (enemies[i].state == 2) {
						enemies[i].deathSprite.update(GameScreen.tickCount);
						enemies[i].deathSprite.setY(enemies[i].bounds.y);
						enemies[i].sprite.update(GameScreen.tickCount);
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
					moveTimer += GameScreen.tickCount;
					if (moveTimer >= LayoutConfig.maxScore) {
						moveTimer = 0;
						if (raining) {
							raining = false;
							if (enemies[i].direction == 2) {
								enemies[i].direction = 1;
							} else {
								enemies[i].direction = 2;
							}
						} else {
							raining = true;
						}
					}
					if (enemies[i].direction == 1) {
						enemies[i].bounds.x -= enemies[i].speed;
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
					enemies[i].sprite.update(GameScreen.tickCount);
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
						enemies[i].attackTimer += GameScreen.tickCount;
						if (enemies[i].attackTimer >= 1500) {
							if (burstCount == 0) {
								// Unlike the three-bubble sweep, this always plays animation 1
								// whatever the direction.
								enemies[i].sprite.setAnimation(1);
								fireTimer = carWidth;
								enemies[i].sprite.setFrame(0);
								enemies[i].sprite.setFrameTick(0);
							}
							if (burstCount < 2) {
								fireTimer += GameScreen.tickCount;
								if (fireTimer >= carWidth) {
									fireTimer = 0;
									Bubble a = new Bubble();
									Bubble c = new Bubble();
									a.bounds.width = imageWidth;
									a.bounds.height = imageHeight;
									c.bounds.width = imageWidth;
									c.bounds.height = imageHeight;
									// Both volleys use the same two spawn offsets. Only the
									// carWidth delay separates them.
									if (burstCount == 0) {
										a.bounds.x = enemies[i].bounds.x + LayoutConfig.gridWidth;
										a.bounds.y = enemies[i].bounds.y + LayoutConfig.gridHeight;
										c.bounds.x = enemies[i].bounds.x + LayoutConfig.gridSpacing;
										c.bounds.y = enemies[i].bounds.y + LayoutConfig.cellGap;
									} else if (burstCount == 1) {
										a.bounds.x = enemies[i].bounds.x + LayoutConfig.gridWidth;
										a.bounds.y = enemies[i].bounds.y + LayoutConfig.gridHeight;
										c.bounds.x = enemies[i].bounds.x + LayoutConfig.gridSpacing;
										c.bounds.y = enemies[i].bounds.y + LayoutConfig.cellGap;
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
					enemies[i].stateTimer += GameScreen.tickCount;
					if (enemies[i].stateTimer >= 500) {
						enemies[i].stateTimer = 0;
						enemies[i].state = 0;
					}
				}
				if (enemies[i].bubbles.size() > 0) {
					for (int j = enemies[i].bubbles.size() - 1; j >= 0; j--) {
						Bubble b = (Bubble) enemies[i].bubbles.elementAt(j);
						// The fixed-point cos/sin of the angle 260 are scaled by the integer
						// speed, then converted back to whole pixels. The later line adds a
						// constant term from the angle 20 times 8 on top of that.
						b.bounds.x += FixedMath.fromFixed((b.speed + player.verticalSpeed) * FixedMath.cos(FixedMath.toFixed(260)));
						b.bounds.y -= FixedMath.fromFixed((b.speed + player.verticalSpeed) * FixedMath.sin(FixedMath.toFixed(260)));
						b.bounds.y -= FixedMath.fromFixed(FixedMath.sin(FixedMath.toFixed(20)) * 8);
						// Removal checks only the bottom edge, so a bubble drifting out sideways
						// stays in the list until it passes screenHeight.
						if (b.bounds.y > ScreenRenderer.screenHeight) {
							enemies[i].bubbles.removeElementAt(j);
						} else if (player.active) {
							if (player.state == 0) {
								if (intersects(b.bounds, player.bounds)) {
									collisionCount++;
									enemies[i].bubbles.removeElementAt(j);
									if (player.shield > 0) {
										// This hit drains the enemy's shield value from the
										// player's shield, and any overdraw comes off lives. For
										// example, shield 1 hit by an enemy with shield 3 leaves
										// shield -2 and lives reduced by 2. A negative shield then
										// counts as no shield on later hits.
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
										if (player.deathSprite.getImage() == null) {
											player.deathSprite.setImage(hitSprite);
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
	 * Pursuit mode for exactly two enemies. Index 0 patrols from leftBound to the screen centre
	 * and index 1 from the centre to rightBound.x. They fire one bubble every 1500 ticks.
	 */
	public void updatePursuit() {
		// Only the enemy on the player's half of the screen is engaged;
		// each enemy patrols its own half.
		if (player.bounds.x + (player.bounds.width >> 1) < ScreenRenderer.screenWidth >> 1) {
			// Engagement only changes while an enemy shows animation 8, so an enemy in another
			// animation keeps its current engagement.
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
						enemies[i].deathSprite.update(GameScreen.tickCount);
						enemies[i].deathSprite.setY(enemies[i].bounds.y);
						enemies[i].sprite.update(GameScreen.tickCount);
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
					enemies[i].sprite.update(GameScreen.tickCount);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					// Animation 10 is the one-shot shot animation. It returns to the animation
					// numbered by the enemy's kind.
					if (enemies[i].sprite.getAnimation() == 10) {
						if (enemies[i].sprite.getFrame() == enemies[i].sprite.getFrameCount() - 1
								&& enemies[i].sprite.getFrameTick() == 0) {
							enemies[i].sprite.setAnimation(enemies[i].kind);
							enemies[i].sprite.setFrame(0);
							enemies[i].sprite.setFrameTick(0);
						}
					}
					if (enemies[i].state == 0) {
						enemies[i].attackTimer += GameScreen.tickCount;
						if (enemies[i].attackTimer >= 1500) {
							enemies[i].attackTimer = 0;
							enemies[i].sprite.setAnimation(10);
							enemies[i].sprite.setFrame(0);
							enemies[i].sprite.setFrameTick(0);
							Bubble b = new Bubble();
							b.bounds.width = imageWidth;
							b.bounds.height = imageHeight;
							b.bounds.x = enemies[i].bounds.x + 2;
							// The bubble is bottom-aligned with the enemy: enemy height minus
							// bubble height.
							b.bounds.y = enemies[i].bounds.y + (enemies[i].bounds.height - imageHeight);
							b.speed = 6;
							enemies[i].bubbles.addElement(b);
						}
					}
				}
				if (enemies[i].state == 1) {
					enemies[i].stateTimer += GameScreen.tickCount;
					// Recovery here lasts 200 ticks instead of 500.
					if (enemies[i].stateTimer >= 200) {
						enemies[i].stateTimer = 0;
						enemies[i].state = 0;
					}
				}
				if (enemies[i].bubbles.size() > 0) {
					for (int j = 0; j < enemies[i].bubbles.size(); j++) {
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
										if (player.deathSprite.getImage() == null) {
											player.deathSprite.setImage(hitSprite);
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
	 * are returned to enemyPool and respawned when they die or leave the bottom of the screen.
	 */
	public void updateDescending() {
		for (int i = enemies.length - 1; i >= 0; i--) {
			if (enemies[i].active) {
				if (enemies[i].state == 2) {
					enemies[i].bounds.y += enemies[i].verticalSpeed + player.verticalSpeed;
					enemies[i].deathSprite.update(GameScreen.tickCount);
					enemies[i].deathSprite.setY(enemies[i].bounds.y);
					enemies[i].sprite.update(GameScreen.tickCount);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					// Kinds other than 5 recycle as soon as the death animation ends. Kind 5 also
					// waits until its bubbles are gone.
					if (enemies[i].kind != 5) {
						if (enemies[i].deathSprite.getFrame() == enemies[i].deathSprite.getFrameCount() - 1
								&& enemies[i].deathSprite.getFrameTick() == 0) {
							if (enemies[i].tileMode == 2) {
								queueTileMove(i);
							}
							// poolIndex is read and returned before reset() runs.
							enemyPool.addByte(enemies[i].poolIndex);
							enemies[i].reset();
							enemies[i].deathSprite.setX(-100);
							enemies[i].deathSprite.setY(-ScreenRenderer.screenHeight);
							// highlightIndex picks which respawn routine refills the board.
							if (ScreenRenderer.highlightIndex == 0) {
								respawnEnemies();
							} else {
								respawnEnemiesAlternate();
							}
						}
					} else {
						if (enemies[i].bubbles.size() <= 0
								&& enemies[i].deathSprite.getFrame() == enemies[i].deathSprite
										.getFrameCount() - 1
								&& enemies[i].deathSprite.getFrameTick() == 0) {
							if (enemies[i].tileMode == 2) {
								queueTileMove(i);
							}
							enemyPool.addByte(enemies[i].poolIndex);
							enemies[i].reset();
							enemies[i].deathSprite.setX(-100);
							enemies[i].deathSprite.setY(-ScreenRenderer.screenHeight);
							if (ScreenRenderer.highlightIndex == 0) {
								respawnEnemies();
							} else {
								respawnEnemiesAlternate();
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

					enemies[i].sprite.update(GameScreen.tickCount);
					enemies[i].sprite.setX(enemies[i].bounds.x);
					enemies[i].sprite.setY(enemies[i].bounds.y);
					// Leaving the bottom recycles the enemy without a death animation.
					if (enemies[i].bounds.y >= ScreenRenderer.screenHeight) {
						enemyPool.addByte(enemies[i].poolIndex);
						enemies[i].reset();
						enemies[i].sprite.setX(-100);
						enemies[i].sprite.setY(-ScreenRenderer.screenHeight);
						if (ScreenRenderer.highlightIndex == 0) {
							respawnEnemies();
						} else {
							respawnEnemiesAlternate();
						}
					} else {
						// An enemy engages once its bottom edge reaches the top of the screen.
						// Nothing here disengages it.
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
							// Kind 5 plays animation 9 in mode 0 and 8 otherwise, and only 8
							// returns to the kind animation above.
							if (enemies[i].shooting && enemies[i].state == 0) {
								enemies[i].attackTimer += GameScreen.tickCount;
								if (enemies[i].attackTimer >= 700) {
									enemies[i].attackTimer = 0;
									// ammo limits shots. The first expiry after ammo reaches 0
									// turns shooting off. For example, ammo 2 fires at 700 and
									// 1400 ticks, and shooting stops at 2100.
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
										b.bounds.width = imageWidth;
										b.bounds.height = imageHeight;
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
						// Overlap resolution runs only for live enemies still on screen.
						resolveOverlaps(i);
					}
				}
				if (enemies[i].state == 1) {
					enemies[i].stateTimer += GameScreen.tickCount;
					if (enemies[i].stateTimer >= 200) {
						enemies[i].stateTimer = 0;
						enemies[i].state = 0;
					}
				}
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
										if (player.deathSprite.getImage() == null) {
											player.deathSprite.setImage(hitSprite);
										}
										player.deathSprite.setAnimation(0);
										player.deathSprite.setFrame(0);
										player.deathSprite.setX(player.bounds.x);
										player.deathSprite.setY(player.bounds.y);
										player.deathSprite.setFrameTick(0);
									} else {
										player.state = 1;
										// Unlike the other modes, a surviving hit here leaves the
										// player with vertical speed 2 rather than 0.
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
}
