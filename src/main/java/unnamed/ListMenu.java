/*
 * Runs a scrolling text menu built from a pool of ListItem rows, several EditState entries that
 * each keep a cursor offset, row count, labels and follow-on states, and a window of up to seven
 * visible slots. The expected order is allocate to build the arrays, setEntry to pack an entry's
 * ids into items, layoutViewport to size the frame, then layoutRows to place rows and copy their
 * geometry into GameScreen's static slot arrays. selectNext and selectPrevious move the entry's
 * offset and scroll visibleIndices. paintEntry or paintItems then draw the visible rows with the
 * selected one highlighted. The dot images, bottomY, barHeight and margin are static and so are
 * shared by every instance.
 */
package unnamed;

import android.graphics.Point;

public class ListMenu {
	/**
	 * Row pool of itemCount cells. setEntry packs an entry's non -1 ids to the front, so an index
	 * here is a packed position, not a position in the source id array.
	 */
	public ListItem[] items;
	/**
	 * One state per entry index: offset is the cursor into items and count is the number of rows
	 * that entry holds.
	 */
	public EditState[] entries;
	public int itemCount;
	public int entryCount;
	/**
	 * Maps each on-screen slot to an item index, with -1 for an empty slot.
	 */
	public int[] visibleIndices;
	/**
	 * Screen position of each visible slot, written by layoutRows and set to (-1, -1) by
	 * clearVisible.
	 */
	public Point[] itemPositions;
	/**
	 * Number of slots laid out. Both paint loops stop here, and selectNext reads the last shown
	 * item through it.
	 */
	public int shownCount;
	/**
	 * Only mode 0 lays out rows and reacts to navigation; setMode accepts 0 or 1.
	 */
	public int mode;
	/**
	 * Window size. It is kept at or below 7 because visibleIndices and itemPositions are allocated
	 * with seven cells.
	 */
	public int visibleSlots;
	/**
	 * Right shift applied to the row height to get the gap between rows: 1 gives half a row, 2 a
	 * quarter.
	 */
	public int shift;
	/**
	 * Frame computed by layoutViewport; layoutRows offsets the rows from its corner.
	 */
	public Rect2 viewport;
	public static int bottomY;
	public static int barHeight;
	/**
	 * Set by every constructor to a fiftieth of the screen width, for example 4 on a 240 px wide
	 * screen.
	 */
	public static int margin;
	/**
	 * Static, and loaded only while still null, so later instances reuse the first image loaded.
	 */
	public static GameImage dot;
	public static GameImage activeDot;
	/**
	 * Scratch text and size, overwritten by each row that layout or paint measures.
	 */
	public String text;
	public int textWidth;
	public int textHeight;
	ScreenRenderer game;
	/**
	 * Captured once at construction from GameScreen.instance.
	 */
	GameScreen engine = GameScreen.instance;
	/**
	 * An instance field, so each new ListMenu loads it. paintItems draws it beside the locked
	 * second item of entry 1.
	 */
	GameImage pointer;

	/**
	 * Sets defaults and loads images but allocates no arrays, so allocate must run before layout,
	 * navigation or paint.
	 */
	public ListMenu(ScreenRenderer game) {
		this.game = game;
		this.items = null;
		this.entries = null;
		this.visibleIndices = null;
		this.itemPositions = null;
		this.mode = 0;

		this.visibleSlots = 7;
		if (pointer == null) {
			if (ScreenRenderer.screenWidth <= 240) {
				pointer = ImageLoader.getImage(GameConstants.pointerImageId);
			} else if (ScreenRenderer.screenWidth >= 320 && ScreenRenderer.screenWidth <= 400) {
				pointer = ImageLoader.getImage(GameConstants.pointerImageId);
			} else {
				pointer = ImageLoader.getImage(GameConstants.pointerImageId);
			}
		}

		if (dot == null) {
			if (ScreenRenderer.screenWidth <= 240) {
				dot = ImageLoader.getImage(41991);
			} else if (ScreenRenderer.screenWidth >= 320 && ScreenRenderer.screenWidth <= 400) {
				dot = ImageLoader.getImage(41988);
			} else {
				dot = ImageLoader.getImage(41988);
			}
		}

		if (activeDot == null) {
			if (ScreenRenderer.screenWidth <= 240) {
				activeDot = ImageLoader.getImage(41990);
			} else if (ScreenRenderer.screenWidth >= 320 && ScreenRenderer.screenWidth <= 400) {
				activeDot = ImageLoader.getImage(41989);
			} else {
				activeDot = ImageLoader.getImage(41989);
			}
		}

		// Taller screens get the half-row gap and short screens the quarter-row gap.
		if (ScreenRenderer.screenHeight > 220) {
			this.shift = 1;
		} else {
			this.shift = 2;
		}

		// Before allocate every array is still null, so here this only zeroes shownCount.
		this.reset();
		margin = ScreenRenderer.screenWidth / 50;
	}

