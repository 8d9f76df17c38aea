package unnamed;
import java.util.Vector;

public class Hud extends BaseScreen{
	public static GameImage activeCar;
	Brick[] bricks;
	int brickCount;
	Sprite2[] altTileImages;
	int[] frameWidths;
	int boardHeight;
	Actor[] enemies;
	ResettableState bonusItem;
	Rect2 bonusSprite;
	Sprite2[] arrowSprites;
	Sprite defaultSprite;
	Sprite2[] bgImages;
	int bumpCount;
	int cardCount;
	ResettableState[] extras;
	ResettableState[] rightCells;
	ByteVector leftPile;
	ByteVector partnerPool;
	boolean finished;
	Rect2 leftBound;
	Rect2 rightBound;
	Sprite hitSprite;
	Sprite altSlot;
	byte mode;
	byte actionType;
	Vector bonusItems;
	int fruitTimer;
	SharedState sharedState = SharedState.instance;
	ScreenRenderer game;
	
	// Shifts the left stack down from the given slot and deals a new entry into the last slot.
	public void refillLeftStack(int start) {
		switch (mode) {
		case 0: {
			// Fields are copied one value at a time, so each slot keeps its own buffer object. The
			// last slot keeps its old contents until the deal below overwrites them. cardCount
			// must be at least 2, because the new card is placed relative to slot cardCount - 2.
			for (; start < cardCount - 1; start++) {
				extras[start].ready = extras[start + 1].ready;
				extras[start].locked = extras[start + 1].locked;
				extras[start].state = extras[start + 1].state;
				extras[start].buffer.x = extras[start + 1].buffer.x;
				extras[start].buffer.y = extras[start + 1].buffer.y;
				extras[start].buffer.width = extras[start + 1].buffer.width;
				extras[start].buffer.height = extras[start + 1].buffer.height;
			}

			// leftPile must hold at least one entry here. The drawn value is removed, so it cannot
			// be dealt again from this pile. It also indexes bgImages, so every pile value must be
			// a valid bgImages index.
			int pick = randomRange(0, leftPile.size() - 1);
			extras[cardCount - 1].state = leftPile.byteAt(pick);
			leftPile.removeAt(pick);
			extras[cardCount - 1].ready = true;
			extras[cardCount - 1].buffer.width = bgImages[extras[cardCount - 1].state].width;
			extras[cardCount - 1].buffer.height = bgImages[extras[cardCount - 1].state].height;
			
			// State 1 is pinned at x 14; every other state is right-aligned to the right edge of
			// leftBound.
			if (extras[cardCount - 1].state == 1) {
				extras[cardCount - 1].buffer.x = 14;
			} else {
				extras[cardCount - 1].buffer.x = leftBound.x + leftBound.width
						- bgImages[extras[cardCount - 1].state].width;
			}

			if (finished) {
				// The new card sits one row above the previous one. prev.y minus offset is the top
				// of the previous row, and each card is centred in its row. '-' binds tighter than
				// '>>', so (a - b >> 1) is (a - b) / 2 rounded down. When finished, the row height
				// is bumpCount >> 1. With bumpCount 40, a previous card at y 300 with height 10,
				// and a new card of height 16, offset is 5 and y = 300 - 5 - 20 - 20 + 2 = 257.
				int spare = (bumpCount >> 1) - extras[cardCount - 2].buffer.height;
				int offset = spare >> 1;
				extras[cardCount - 1].buffer.y = extras[cardCount - 2].buffer.y - offset - (bumpCount >> 1) - (bumpCount >> 1)
						+ ((bumpCount >> 1) - extras[cardCount - 1].buffer.height >> 1);
			} else {
				// Same layout with a full bumpCount row. bumpCount 40, a previous card at y 300
				// with height 20, and a new card of height 30 give offset 10 and y = 300 - 10 - 40
				// + 5 = 255. A card taller than the row makes spare negative, and >> then rounds
				// toward minus infinity, so -5 becomes -3.
				int spare = bumpCount - extras[cardCount - 2].buffer.height;
				int offset = spare >> 1;
				extras[cardCount - 1].buffer.y = extras[cardCount - 2].buffer.y - offset - bumpCount
						+ (bumpCount - extras[cardCount - 1].buffer.height >> 1);
			}

			// When this test does not run, locked is not reset and keeps whatever the last slot
			// held before the deal.
			if (bonusItem.ready && bonusItem.state == 0) {
				if (intersects(extras[cardCount - 1].buffer,bonusItem.buffer))
					extras[cardCount - 1].locked = false;
				else
					extras[cardCount - 1].locked = true;
			}
			break;
		}
		case 1:
		case 2: {
			for (; start < cardCount - 1; start++) {
				extras[start].ready = extras[start + 1].ready;
				extras[start].locked = extras[start + 1].locked;
				extras[start].state = extras[start + 1].state;
				extras[start].buffer.x = extras[start + 1].buffer.x;
				extras[start].buffer.y = extras[start + 1].buffer.y;
				extras[start].buffer.width = extras[start + 1].buffer.width;
				extras[start].buffer.height = extras[start + 1].buffer.height;
			}

			int pick = randomRange(0, leftPile.size() - 1);
			extras[cardCount - 1].state = leftPile.byteAt(pick);
			leftPile.removeAt(pick);
			extras[cardCount - 1].ready = true;
			extras[cardCount - 1].buffer.width = bgImages[extras[cardCount - 1].state].width;
			extras[cardCount - 1].buffer.height = bgImages[extras[cardCount - 1].state].height;
			
			// States 0 and 3 are pulled 5 to 10 pixels left of the frameWidths[0] alignment.
			if (extras[cardCount - 1].state == 0 || extras[cardCount - 1].state == 3) {
				extras[cardCount - 1].buffer.x = (frameWidths[0] - bgImages[extras[cardCount - 1].state].width)
						- randomRange(5, 10);
			} else {
				extras[cardCount - 1].buffer.x = frameWidths[0] - bgImages[extras[cardCount - 1].state].width;
			}

			if (finished) {
				int spare = (bumpCount >> 1) - extras[cardCount - 2].buffer.height;
				int offset = spare >> 1;
				extras[cardCount - 1].buffer.y = extras[cardCount - 2].buffer.y - offset - (bumpCount >> 1) - (bumpCount >> 1)
						+ ((bumpCount >> 1) - extras[cardCount - 1].buffer.height >> 1);
			} else {
				int spare = bumpCount - extras[cardCount - 2].buffer.height;
				int offset = spare >> 1;
				extras[cardCount - 1].buffer.y = extras[cardCount - 2].buffer.y - offset - bumpCount
						+ (bumpCount - extras[cardCount - 1].buffer.height >> 1);
			}

			// bonusSprite serves as scratch space here and its fields are overwritten. Only the
			// top edge is reflected: with boardHeight 320 and y 100, the box starts at 220 and
			// keeps its height.
			if (bonusItem.ready && bonusItem.state == 1) {
				// Mirror the bonus item vertically before testing for overlap.
				bonusSprite.x = bonusItem.buffer.x;
				bonusSprite.y = boardHeight - bonusItem.buffer.y;
				bonusSprite.width = bonusItem.buffer.width;
				bonusSprite.height = bonusItem.buffer.height;
				if (intersects(extras[cardCount - 1].buffer,bonusSprite))
					extras[cardCount - 1].locked = false;
				else
					extras[cardCount - 1].locked = true;
			}
			break;
		}
		case 3: {
			for (; start < cardCount - 1; start++) {
				extras[start].ready = extras[start + 1].ready;
				extras[start].locked = extras[start + 1].locked;
				extras[start].state = extras[start + 1].state;
				extras[start].buffer.x = extras[start + 1].buffer.x;
				extras[start].buffer.y = extras[start + 1].buffer.y;
				extras[start].buffer.width = extras[start + 1].buffer.width;
				extras[start].buffer.height = extras[start + 1].buffer.height;
			}

			// Mode 3 does not draw from leftPile. state is 0 or 1 and selects altTileImages[2] or
			// [3], so altTileImages needs at least four entries.
			byte pick = (byte) randomRange(0, 1);
			extras[cardCount - 1].state = pick;
			extras[cardCount - 1].ready = true;
			extras[cardCount - 1].buffer.width = altTileImages[extras[cardCount - 1].state + 2].width;
			extras[cardCount - 1].buffer.height = altTileImages[extras[cardCount - 1].state + 2].height;

			// Alternate between the left and right half of the screen.
			fruitTimer++;
			// fruitTimer grows on every mode 3 deal. Even counts place x from 10 to half the
			// screen width. Odd counts place it from half plus 10 to the right edge minus the card
			// width. On a screen 240 wide that is 10..120 or 130..240 - width.
			if (fruitTimer % 2 == 0) {
				extras[cardCount - 1].buffer.x = randomRange(10, ScreenRenderer.screenWidth >> 1);
			} else {
				extras[cardCount - 1].buffer.x = randomRange((ScreenRenderer.screenWidth >> 1) + 10,
						ScreenRenderer.screenWidth - extras[cardCount - 1].buffer.width);
			}

			int spare = (bumpCount >> 1) - extras[cardCount - 2].buffer.height;
			int offset = spare >> 1;
			extras[cardCount - 1].buffer.y = extras[cardCount - 2].buffer.y - offset - (bumpCount >> 1) - (bumpCount >> 1)
					+ ((bumpCount >> 1) - extras[cardCount - 1].buffer.height >> 1);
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
			for (; start < cardCount - 1; start++) {
				rightCells[start].ready = rightCells[start + 1].ready;
				rightCells[start].locked = rightCells[start + 1].locked;
				rightCells[start].state = rightCells[start + 1].state;
				rightCells[start].buffer.x = rightCells[start + 1].buffer.x;
				rightCells[start].buffer.y = rightCells[start + 1].buffer.y;
				rightCells[start].buffer.width = rightCells[start + 1].buffer.width;
				rightCells[start].buffer.height = rightCells[start + 1].buffer.height;
			}

			int pick = randomRange(0, partnerPool.size() - 1);
			byte drawn = partnerPool.byteAt(pick);
			rightCells[cardCount - 1].state = drawn;
			partnerPool.removeAt(pick);
			rightCells[cardCount - 1].ready = true;
			rightCells[cardCount - 1].buffer.width = bgImages[rightCells[cardCount - 1].state].width;
			rightCells[cardCount - 1].buffer.height = bgImages[rightCells[cardCount - 1].state].height;
			
			if (rightCells[cardCount - 1].state == 1) {
				rightCells[cardCount - 1].buffer.x = ScreenRenderer.screenWidth - 14;
			} else {
				// This reads bonusSprite.width, which the mirroring steps overwrite with the bonus
				// item's width, so x depends on the last mirroring done.
				rightCells[cardCount - 1].buffer.x = ScreenRenderer.screenWidth - bonusSprite.width;
			}

			if (finished) {
				int spare = (bumpCount >> 1) - rightCells[cardCount - 2].buffer.height;
				int offset = spare >> 1;
				rightCells[cardCount - 1].buffer.y = rightCells[cardCount - 2].buffer.y - offset - bumpCount
						+ ((bumpCount >> 1) - rightCells[cardCount - 1].buffer.height >> 1);
			} else {
				int spare = bumpCount - rightCells[cardCount - 2].buffer.height;
				int offset = spare >> 1;
				rightCells[cardCount - 1].buffer.y = rightCells[cardCount - 2].buffer.y - offset - bumpCount
						+ (bumpCount - rightCells[cardCount - 1].buffer.height >> 1);
			}

			if (bonusItem.ready && bonusItem.state == 1) {
				if (intersects(rightCells[cardCount - 1].buffer,bonusItem.buffer))
					rightCells[cardCount - 1].locked = false;
				else
					rightCells[cardCount - 1].locked = true;
			}
			break;
		}
		case 1:
		case 2: {
			for (; start < cardCount - 1; start++) {
				rightCells[start].ready = rightCells[start + 1].ready;
				rightCells[start].locked = rightCells[start + 1].locked;
				rightCells[start].state = rightCells[start + 1].state;
				rightCells[start].buffer.x = rightCells[start + 1].buffer.x;
				rightCells[start].buffer.y = rightCells[start + 1].buffer.y;
				rightCells[start].buffer.width = rightCells[start + 1].buffer.width;
				rightCells[start].buffer.height = rightCells[start + 1].buffer.height;
			}

			int pick = randomRange(0, partnerPool.size() - 1);
			byte drawn = partnerPool.byteAt(pick);
			rightCells[cardCount - 1].state = drawn;
			partnerPool.removeAt(pick);
			rightCells[cardCount - 1].ready = true;
			rightCells[cardCount - 1].buffer.width = bgImages[rightCells[cardCount - 1].state].width;
			rightCells[cardCount - 1].buffer.height = bgImages[rightCells[cardCount - 1].state].height;
			
			// States 0 and 3 are pushed 5 to 10 pixels right of the frameWidths[0] alignment,
			// mirroring the left stack.
			if (rightCells[cardCount - 1].state == 0 || rightCells[cardCount - 1].state == 3) {
				rightCells[cardCount - 1].buffer.x = ScreenRenderer.screenWidth - frameWidths[0]
						+ randomRange(5, 10);
			} else {
				rightCells[cardCount - 1].buffer.x = ScreenRenderer.screenWidth - frameWidths[0];
			}

			if (finished) {
				int spare = (bumpCount >> 1) - rightCells[cardCount - 2].buffer.height;
				int offset = spare >> 1;
				rightCells[cardCount - 1].buffer.y = rightCells[cardCount - 2].buffer.y - offset - bumpCount
						+ ((bumpCount >> 1) - rightCells[cardCount - 1].buffer.height >> 1);
			} else {
				int spare = bumpCount - rightCells[cardCount - 2].buffer.height;
				int offset = spare >> 1;
				rightCells[cardCount - 1].buffer.y = rightCells[cardCount - 2].buffer.y - offset - bumpCount
						+ (bumpCount - rightCells[cardCount - 1].buffer.height >> 1);
			}

			if (bonusItem.ready && bonusItem.state == 0) {
				// Mirror the bonus item vertically before testing for overlap.
				bonusSprite.x = bonusItem.buffer.x;
				bonusSprite.y = boardHeight - bonusItem.buffer.y;
				bonusSprite.width = bonusItem.buffer.width;
				bonusSprite.height = bonusItem.buffer.height;
				if (intersects(rightCells[cardCount - 1].buffer, bonusSprite))
					rightCells[cardCount - 1].locked = false;
				else
					rightCells[cardCount - 1].locked = true;
			}
			break;
		}
		default:
			break;
		}
	}

