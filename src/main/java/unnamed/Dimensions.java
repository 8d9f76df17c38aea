/*
 * Static layout values shared across screens, mutable and 0 until set.
 */
package unnamed;

/**
 * Layout values shared by the screens: offsetY is the top of the name-entry keypad block
 * (GameScreen.layoutSlots), titleY the title row of the score screens.
 */
public class Dimensions {
    public static int offsetY;
    public static int titleY;
}