	/**
	 * Places up to visibleSlots rows of an entry, always starting from the top of the list.
	 * Example: barHeight 15 is rounded up to rowHeight 16, and with shift 1 the gap is 8. Rows
	 * then start at viewport.y + 4 and step by 24.
	 */
	public void layoutRows(int index, int[] ids, int count) {
		// Resets the window so slot i shows item i, whatever the entry's offset is.
		this.fillVisible();
		// The full count is stored before it is clamped, so the entry keeps every row while only
		// visibleSlots rows are placed.
		this.entries[index].count = count;
		if (count > this.visibleSlots) {
			count = this.visibleSlots;
		}

		// A zero or oversized count skips layout, but the entry count written above remains.
		if (index >= 0 && index < this.entryCount && count > 0 && count <= this.itemCount) {
			int skipped = 0;
			int rowHeight = ScreenRenderer.barHeight;

			if (rowHeight % 2 != 0) {
				rowHeight++;
			}

			int itemSpacing = rowHeight >> this.shift;
			// Counts -1 ids only among the first count source ids and removes them from both the
			// placed count and the entry count, because setEntry packed the valid ids to the
			// front.
			if (ids != null) {
				for (int ix = 0; ix < count; ++ix) {
					if (ids[ix] == -1) {
						++skipped;
					}
				}
			}

			count -= skipped;
			this.entries[index].count -= skipped;
			switch (this.mode) {
			case 0: {
				this.shownCount = count;

				// Rows start a tenth of the screen width in from the viewport, 24 px on a 240 px
				// wide screen.
				int xOut = ScreenRenderer.screenWidth / 10 + this.viewport.x;
				int yOut = (rowHeight >> 2) + this.viewport.y;
				// These arrays are replaced on every call, sized to the placed rows, and filled in
				// step with itemPositions.
				GameScreen.slotY = new int[count];
				GameScreen.slotW = new int[count];
				GameScreen.slotH = new int[count];

				for (int i = 0; i < count; ++i) {
					this.items[i].x = xOut;
					this.items[i].y = yOut;
					// Each row's width and height are the extent of its text in the bitmap font.
					this.text = GameScreen.textTable.getText(this.items[i].itemId);
					this.textWidth = GameScreen.bitmapFont.stringWidth(this.text);
					this.textHeight = GameScreen.bitmapFont.stringHeight(this.text);
					this.items[i].width = this.textWidth;
					this.items[i].height = this.textHeight;
					// With sceneMode 2 the base x is centred on the text. Only the last row's
					// value survives the loop.
					if (ScreenRenderer.sceneMode == 2) {
						GameScreen.slotBaseX = ScreenRenderer.screenWidth / 2 - this.items[i].width / 2;
					} else {
						GameScreen.slotBaseX = this.items[i].x;
					}

					GameScreen.slotY[i] = this.items[i].y;
					GameScreen.slotW[i] = this.items[i].width;
					GameScreen.slotH[i] = this.items[i].height;
					this.itemPositions[i].x = this.items[i].x;
					this.itemPositions[i].y = this.items[i].y;
					// Advances by one row plus the gap, 24 px in the example above.
					yOut += rowHeight + itemSpacing;
				}
				break;
			}
			default:
				break;
			}

		}
	}

