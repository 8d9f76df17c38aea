package unnamed;
import java.util.Vector;

public class Board extends BaseScreen {
	public static ListMenu renderer;
	public static int layer;
	/**
	 * These are static, so every Board shares one blink phase.
	 */
	public static int frameCounter = 0;
	public static int framePeriod  = 20;

	/**
	 * configureSlot assumes enemies[index] already holds an Actor. Each case writes only the
	 * fields it names, so every other field keeps whatever the slot held before.
	 */
	Actor[] enemies;
	Rect2 effects = new Rect2();
	ScreenRenderer game;

	// Sets up the enemy in the given slot for the current level from its template id;
	// speeds scale with the screen width.
	void configureSlot(int id, int index) {
		// softKeyHeight picks the level table here. Levels 6 and 8 share one table, and any level
		// not listed falls to the default table. An id missing from a level's table leaves the
		// slot exactly as it was.
		switch (ScreenRenderer.softKeyHeight) {
			case 0: switch (id) {
				case 0:
				case 6:
				case 7: enemies[index].kind=3;
					// Speed tiers: a width of 240 or less gives 1, a width of 700 or more gives
					// randomRange(5,6), and anything between gives randomRange(3,4). For example,
					// a 480-wide screen falls in the middle tier.
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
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
					enemies[index].mode=0; enemies[index].frames=2; enemies[index].step=2; break;
				case 6: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=1; enemies[index].frames=1; enemies[index].step=1; break;
				default: break;
			} break;
			case 2: switch (id) {
				case 4: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=2; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=3; break;
				case 5: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					// These slots are marked active and get a fresh Vector with capacity 5 that
					// grows by 5. Any items from an earlier use of the slot are dropped, and the
					// slot takes 15 hits.
					enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=15; break;
				default: break;
			} break;
			case 3: switch (id) {
				case 8: enemies[index].kind=2;
					enemies[index].speed = 0;
					if (ScreenRenderer.screenWidth>=700) enemies[index].mode=5; else enemies[index].mode=2;
					enemies[index].frames=8; enemies[index].step=1;
					// This enemy has speed 0 and 100000 hits. Only its mode changes with screen
					// width.
					enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=100000; break;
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
					enemies[index].phase=2; enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=15; break;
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
					enemies[index].kind = (byte)randType;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode = 0;
					// Kind is drawn from randomRange(1, 3). Every kind except 3 gets mode 2, and
					// kind 3 keeps mode 0.
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].step=1;
					enemies[index].frames=2;
					break;
				}
				case 5: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=2; enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=15; break;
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
					// Unlike the other tables, this speed has no wide-screen tier, so screens 700
					// or wider also get randomRange(3,4).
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
					enemies[index].phase=2; enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=15; break;
				default: break;
			} break;
			case 7: switch (id) {
				case 10: enemies[index].kind=1;
					enemies[index].speed = 0;
					// This stationary enemy's mode, rather than its speed, depends on the width
					// tier: 1, 5 or 7.
					if (ScreenRenderer.screenWidth<=240) enemies[index].mode=1; else if (ScreenRenderer.screenWidth>=700) enemies[index].mode=7; else enemies[index].mode=5;
					enemies[index].frames=16; enemies[index].step=2;
					enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=1000;
					// flagged is set only for the two 1000-hit stationary entries, level 7 id 10
					// and level 11 id 9.
					enemies[index].flagged = true;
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
					// kind is fixed to 1 just above, so this check always picks mode 2 and the
					// mode set on the previous line is overwritten.
					if (enemies[index].kind!=3) enemies[index].mode = 2; else enemies[index].mode = 0;
					enemies[index].step=1;
					enemies[index].frames=2;
					break;
				case 5: enemies[index].kind=1;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,4);
					enemies[index].mode=0; enemies[index].frames=1; enemies[index].step=1;
					enemies[index].phase=2; enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=15; break;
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
					enemies[index].phase=2; enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=15; break;
				default: break;
			} break;
			case 11: switch (id) {
				case 9: enemies[index].kind=1;
					enemies[index].speed = 0;
					if (ScreenRenderer.screenWidth<=240) enemies[index].mode=1; else if (ScreenRenderer.screenWidth>=700) enemies[index].mode=7; else enemies[index].mode=5;
					enemies[index].frames=22; enemies[index].step=2;
					enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=1000;
					enemies[index].flagged = true;
					// Only this entry sets the effects bounds, so they keep their last values
					// after any other setup.
					effects.setBounds(LayoutConfig.hudRightMargin, LayoutConfig.hudBottomMargin, LayoutConfig.titleHeight, LayoutConfig.titleWidth);
					break;
				default: break;
			} break;
			// Entries in this table never set step, so step carries over from the slot's previous
			// use.
			default: switch (id) {
				case 0:
				case 6:
				case 7: enemies[index].kind=3;
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = randomRange(5,6); else enemies[index].speed = randomRange(3,5);
					enemies[index].mode=0; enemies[index].frames=2; break;
				case 1: enemies[index].kind=3;
					// This tier uses fixed speeds of 6 and 3 instead of a random range.
					if (ScreenRenderer.screenWidth<=240) enemies[index].speed = 1; else if (ScreenRenderer.screenWidth>=700) enemies[index].speed = 6; else enemies[index].speed = 3;
					enemies[index].mode=0; enemies[index].frames=4; break;
				case 2: {
					int randType = randomRange(1, 3);
					enemies[index].kind = (byte)randType;
					// Ids of this kind move faster than the rest of the table, for example 5 to 7
					// instead of 3 to 5 on mid-size screens.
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
					enemies[index].active=true; enemies[index].items = new Vector<>(5, 5); enemies[index].hits=15;
					break;
				}
				default: break;
			} break;
		}
	}

	void drawBackdrop(Graphics g) {
		// The counter runs 0..20 and resets only after reaching framePeriod, so one blink cycle is
		// 21 frames, not 20.
		if (frameCounter < framePeriod)
			{ frameCounter++; }
		else
			{ frameCounter = 0; }

		g.drawImage(MenuScreen.iconImageA, ScreenRenderer.screenWidth >> 1, 0, 17);

		// This draws iconImageC at the first keyMode entries of pointTable, last entry first.
		// keyMode must not exceed the table length, and zero or a negative value draws nothing.
		for (int cell = ScreenRenderer.keyMode; cell > 0; cell--) {
			g.drawImage(MenuScreen.iconImageC, LayoutConfig.pointTable[cell-1][0], LayoutConfig.pointTable[cell-1][1], 20);
		}
		// the current marker is shown only during the second half of the blink period
		if (frameCounter >= (framePeriod >> 1)) {
			// softKeyHeight indexes pointTable here, so the current level must also be a valid row
			// of that table.
			g.drawImage(MenuScreen.iconImageB, LayoutConfig.pointTable[ScreenRenderer.softKeyHeight][0], LayoutConfig.pointTable[ScreenRenderer.softKeyHeight][1], 20);
		}

	}
	
	
	 void syncSelection() {
	        // renderer is static and must be assigned before this runs. The screen switches only
	        // when the current layer has a subtitle, and otherwise nothing happens.
	        if (renderer.hasSubtitle(layer)) {
	            switchScreen(renderer.getSubtitleId(layer), false);
	        }
	    }
	
}