	// Spawns a drop above the given enemy, clamped between the side bounds.
	public void queueTileMove(int index) {
		// A new drop is built on every call, but only dropType 1, 2 or 3 adds it to bonusItems;
		// any other type discards it.
		StreamState drop = new StreamState();
		if (drop.list.getSprite() == null) {
			drop.list.setSprite(defaultSprite);
		}

		switch (enemies[index].dropType) {
		case 1: {
			drop.flags = 1;
			drop.cursor.width = arrowSprites[1].width;
			drop.cursor.height = arrowSprites[1].height;
			// Centres the drop over the enemy: an enemy at x 50 with width 30 and a drop of width
			// 10 give x 60.
			drop.cursor.x = enemies[index].bounds.x + (enemies[index].bounds.width - drop.cursor.width >> 1);
			// The right limit is tested first. A drop too wide for the gap therefore ends at
			// rightBound.x - width, even when that is left of leftBound.width.
			if (drop.cursor.x + drop.cursor.width > rightBound.x) {
				drop.cursor.x = rightBound.x - drop.cursor.width;
			} else if (drop.cursor.x < leftBound.width) {
				drop.cursor.x = leftBound.width;
			}

			// Places the drop one and a half enemy heights above the enemy's y: y 200 and height
			// 20 give 170.
			drop.cursor.y = enemies[index].bounds.y - enemies[index].bounds.height - (enemies[index].bounds.height >> 1);
			bonusItems.addElement(drop);
			break;
		}
		case 2: {
			drop.flags = 2;
			drop.cursor.width = arrowSprites[0].width;
			drop.cursor.height = arrowSprites[0].height;
			drop.cursor.x = enemies[index].bounds.x + (enemies[index].bounds.width - drop.cursor.width >> 1);
			if (drop.cursor.x + drop.cursor.width > rightBound.x) {
				drop.cursor.x = rightBound.x - drop.cursor.width;
			} else if (drop.cursor.x < leftBound.width) {
				drop.cursor.x = leftBound.width;
			}

			drop.cursor.y = enemies[index].bounds.y - enemies[index].bounds.height - (enemies[index].bounds.height >> 1);
			bonusItems.addElement(drop);
			break;
		}
		case 3: {
			drop.flags = 3;
			drop.cursor.width = arrowSprites[2].width;
			drop.cursor.height = arrowSprites[2].height;
			drop.cursor.x = enemies[index].bounds.x + (enemies[index].bounds.width - drop.cursor.width >> 1);
			if (drop.cursor.x + drop.cursor.width > rightBound.x) {
				drop.cursor.x = rightBound.x - drop.cursor.width;
			} else if (drop.cursor.x < leftBound.width) {
				drop.cursor.x = leftBound.width;
			}

			drop.cursor.y = enemies[index].bounds.y - enemies[index].bounds.height - (enemies[index].bounds.height >> 1);
			bonusItems.addElement(drop);
			break;
		}
		}
	}