	/**
	 * Loads ids and icons for one entry and clears the window. shownCount stays 0, so no rows
	 * paint until layoutRows runs. An out-of-range index is ignored.
	 */
	public void setEntry(int index, int[] ids, int[] icons, int titleId, int indicesOffset, int size, int defaultState,
			int backState, int leftLabelId, int rightLabelId) {
		if (index < 0 || index >= this.entryCount) {
			return;
		}

		// Blanks the window so no stale rows of the previous entry are drawn.
		this.clearVisible();

		for (int i = 0; i < this.itemCount; ++i) {
			this.items[i].reset();
		}

		this.entries[index].titleId = titleId;
		this.entries[index].lastIndex = indicesOffset;
		this.entries[index].leftLabelId = leftLabelId;
		this.entries[index].rightLabelId = rightLabelId;
		// A remembered cursor survives only while it still falls inside the new size.
		if (this.entries[index].offset < 0 || this.entries[index].offset >= size) {
			this.entries[index].offset = 0;
		}

		int validItems = 0;
		int skipped = 0;
		int validIndex;
		if (ids != null) {
			for (validIndex = 0; validIndex < size; ++validIndex) {
				// Packs each non -1 id into the next free item, dropping the gaps.
				if (ids[validIndex] != -1) {
					this.items[validItems].itemId = ids[validIndex];
					// Icons match by source position; a shorter icon array leaves the reset
					// targetState.
					if (icons != null && validIndex < icons.length) {
						this.items[validItems].targetState = icons[validIndex];
					}

					++validItems;
					// Once the pool is full, validItems is held at the last cell, so any further
					// ids overwrite that cell.
					if (validItems >= this.items.length) {
						validItems = this.items.length - 1;
					}
				} else {
					++skipped;
				}
			}
		} else {
			// A null id array marks every item -2, the empty-list value that both paint methods
			// check on items[0].
			for (validIndex = this.itemCount - 1; validIndex >= 0; --validIndex) {
				this.items[validIndex].itemId = -2;
			}
		}

		if (ids != null) {
			// Counts every non -1 source id, including any that overwrote the last pool cell.
			this.entries[index].count = size - skipped;
		} else {
			this.entries[index].count = 0;
		}

		this.entries[index].defaultState = defaultState;
		this.entries[index].backState = backState;
	}

	/**
	 * Draws a row of page dots centred horizontally, 40 px above the bottom, with a pitch of the
	 * active dot's width plus 3. Example: total 3 and an active dot 9 px wide give a pitch of 12,
	 * so on a 240 px screen startX is (240 - 36) / 2 = 102.
	 */
	public void drawDots(Graphics g, int total, int activeIndex) {
		int startY = ScreenRenderer.screenHeight - 40;
		int startX = (ScreenRenderer.screenWidth - (activeDot.getWidth() + 3) * total) / 2;

		for (int i = 0; i < total; ++i) {
			if (i != activeIndex) {
				g.drawImage(dot, (activeDot.getWidth() + 3) * i + startX, startY, 20);
			} else {
				// The active dot is drawn over a plain dot and raised by half their height
				// difference, so the two share a vertical centre.
				g.drawImage(dot, (activeDot.getWidth() + 3) * i + startX, startY, 20);
				g.drawImage(activeDot, (activeDot.getWidth() + 3) * i + startX,
						startY - ((activeDot.getHeight() >> 1) - (dot.getHeight() >> 1)), 20);
			}
		}
	}

	/**
	 * Sizes the frame to hold slotCount rows plus one extra row of padding, keeps it clear of a
	 * bottom band, and centres it vertically.
	 */
	public void layoutViewport(int slotCount) {
		this.viewport.reset();
		if (slotCount > this.visibleSlots) {
			slotCount = this.visibleSlots;
		}

		int bottomGap = 0;
		int itemSpacing = 0;
		int itemHeight = ScreenRenderer.barHeight;
		if (itemHeight % 2 != 0) {
			++itemHeight;
		}

		itemSpacing = itemHeight >> this.shift;
		int evenHeight = ScreenRenderer.barHeight;
		if (evenHeight % 2 != 0) {
			--evenHeight;
		}

		// The bottom band is twice barHeight rounded down to even, 28 px when barHeight is 15.
		bottomGap = evenHeight * 2;
		if (bottomGap % 2 != 0) {
			--bottomGap;
		}

		this.viewport.x = 0;
		this.viewport.width = ScreenRenderer.screenWidth;
		// Computes (n - 1) gaps plus (n + 1) row heights. For barHeight 15, shift 1 and n = 4 this
		// is 3*8 + 16 + 64 = 104.
		this.viewport.height = (slotCount - 1) * itemSpacing + (itemHeight + slotCount * itemHeight);
		if (this.viewport.height > ScreenRenderer.screenHeight - bottomGap) {
			this.viewport.height = ScreenRenderer.screenHeight - bottomGap;
		}

		if (this.viewport.height % 2 != 0) {
			--this.viewport.height;
		}

		// Subtraction binds tighter than the shift, so this is (screenHeight - height) / 2. For a
		// 320 px screen and a height of 104 that is 108.
		this.viewport.y = ScreenRenderer.screenHeight - this.viewport.height >> 1;
	}

