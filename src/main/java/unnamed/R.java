package unnamed;

/**
 * Ids of the frame sets that the road modes load with no width switch at their callers.
 * GameConstants sets them for the screen width, from the codes of their packs that nothing else
 * reads.
 */
public class R {
    public static int GAME_BACKGROUND;
    public static int GAME_BACKGROUND_SMALL;
    public static int GAME_BACKGROUND_ALT;
    public static int IMAGE_BG_SKY2;
    public static int IMAGE_BG_SMALL;
    public static int IMAGE_ALT_TILES;
    public static int IMAGE_SPRITESHEET_A;
}