	/**
	 * Each ScreenRenderer.frame value from 1 to 7 runs one loading step; any other value does nothing here
	 * beyond the car image check.
	 */
	public void updateGameState() {
		// Pick the car image that fits the screen width.
		if (Hud.activeCar == null) {
			// activeCar is static, so the image is chosen once and shared by every Hud. Widths
			// between the listed ranges, such as 300, fall to the last branch, which loads the
			// same image as the wide screens.
			if (ScreenRenderer.screenWidth <= 240) {
				Hud.activeCar = ImageLoader.getImage(34820);
			} else if (ScreenRenderer.screenWidth >= 320 && ScreenRenderer.screenWidth <= 400) {
				Hud.activeCar = ImageLoader.getImage(34819);

			} else if (ScreenRenderer.screenWidth >= 480 && ScreenRenderer.screenWidth <= 500) {
				Hud.activeCar = ImageLoader.getImage(34821);
			} else if (ScreenRenderer.screenWidth >= 700 && ScreenRenderer.screenWidth <= 900) {
				Hud.activeCar = ImageLoader.getImage(34822);
			} else if (ScreenRenderer.screenWidth >= 920) {
				Hud.activeCar = ImageLoader.getImage(34822);
			} else {
				Hud.activeCar = ImageLoader.getImage(34822);
			}

		}

		if (ScreenRenderer.frame == 1) {
			restartLevel();
		} else if (ScreenRenderer.frame == 2) {
			updateDifficulty();
		} else if (ScreenRenderer.frame == 3) {
			loadResources();
		} else if (ScreenRenderer.frame == 4) {
			// An out-of-bounds index while loading car images is printed and swallowed, so this
			// method returns normally.
			try {
				loadCarImages();
			} catch (ArrayIndexOutOfBoundsException e) {
				System.out.println("ArrayEx");
			}
		} else if (ScreenRenderer.frame == 5) {
			loadActionImages(actionType);
		} else if (ScreenRenderer.frame == 6) {
			loadImages();
		} else if (ScreenRenderer.frame == 7) {
			if (ScreenRenderer.highlightIndex == 0) {
				setupLevel();
			} else {
				startGame();
			}
		}
	}