	/**
	 * key is the entry index. Entry 1 ignores navigation until scoreScreen has entries. Reads
	 * visibleIndices[shownCount - 1], so rows must already be laid out.
	 */
	public void selectNext(int key) {
		if (key != 1 || ScreenRenderer.scoreScreen.hasEntries()) {
			if (this.mode == 0) {
				// Moves down while rows remain below the cursor.
				if (this.entries[key].offset < this.entries[key].count - 1) {
					++this.entries[key].offset;
					if (this.entries[key].offset > this.visibleIndices[this.shownCount - 1]) {
						// Scrolls so the cursor lands in the last shown slot. With shownCount 7,
						// moving to row 7 makes the window show rows 1 to 7.
						int tempOffset = this.entries[key].offset - (this.shownCount - 1);

						for (int i = 0; i < this.visibleSlots; ++i) {
							if (tempOffset + i < this.entries[key].count) {
								this.visibleIndices[i] = tempOffset + i;
							} else {
								// Slots past the end of the list are blanked with -1.
								this.visibleIndices[i] = -1;
							}
						}
					}
				} else {
					// At the last row the cursor wraps to the first row, and the window refills
					// from the top.
					this.entries[key].offset = 0;
					if (this.entries[key].count > 0) {
						this.fillVisible();
					}
				}
			}

		}
	}

	/**
	 * Moves the cursor up, wrapping from the first row to the last. Entry 1 is locked in the same
	 * way as in selectNext.
	 */
	public void selectPrevious(int key) {
		if (key != 1 || ScreenRenderer.scoreScreen.hasEntries()) {
			if (this.mode == 0) {
				if (this.entries[key].offset > 0) {
					--this.entries[key].offset;
					// Scrolls up only when the cursor leaves the top of the window, which then
					// starts at the cursor.
					if (this.entries[key].offset < this.visibleIndices[0]) {
						int tempOffset = this.entries[key].offset;

						for (int i = 0; i < this.visibleSlots; ++i) {
							if (tempOffset + i < this.entries[key].count) {
								this.visibleIndices[i] = tempOffset + i;
							} else {
								this.visibleIndices[i] = -1;
							}
						}
					}
				} else if (this.entries[key].count > 1) {
					this.entries[key].offset = this.entries[key].count - 1;
					if (this.entries[key].offset > this.shownCount - 1) {
						int tempOffset = this.entries[key].offset;

						// Fills the window backwards so it ends on the last row. With count 10 and
						// 7 slots it shows rows 3 to 9.
						for (int i = this.visibleSlots - 1; i >= 0; --i) {
							this.visibleIndices[i] = tempOffset--;
						}
					}
				}
			}

		}
	}

	/**
	 * offset indexes the packed items, so this is the selected item's targetState; the entry's
	 * defaultState is the fallback.
	 */
	public boolean hasTargetState(int index) {
		return this.items[this.entries[index].offset].targetState != -1 || this.entries[index].defaultState != -1;
	}

	public boolean hasBackState(int index) {
		return this.entries[index].backState != -1;
	}

	/**
	 * The item's targetState first, then the entry's defaultState, else -1.
	 */
	public int getTargetState(int index) {
		return this.items[this.entries[index].offset].targetState != -1 ? this.items[this.entries[index].offset].targetState
				: (this.entries[index].defaultState != -1 ? this.entries[index].defaultState : -1);
	}

	public int getBackState(int index) {
		return this.entries[index].backState != -1 ? this.entries[index].backState : -1;
	}

