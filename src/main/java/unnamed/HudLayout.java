/*
 * Holds static fields that are set once, when the class is first used, from
 * ScreenRenderer.screenWidth and LayoutConfig.healthBarLength as they are at that moment. Both
 * must therefore be set before anything reads this geometry, and later changes to them do not move
 * it.
 */
package unnamed;

/**
 * Geometry of the play HUD along the top edge, worked out from the screen width when the HUD is
 * first drawn: the car icon with the health bar beside it, then the mana icon and bar, and the
 * side column of icons and score text at the right edge. The bar lengths are LayoutConfig's
 * healthBarLength and manaBarLength.
 */
public class HudLayout {
    /** One HUD unit: 5 pixels on a 240-wide screen, growing with the width. */
    static final int unit = Math.max(1, ScreenRenderer.screenWidth / 48);
    /** The health bar starts this far right of the car icon's x (5), past the icon. */
    public static int healthBarX = unit * 6;
    public static int healthBarY = unit;
    public static int healthBarHeight = unit * 2;
    /** The mana icon follows the health bar on the same row. */
    public static int manaIconX = healthBarX + 5 + LayoutConfig.healthBarLength + unit * 2;
    public static int manaIconY = unit;
    /** The mana bar starts this far right of the mana icon, past the icon. */
    public static int manaBarOffset = unit * 4;
    public static int manaBarHeight = unit * 2;
    /** The column at the right edge that holds the side icons and the score text. */
    public static int sideIconWidth = unit * 8;
    public static int sideTextWidth = unit * 8;
    public static int sideTextHeight = unit * 8;
}