	// Pushes overlapping enemies apart and costs each of them a hit point.
	public void resolveOverlaps(int index) {
		// Enemies with status 2 are skipped, and status 2 is what this method sets when an enemy's
		// hit points run out.
		for (int other = enemies.length - 1; other >= 0; other--) {
			if (other != index && enemies[other].status != 2) {
				if (intersects(enemies[index].bounds, enemies[other].bounds)) {
					// Separation changes only x and keeps body in step with bounds; y is left as
					// it was.
					switch (enemies[index].direction) {
					case 1:
						if (enemies[other].direction == 2) {
							enemies[index].direction = 2;
							enemies[index].bounds.x = enemies[other].bounds.x + enemies[other].bounds.width;
							enemies[index].body.setX(enemies[index].bounds.x);
							enemies[other].direction = 1;
						} else if (enemies[other].direction == 1) {
							if (enemies[other].bounds.x < enemies[index].bounds.x) {
								enemies[index].direction = 2;
								enemies[index].bounds.x = enemies[other].bounds.x + enemies[other].bounds.width;
								enemies[index].body.setX(enemies[index].bounds.x);
							} else {
								enemies[other].direction = 2;
								enemies[other].bounds.x = enemies[index].bounds.x + enemies[index].bounds.width;
								enemies[other].body.setX(enemies[other].bounds.x);
							}
						} else if (enemies[other].direction == 3) {
							if (enemies[other].bounds.x < enemies[index].bounds.x) {
								enemies[index].direction = 2;
								enemies[index].bounds.x = enemies[other].bounds.x + enemies[other].bounds.width;
								enemies[index].body.setX(enemies[index].bounds.x);
							} else {
								enemies[index].bounds.x = enemies[other].bounds.x - enemies[index].bounds.width;
								enemies[index].body.setX(enemies[index].bounds.x);
							}
						}
						// Every overlap costs both enemies one hit point whatever the other's
						// direction, as long as index's direction is 1, 2 or 3.
						--enemies[index].hitPoints;
						--enemies[other].hitPoints;
						break;
					case 2:
						if (enemies[other].direction == 1) {
							enemies[index].direction = 1;
							enemies[index].bounds.x = enemies[other].bounds.x - enemies[index].bounds.width;
							enemies[index].body.setX(enemies[index].bounds.x);
							enemies[other].direction = 2;
						} else if (enemies[other].direction == 3) {
							if (enemies[other].bounds.x < enemies[index].bounds.x) {
								enemies[index].bounds.x = enemies[other].bounds.x + enemies[other].bounds.width;
								enemies[index].body.setX(enemies[index].bounds.x);
							} else {
								enemies[index].direction = 1;
								enemies[index].bounds.x = enemies[other].bounds.x - enemies[index].bounds.width;
								enemies[index].body.setX(enemies[index].bounds.x);
							}

						} else if (enemies[other].direction == 2) {
							if (enemies[other].bounds.x < enemies[index].bounds.x) {
								enemies[other].direction = 1;
								enemies[other].bounds.x = enemies[index].bounds.x - enemies[other].bounds.width;
								enemies[other].body.setX(enemies[other].bounds.x);
							} else {
								enemies[index].direction = 1;
								enemies[index].bounds.x = enemies[other].bounds.x - enemies[index].bounds.width;
								enemies[index].body.setX(enemies[index].bounds.x);
							}

						}
						--enemies[index].hitPoints;
						--enemies[other].hitPoints;
						break;
					case 3:
						--enemies[index].hitPoints;
						--enemies[other].hitPoints;
						break;
					default:
						break;
					}

					// Hit points are checked after the decrement. Reaching zero or below stops the
					// enemy and restarts its effect at frame 0 at its current position.
					if (enemies[index].hitPoints > 0) {
						enemies[index].status = 1;
					} else {
						enemies[index].state = 3;
						enemies[index].status = 2;
						enemies[index].velocityY = 0;
						enemies[index].velocityX = 0;
						
						Sprite current = enemies[index].effect.getSprite();
						// Kind 1 uses altSlot as its effect sprite; all other kinds use hitSprite.
						if(enemies[index].kind == 1){
							if(current == null || current!= this.altSlot)enemies[index].effect.setSprite(this.altSlot);
						}else{
							if(current == null || current!= hitSprite)enemies[index].effect.setSprite(this.hitSprite);
						}
						enemies[index].effect.setFrame(0);
						enemies[index].effect.setTick(0);
						enemies[index].effect.setX(enemies[index].bounds.x);
						enemies[index].effect.setY(enemies[index].bounds.y);
						enemies[index].effect.setMode(0);
					}

					if (enemies[other].hitPoints > 0) {
						enemies[other].status = 1;
					} else {
						enemies[other].state = 3;
						enemies[other].status = 2;
						enemies[other].velocityY = 0;
						enemies[other].velocityX = 0;
						
						Sprite current = enemies[other].effect.getSprite();
						if(enemies[other].kind == 1){
							if(current == null || current!= this.altSlot)enemies[other].effect.setSprite(this.altSlot);
						}else{
							if(current == null || current!= hitSprite)enemies[other].effect.setSprite(this.hitSprite);
						}
						enemies[other].effect.setFrame(0);
						enemies[other].effect.setTick(0);
						enemies[other].effect.setX(enemies[other].bounds.x);
						enemies[other].effect.setY(enemies[other].bounds.y);
						enemies[other].effect.setMode(0);
					}

				}
			}
		}
	}

	public void refreshAll() {
		releaseResources();
		releaseImages();
		releaseDeathSprites();
		releaseImages2();
		releaseArrowImages();
	}

	// Moves every brick down and hands those past the bottom edge to shiftRows.
	public void scrollDrops(int dy) {
		// Walking from the end means every brick after index has already moved when
		// shiftRows(index) runs.
		for (int index = brickCount - 1; index >= 0; --index) {
			bricks[index].bounds.y += dy;
			// A top edge at or past screenHeight means the brick is entirely below the screen.
			if (bricks[index].bounds.y >= ScreenRenderer.screenHeight) {
				shiftRows(index);
			}
		}
	}
}