	/**
	 * Values above 7 are ignored, which keeps the window inside the seven-cell arrays.
	 */
	public void setVisibleSlots(int numOfVisibleOptions) {
		if (numOfVisibleOptions <= 7) {
			this.visibleSlots = numOfVisibleOptions;
		}

	}

	public void setMode(int mode) {
		// Any value other than 0 or 1 is ignored.
		if (mode < 2 && mode >= 0) {
			this.mode = mode;
		}

	}

	/**
	 * Draws a highlight bar as a fill shifted down 2 px in the outline colour, then the light fill
	 * on top, then an outline.
	 */
	public void drawPanel(Graphics g, int x, int y, int w, int h) {
		g.setColor(-5460820);
		GameScreen.fillRect(g, x, y + 2, w, h);

		/* 再绘制高亮背景 */
		g.setColor(ScreenRenderer.borderLight);
		GameScreen.fillRect(g, x, y, w, h);

		//边框
		g.setColor(-5460820);
		GameScreen.drawRect(g, x, y, w, h);
	}

	/**
	 * Blanks every window slot and position and zeroes shownCount, so neither paint loop draws
	 * anything.
	 */
	void clearVisible() {
		for (int i = this.visibleSlots - 1; i >= 0; --i) {
			this.visibleIndices[i] = -1;
			this.itemPositions[i].set(-1, -1);
		}

		this.shownCount = 0;
	}

	/**
	 * Maps slot i to item i for the first min(visibleSlots, itemCount) slots; any later slots keep
	 * their old values.
	 */
	void fillVisible() {
		for (int i = 0; i < this.visibleSlots && i < this.itemCount; ++i) {
			this.visibleIndices[i] = i;
		}

	}

	/**
	 * Draws one entry's screen: entry 2 is a titled text page, entries 1 and 3 a bottom button
	 * bar, and all others a framed list of centred rows. Index -1 draws nothing.
	 */
	public void paintEntry(Graphics g, int index) {
		if (index != -1) {
			switch (index) {
			case 2: {
				if (this.entries[index].titleId != -1) {
					g.setColor(ScreenRenderer.fillColor);
					GameScreen.fillRect(g, 0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
					GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
					String label = GameScreen.textTable.getText(this.entries[index].titleId);
					this.textWidth = GameScreen.bitmapFont.stringWidth(label);
					this.textHeight = GameScreen.bitmapFont.stringHeight(label);
					// The title box is centred horizontally just above the viewport.
					int slotBaseX = ScreenRenderer.screenWidth / 2 - this.textWidth / 2;
					g.setColor(249, 134, 58);
					g.fillRoundRect(slotBaseX - 7, this.viewport.y - 4, this.textWidth + 12, this.textHeight + 5, 11, 11);
					g.setColor(204, 80, 0);
					g.drawRoundRect(slotBaseX - 7, this.viewport.y - 4, this.textWidth + 12, this.textHeight + 5, 11, 11);
					GameScreen.bitmapFont.drawString(g, GameScreen.textTable.getText(this.entries[index].titleId),
							slotBaseX, this.viewport.y - 2, 20);
				}

				// The text is placed two bar heights below the viewport top, and the clip is reset
				// to the full screen afterwards for the drawing that follows.
				this.engine.hud.drawAt(g, this.viewport.y + (ScreenRenderer.barHeight << 1));
				g.setClip(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
				break;
			}
			case 1:
			case 3: {
				this.game.drawButton(g, margin, bottomY - margin - 2,
						ScreenRenderer.screenWidth - (margin << 1), barHeight + (margin << 1),
						ScreenRenderer.fillColor);
				GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
				GameScreen.animator.draw(g, margin, bottomY, 17);
				break;
			}
			default: {
				GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetB);
				g.setColor(ScreenRenderer.fillColor);
				GameScreen.fillRoundRect(g, margin + this.viewport.x, this.viewport.y - (margin << 1),
						this.viewport.width - (margin << 1), this.viewport.height + margin, 25, 25);
				g.setColor(-5460820);
				GameScreen.drawRoundRect(g, margin + this.viewport.x, this.viewport.y - (margin << 1),
						this.viewport.width - (margin << 1), this.viewport.height + margin, 25, 25);
				// Publishes the cursor to GameScreen for use outside this class.
				GameScreen.selectedIndex = this.entries[index].offset;
				int numOfSlots = this.shownCount;
				// an empty list (marked by -2) shows no rows
				if (this.items[0].itemId == -2) {
					numOfSlots = 0;
				}

				for (int slot = 0; slot < numOfSlots; ++slot) {
					// Stops at the first empty slot or blank item, so a gap ends the list.
					if (this.visibleIndices[slot] == -1 || this.items[this.visibleIndices[slot]].itemId == -1) {
						break;
					}

					int itemIndex = this.visibleIndices[slot];
					GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);

					if (this.items[itemIndex].itemId != -1 && this.items[itemIndex].itemId != -2) {
						// Only the row under the cursor gets the highlight bar.
						if (this.entries[index].offset == itemIndex) {
							this.drawPanel(g, this.viewport.x + margin,
									this.itemPositions[slot].y - 2, this.viewport.width - (margin << 1),
									ScreenRenderer.barHeight);
						}

						String label = GameScreen.textTable.getText(this.items[itemIndex].itemId);
						GameScreen.bitmapFont.drawString(g, label, ScreenRenderer.screenWidth >> 1, this.itemPositions[slot].y, 17);
					}
				}
			}
			}

			// Entries 0 and 2 get corner icons; every other entry gets the centre label.
			if (index != 2 && index != 0) {
				this.game.drawCenterLabel(this.entries[index].leftLabelId, this.entries[index].rightLabelId, g, true);
			} else {
				this.game.drawCornerIcons(this.entries[index].leftLabelId, this.entries[index].rightLabelId, g, false);
			}

		}
	}

	/**
	 * Variant of paintEntry: entries 4, 9 and 11 draw only the animator, entries 2 and 3 draw a
	 * title and hud text with the menu key image, and all others draw rows left-aligned at their
	 * laid-out positions.
	 */
	public void paintItems(Graphics g, int index) {
		if (index != -1) {
			switch (index) {
			case 4:
			case 9:
			case 11: {
				GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
				GameScreen.animator.draw(g, 0, bottomY, 17);
				break;
			}
			case 2:
			case 3: {
				if (this.entries[index].titleId != -1) {
					GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);
					GameScreen.bitmapFont.drawString(g, GameScreen.textTable.getText(this.entries[index].titleId),
							this.viewport.x + this.engine.hud.marginX, this.viewport.y - 2, 20);
				}

				this.engine.hud.drawAt(g, this.viewport.y + (ScreenRenderer.barHeight << 1));
				g.setClip(0, 0, ScreenRenderer.screenWidth, ScreenRenderer.screenHeight);
				g.drawImage(ScreenRenderer.menuKeyImage,
						ScreenRenderer.screenWidth - ScreenRenderer.menuKeyImage.getWidth() + 7,
						ScreenRenderer.screenHeight - ScreenRenderer.menuKeyImage.getHeight() + 8, 20);
				break;
			}
			default: {
				// Stores the cursor in ScreenRenderer as well as GameScreen.
				ScreenRenderer.savedSelection = this.entries[index].offset;
				// The next command copies GameScreen.selectedIndex back into the entry, so a move
				// made with keys is kept.
				GameScreen.selectedIndex = this.entries[index].offset;
				int numOfItems = this.shownCount;
				// an empty list (marked by -2) shows no rows
				if (this.items[0].itemId == -2) {
					numOfItems = 0;
				}

				for (int slot = 0; slot < numOfItems; ++slot) {
					if (this.visibleIndices[slot] == -1 || this.items[this.visibleIndices[slot]].itemId == -1) {
						break;
					}

					int itemIndex = this.visibleIndices[slot];
					GameScreen.bitmapFont.setFrameSet(GameScreen.frameSetA);

					if (this.items[itemIndex].itemId != -1 && this.items[itemIndex].itemId != -2) {
						this.text = GameScreen.textTable.getText(this.items[itemIndex].itemId);
						this.textWidth = GameScreen.bitmapFont.stringWidth(this.text);
						this.textHeight = GameScreen.bitmapFont.stringHeight(this.text);
						// The selected row gets a rounded highlight sized to its text, padded 7 px
						// to the left and 3 px above.
						if (this.entries[index].offset == itemIndex) {
							g.setColor(249, 134, 58);
							g.fillRoundRect(this.itemPositions[slot].x - 7, this.itemPositions[slot].y - 3,
									this.textWidth + 12, this.textHeight + 7, 11, 11);
							g.setColor(204, 80, 0);
							g.drawRoundRect(this.itemPositions[slot].x - 7, this.itemPositions[slot].y - 3,
									this.textWidth + 12, this.textHeight + 7, 11, 11);
						}

						GameScreen.bitmapFont.drawString(g, this.text, this.itemPositions[slot].x, this.itemPositions[slot].y, 20);
						// While scoreScreen has no entries, entry 1's second row gets the pointer
						// and a one-pixel line through its text at mid-height, the same state in
						// which selectNext and selectPrevious ignore entry 1.
						if (index == 1 && itemIndex == 1 && !ScreenRenderer.scoreScreen.hasEntries()) {
							g.drawImage(this.pointer, this.itemPositions[slot].x - 3, this.itemPositions[slot].y, 24);
							g.setColor(-9496821);
							GameScreen.drawRect(g, this.itemPositions[slot].x,
									this.itemPositions[slot].y + (ScreenRenderer.barHeight >> 1) - 2,
									GameScreen.bitmapFont.stringWidth(this.text), 1);
						}
					}
				}
			}
			}

			// Entries 4, 6 and 9 get the centre label, the seven listed entries get corner icons,
			// and any other entry gets neither.
			if (index != 9 && index != 4 && index != 6) {
				if (index == 1 || index == 0 || index == 8 || index == 2 || index == 3 || index == 7 || index == 10) {
					this.game.drawCornerIcons(this.entries[index].leftLabelId, this.entries[index].rightLabelId, g,
							false);
				}
			} else {
				this.game.drawCenterLabel(this.entries[index].leftLabelId, this.entries[index].rightLabelId, g, false);
			}

		}
	}

	/**
	 * Drops every array; allocate must run again before layout, navigation or paint.
	 */
	public void destroy() {
		if (this.visibleIndices != null) {
			this.visibleIndices = null;
		}

		int index;
		if (this.itemPositions != null) {
			for (index = this.visibleSlots - 1; index >= 0; --index) {
				this.itemPositions[index] = null;
			}

			this.itemPositions = null;
		}

		if (this.items != null) {
			for (index = this.itemCount - 1; index >= 0; --index) {
				if (this.items[index] != null) {
					this.items[index] = null;
				}
			}

			this.items = null;
		}

		if (this.entries != null) {
			for (index = this.entryCount - 1; index >= 0; --index) {
				if (this.entries[index] != null) {
					this.entries[index] = null;
				}
			}

			this.entries = null;
		}

	}

	public void allocate(int itemCount, int entryCount) {
		// A zero count for either argument does nothing and keeps the current arrays.
		if (itemCount != 0 && entryCount != 0) {
			this.destroy();
			this.viewport = new Rect2();
			// Allocating restores the seven-slot window, undoing any earlier setVisibleSlots.
			this.visibleSlots = 7;
			this.visibleIndices = new int[this.visibleSlots];
			this.itemPositions = new Point[this.visibleSlots];

			int index;
			for (index = this.visibleSlots - 1; index >= 0; --index) {
				this.itemPositions[index] = new Point();
			}

			this.itemCount = itemCount;
			this.items = new ListItem[itemCount];

			for (index = itemCount - 1; index >= 0; --index) {
				this.items[index] = new ListItem(this);
			}

			this.entryCount = entryCount;
			this.entries = new EditState[entryCount];

			for (index = entryCount - 1; index >= 0; --index) {
				this.entries[index] = new EditState(this);
			}

			this.reset();
		}
	}

	/**
	 * Checks each array for null, so the constructor can call it before allocate.
	 */
	public void reset() {
		if (this.visibleIndices != null) {
			this.clearVisible();
		}

		this.shownCount = 0;
		if (this.items != null) {
			for (int i = this.itemCount - 1; i >= 0; --i) {
				this.items[i].reset();
			}
		}

		if (this.entries != null) {
			for (int i = this.entryCount - 1; i >= 0; --i) {
				this.entries[i].reset();
			}
		}

	}
}
