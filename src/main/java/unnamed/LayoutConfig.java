/*
 * Fills shared static layout and tuning values, plus a 12-point table, from
 * ScreenRenderer.screenWidth at the moment a LayoutConfig is constructed. The constructor picks
 * exactly one of six width bands. Together its tests cover every int width, so each field except
 * blockedNameCount is assigned on every construction. Readers take the values straight from the
 * static fields, so they see whichever construction ran last. A change of screen width has no
 * effect until another LayoutConfig is built.
 */
package unnamed;

// Layout values chosen by screen width.
public class LayoutConfig
{
/**
 * All layout fields are static, so each LayoutConfig construction overwrites the values every
 * other reader sees. Only the constructor assigns them, apart from blockedNameCount.
 */
public static int level11HitBoxOffsetX;
/**
 * In every branch, level11HitBoxOffsetY, level11HitBoxY and level11GaugeY all get 27, just as
 * their X partners all get 34. Code reading the offset or the position therefore gets the same
 * number, and a change to one should be checked against the others.
 */
public static int level11HitBoxOffsetY;
public static int level11HitBoxX;
public static int level11HitBoxY;
public static int level11HitBoxWidth;
public static int level11HitBoxHeight;
/**
 * The three gauge groups share width 7 and differ in height: 52, 42 and 32 for levels 11, 7 and 3.
 * Each fill height is 8 or 10 less (44, 32, 24), and the steps are 2, 2 and 3.
 */
public static int level11GaugeWidth;
public static int level11GaugeHeight;
public static int level11GaugeFillHeight;
public static int level11GaugeStep;
public static int level11GaugeX;
public static int level11GaugeY;
public static int level7GaugeWidth;
public static int level7GaugeHeight;
public static int level7GaugeFillHeight;
public static int level7GaugeStep;
public static int level3GaugeWidth;
public static int level3GaugeHeight;
/**
 * The three colour fields get 16777215, 0 and 3394560 in every branch, which are 0xFFFFFF,
 * 0x000000 and 0x33CC00 in hex.
 */
public static int whiteColor;
public static int blackColor;
public static int accentColor;
public static int level3GaugeFillHeight;
public static int level3GaugeStep;
public static int level7Bubble3X;
/**
 * boardWidth and boardHeight both get 85 in every branch, so the two are always equal. cellWidth
 * 33 and cellHeight 83 are likewise the same at all widths.
 */
public static int boardWidth;
public static int level7Bubble2X;
public static int borderWidth;
public static int level11BossHeight;
public static int level11BossWidth;
public static int boardHeight;
public static int cellWidth;
public static int cellHeight;
public static int level11Bubble2Y;
public static int level11Bubble1X;
public static int level11Bubble1Y;
public static int level11Bubble2X;
public static int level11ReverseInterval;
/**
 * minSpeed stays below maxSpeed in every band, from 19 and 29 at 240 and below up to 41 and 90
 * from 700. startSpeed is above maxSpeed below 700 (38 vs 29, 68 vs 49, 68 vs 56) but below it
 * from 700 up (68 vs 90), so code must not assume either order.
 */
public static int speedStep;
public static int startSpeed;
public static int minSpeed;
public static int maxSpeed;
/**
 * startLevel, startStage and brickOffset are 0 in every branch. stageCount is 50 in every band
 * below 700, then 144 and 160.
 */
public static int startLevel;
public static int startStage;
public static int stageCount;
public static int lineCount;
/**
 * The bar lengths grow with width. healthBarLength and manaBarLength are 62 and 54 at 240 and
 * below, 120 and 92 in the three middle bands, 160 and 147 from 700 to 900, and 180 and 161 from
 * 920. manaBarTrim goes 4, 7, 7, 7, 20, 20 across the same bands.
 */
public static int healthBarLength;
/**
 * paddleStep and paddleWidth scale together. They are 7 and 41 at 240 and below, and 18 and 64
 * from 241 to 620 and at every gap width. From 700 up the step is 40, with width 113 or 129.
 */
public static int paddleStep;
public static int paddleWidth;
public static int paddleHeight;
/**
 * brickRows is 11 below 700 and 33 from 700 up, and lineCount is 6 everywhere except 920 and up,
 * where it is 9.
 */
public static int brickRows;
public static int brickOffset;
public static int manaBarLength;
public static int manaBarTrim;
/**
 * Twelve [x, y] pairs indexed 0 to 11, with x at [0] and y at [1]. In every table, point 0 has the
 * largest y and point 9 the smallest. Each construction allocates a fresh array before filling it,
 * so a reference kept from an earlier construction keeps the old numbers.
 */
public static int[][] mapPoints;
/**
 * Set once to 459 in the static initializer and never assigned by the constructor, so unlike the
 * other fields it does not change with screen width.
 */
public static int blockedNameCount;

static {
    blockedNameCount = 459;
}
    /**
     * Reads ScreenRenderer.screenWidth, which must be set before this runs. Branches are tried in
     * order: up to 240, 320 to 400, 470 to 500, 520 to 620, 700 to 900, then 920 and up. A width
     * in a gap (241 to 319, 401 to 469, 501 to 519, 621 to 699, 901 to 919) takes the 320 to 400
     * branch, whose images GameConstants gives it.
     */
    public LayoutConfig() {
        // Worked cases: width 240 stops here, and zero or negative widths do too. 241 fails this
        // test and is caught by the second branch's <= 469. 480 fails every part of the second
        // test and lands in the 470 to 500 branch. 510 matches the 500 < w < 520 part, so it gets
        // this file's 241-to-469 numbers rather than the 470-to-500 ones.
        if (ScreenRenderer.screenWidth<=240) {
            // borderWidth through level11ReverseInterval have the same values in all six branches. A change to
            // one of them must be repeated in every branch to apply at every width.
            borderWidth = 10;
            level11BossHeight = 129;
            level11BossWidth = 163;
            level11HitBoxOffsetX = 34;
            level11HitBoxOffsetY = 27;
            level11HitBoxX = 34;
            level11HitBoxY = 27;
            level11HitBoxWidth = 63;
            level11HitBoxHeight = 72;
            level11GaugeWidth = 7;
            level11GaugeHeight = 52;
            level11GaugeFillHeight = 44;
            level11GaugeStep = 2;
            level11GaugeX = 34;
            level11GaugeY = 27;
            level7GaugeWidth = 7;
            level7GaugeHeight = 42;
            level7GaugeFillHeight = 32;
            level7GaugeStep = 2;
            level3GaugeWidth = 7;
            level3GaugeHeight = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            level3GaugeFillHeight = 24;
            level3GaugeStep = 3;
            level7Bubble3X = 7;
            boardWidth = 85;
            level7Bubble2X = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            level11Bubble2Y = 32;
            level11Bubble1X = 78;
            level11Bubble1Y = 88;
            level11Bubble2X = 78;
            level11ReverseInterval = 2000;
            // The values from speedStep to manaBarTrim, plus the mapPoints entries, are what differ
            // between widths. This smallest band has the lowest speeds and the smallest paddle and
            // brick sizes, e.g. paddleWidth 41 against 64 in the next band.
            speedStep = 7;
            startSpeed = 38;
            minSpeed = 19;
            maxSpeed = 29;
            startLevel = 0;
            startStage = 0;
            stageCount = 50;
            lineCount = 6;
            healthBarLength = 62;
            paddleStep = 7;
            paddleWidth = 41;
            paddleHeight = 16;
            brickRows = 11;
            brickOffset = 0;
            manaBarLength = 54;
            manaBarTrim = 4;
            // mapPoints is static, so assigning it through this still replaces the one shared
            // array.
            this.mapPoints = new int[12][2];
            // This table stays within x 29 to 185 and y 18 to 253, with point 0 at (56, 253) and
            // point 9 at (41, 18).
            this.mapPoints[0][0] = 56;
            this.mapPoints[0][1] = 253;
            this.mapPoints[1][0] = 121;
            this.mapPoints[1][1] = 246;
            this.mapPoints[2][0] = 49;
            this.mapPoints[2][1] = 209;
            this.mapPoints[3][0] = 185;
            this.mapPoints[3][1] = 213;
            this.mapPoints[4][0] = 124;
            this.mapPoints[4][1] = 188;
            this.mapPoints[5][0] = 74;
            this.mapPoints[5][1] = 145;
            this.mapPoints[6][0] = 121;
            this.mapPoints[6][1] = 96;
            this.mapPoints[7][0] = 185;
            this.mapPoints[7][1] = 129;
            this.mapPoints[8][0] = 29;
            this.mapPoints[8][1] = 103;
            this.mapPoints[9][0] = 41;
            this.mapPoints[9][1] = 18;
            this.mapPoints[10][0] = 78;
            this.mapPoints[10][1] = 52;
            this.mapPoints[11][0] = 176;
            this.mapPoints[11][1] = 27;
        }
        else if (ScreenRenderer.screenWidth <= 469 || ScreenRenderer.screenWidth > 500 && ScreenRenderer.screenWidth < 520
                || ScreenRenderer.screenWidth > 620 && ScreenRenderer.screenWidth < 700
                || ScreenRenderer.screenWidth > 900 && ScreenRenderer.screenWidth < 920) {
            // The lower bound of 241 comes only from falling through the first test. The other
            // three ranges are exactly the gaps between the later bands, so moving any later
            // band's limits changes which widths end up here.
            borderWidth = 10;
            level11BossHeight = 129;
            level11BossWidth = 163;
            level11HitBoxOffsetX = 34;
            level11HitBoxOffsetY = 27;
            level11HitBoxX = 34;
            level11HitBoxY = 27;
            level11HitBoxWidth = 63;
            level11HitBoxHeight = 72;
            level11GaugeWidth = 7;
            level11GaugeHeight = 52;
            level11GaugeFillHeight = 44;
            level11GaugeStep = 2;
            level11GaugeX = 34;
            level11GaugeY = 27;
            level7GaugeWidth = 7;
            level7GaugeHeight = 42;
            level7GaugeFillHeight = 32;
            level7GaugeStep = 2;
            level3GaugeWidth = 7;
            level3GaugeHeight = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            level3GaugeFillHeight = 24;
            level3GaugeStep = 3;
            level7Bubble3X = 7;
            boardWidth = 85;
            level7Bubble2X = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            level11Bubble2Y = 32;
            level11Bubble1X = 78;
            level11Bubble1Y = 88;
            level11Bubble2X = 78;
            level11ReverseInterval = 2000;
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 49;
            startLevel = 0;
            startStage = 0;
            stageCount = 50;
            lineCount = 6;
            healthBarLength = 120;
            paddleStep = 18;
            paddleWidth = 64;
            paddleHeight = 27;
            brickRows = 11;
            brickOffset = 0;
            manaBarLength = 92;
            manaBarTrim = 7;
            this.mapPoints = new int[12][2];
            // This table spans x 25 to 249 and y 13 to 324. Against the 470 to 500 and 520 to 620
            // bands, its scalars differ only in maxSpeed, 49 instead of 56.
            this.mapPoints[0][0] = 58;
            this.mapPoints[0][1] = 324;
            this.mapPoints[1][0] = 151;
            this.mapPoints[1][1] = 316;
            this.mapPoints[2][0] = 47;
            this.mapPoints[2][1] = 258;
            this.mapPoints[3][0] = 245;
            this.mapPoints[3][1] = 275;
            this.mapPoints[4][0] = 161;
            this.mapPoints[4][1] = 242;
            this.mapPoints[5][0] = 90;
            this.mapPoints[5][1] = 185;
            this.mapPoints[6][0] = 163;
            this.mapPoints[6][1] = 127;
            this.mapPoints[7][0] = 249;
            this.mapPoints[7][1] = 152;
            this.mapPoints[8][0] = 25;
            this.mapPoints[8][1] = 125;
            this.mapPoints[9][0] = 46;
            this.mapPoints[9][1] = 13;
            this.mapPoints[10][0] = 119;
            this.mapPoints[10][1] = 50;
            this.mapPoints[11][0] = 239;
            this.mapPoints[11][1] = 38;
        }
        else if (ScreenRenderer.screenWidth >= 470 && ScreenRenderer.screenWidth <= 500) {
            // Writes a fixed text to standard output each time this band is chosen.
            System.out.println("Rowan");
            borderWidth = 10;
            level11BossHeight = 129;
            level11BossWidth = 163;
            level11HitBoxOffsetX = 34;
            level11HitBoxOffsetY = 27;
            level11HitBoxX = 34;
            level11HitBoxY = 27;
            level11HitBoxWidth = 63;
            level11HitBoxHeight = 72;
            level11GaugeWidth = 7;
            level11GaugeHeight = 52;
            level11GaugeFillHeight = 44;
            level11GaugeStep = 2;
            level11GaugeX = 34;
            level11GaugeY = 27;
            level7GaugeWidth = 7;
            level7GaugeHeight = 42;
            level7GaugeFillHeight = 32;
            level7GaugeStep = 2;
            level3GaugeWidth = 7;
            level3GaugeHeight = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            level3GaugeFillHeight = 24;
            level3GaugeStep = 3;
            level7Bubble3X = 7;
            boardWidth = 85;
            level7Bubble2X = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            level11Bubble2Y = 32;
            level11Bubble1X = 78;
            level11Bubble1Y = 88;
            level11Bubble2X = 78;
            level11ReverseInterval = 2000;
            // Every scalar value in this branch equals the 520 to 620 branch; only the mapPoints
            // entries differ.
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 56;
            startLevel = 0;
            startStage = 0;
            stageCount = 50;
            lineCount = 6;
            healthBarLength = 120;
            paddleStep = 18;
            paddleWidth = 64;
            paddleHeight = 27;
            brickRows = 11;
            brickOffset = 0;
            manaBarLength = 92;
            manaBarTrim = 7;
            this.mapPoints = new int[12][2];
            // This table spans x 55 to 367 and y 137 to 637, so its y range reaches about twice
            // that of the 241-to-469 table.
            this.mapPoints[0][0] = 55;
            this.mapPoints[0][1] = 637;
            this.mapPoints[1][0] = 239;
            this.mapPoints[1][1] = 594;
            this.mapPoints[2][0] = 80;
            this.mapPoints[2][1] = 531;
            this.mapPoints[3][0] = 366;
            this.mapPoints[3][1] = 528;
            this.mapPoints[4][0] = 244;
            this.mapPoints[4][1] = 478;
            this.mapPoints[5][0] = 143;
            this.mapPoints[5][1] = 394;
            this.mapPoints[6][0] = 239;
            this.mapPoints[6][1] = 293;
            this.mapPoints[7][0] = 367;
            this.mapPoints[7][1] = 360;
            this.mapPoints[8][0] = 55;
            this.mapPoints[8][1] = 307;
            this.mapPoints[9][0] = 78;
            this.mapPoints[9][1] = 137;
            this.mapPoints[10][0] = 152;
            this.mapPoints[10][1] = 206;
            this.mapPoints[11][0] = 349;
            this.mapPoints[11][1] = 157;
        }
        else if (ScreenRenderer.screenWidth >= 520 && ScreenRenderer.screenWidth <= 620) {
            // Taken for 520 to 620 inclusive, and the only band besides 700 to 900 that splits
            // mapPoints into two tables.
            borderWidth = 10;
            level11BossHeight = 129;
            level11BossWidth = 163;
            level11HitBoxOffsetX = 34;
            level11HitBoxOffsetY = 27;
            level11HitBoxX = 34;
            level11HitBoxY = 27;
            level11HitBoxWidth = 63;
            level11HitBoxHeight = 72;
            level11GaugeWidth = 7;
            level11GaugeHeight = 52;
            level11GaugeFillHeight = 44;
            level11GaugeStep = 2;
            level11GaugeX = 34;
            level11GaugeY = 27;
            level7GaugeWidth = 7;
            level7GaugeHeight = 42;
            level7GaugeFillHeight = 32;
            level7GaugeStep = 2;
            level3GaugeWidth = 7;
            level3GaugeHeight = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            level3GaugeFillHeight = 24;
            level3GaugeStep = 3;
            level7Bubble3X = 7;
            boardWidth = 85;
            level7Bubble2X = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            level11Bubble2Y = 32;
            level11Bubble1X = 78;
            level11Bubble1Y = 88;
            level11Bubble2X = 78;
            level11ReverseInterval = 2000;
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 56;
            startLevel = 0;
            startStage = 0;
            stageCount = 50;
            lineCount = 6;
            healthBarLength = 120;
            paddleStep = 18;
            paddleWidth = 64;
            paddleHeight = 27;
            brickRows = 11;
            brickOffset = 0;
            manaBarLength = 92;
            manaBarTrim = 7;
            this.mapPoints = new int[12][2];
            // The outer test already excludes widths below 520, so this test in effect covers 520
            // to 560, and the rest of the band takes the second table.
            if (ScreenRenderer.screenWidth >= 500 && ScreenRenderer.screenWidth <= 560) {
                this.mapPoints[0][0] = 25;
                this.mapPoints[0][1] = 731;
                this.mapPoints[1][0] = 270;
                this.mapPoints[1][1] = 673;
                this.mapPoints[2][0] = 58;
                this.mapPoints[2][1] = 590;
                this.mapPoints[3][0] = 440;
                this.mapPoints[3][1] = 586;
                this.mapPoints[4][0] = 277;
                this.mapPoints[4][1] = 519;
                this.mapPoints[5][0] = 142;
                this.mapPoints[5][1] = 407;
                this.mapPoints[6][0] = 271;
                this.mapPoints[6][1] = 272;
                this.mapPoints[7][0] = 441;
                this.mapPoints[7][1] = 363;
                this.mapPoints[8][0] = 26;
                this.mapPoints[8][1] = 291;
                this.mapPoints[9][0] = 55;
                this.mapPoints[9][1] = 65;
                this.mapPoints[10][0] = 155;
                this.mapPoints[10][1] = 157;
                this.mapPoints[11][0] = 417;
                this.mapPoints[11][1] = 91;
            }
            else {
                // For 561 to 620. Every x is the first table's x plus 30 and every y its y plus
                // 64; for example, point 0 moves from (25, 731) to (55, 795). A change to one
                // table's shape should be made in both.
                this.mapPoints[0][0] = 55;
                this.mapPoints[0][1] = 795;
                this.mapPoints[1][0] = 300;
                this.mapPoints[1][1] = 737;
                this.mapPoints[2][0] = 88;
                this.mapPoints[2][1] = 654;
                this.mapPoints[3][0] = 470;
                this.mapPoints[3][1] = 650;
                this.mapPoints[4][0] = 307;
                this.mapPoints[4][1] = 583;
                this.mapPoints[5][0] = 172;
                this.mapPoints[5][1] = 471;
                this.mapPoints[6][0] = 301;
                this.mapPoints[6][1] = 336;
                this.mapPoints[7][0] = 471;
                this.mapPoints[7][1] = 427;
                this.mapPoints[8][0] = 56;
                this.mapPoints[8][1] = 355;
                this.mapPoints[9][0] = 85;
                this.mapPoints[9][1] = 129;
                this.mapPoints[10][0] = 185;
                this.mapPoints[10][1] = 221;
                this.mapPoints[11][0] = 447;
                this.mapPoints[11][1] = 155;
            }
        }
        else if (ScreenRenderer.screenWidth >= 700 && ScreenRenderer.screenWidth <= 900) {
            // Covers 700 to 900 inclusive. Widths 901 to 919 were already taken by the second
            // branch, so this band and the last are not contiguous.
            borderWidth = 10;
            level11BossHeight = 129;
            level11BossWidth = 163;
            level11HitBoxOffsetX = 34;
            level11HitBoxOffsetY = 27;
            level11HitBoxX = 34;
            level11HitBoxY = 27;
            level11HitBoxWidth = 63;
            level11HitBoxHeight = 72;
            level11GaugeWidth = 7;
            level11GaugeHeight = 52;
            level11GaugeFillHeight = 44;
            level11GaugeStep = 2;
            level11GaugeX = 34;
            level11GaugeY = 27;
            level7GaugeWidth = 7;
            level7GaugeHeight = 42;
            level7GaugeFillHeight = 32;
            level7GaugeStep = 2;
            level3GaugeWidth = 7;
            level3GaugeHeight = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            level3GaugeFillHeight = 24;
            level3GaugeStep = 3;
            level7Bubble3X = 7;
            boardWidth = 85;
            level7Bubble2X = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            level11Bubble2Y = 32;
            level11Bubble1X = 78;
            level11Bubble1Y = 88;
            level11Bubble2X = 78;
            level11ReverseInterval = 2000;
            // The 700 to 900 and 920-and-up branches share speedStep, startSpeed, minSpeed,
            // maxSpeed, paddleStep, brickRows and manaBarTrim. They differ in stageCount (144 vs
            // 160), lineCount (6 vs 9), healthBarLength (160 vs 180), paddleWidth (113 vs 129),
            // paddleHeight (48 vs 53) and manaBarLength (147 vs 161).
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 90;
            startLevel = 0;
            startStage = 0;
            stageCount = 144;
            lineCount = 6;
            healthBarLength = 160;
            paddleStep = 40;
            paddleWidth = 113;
            paddleHeight = 48;
            brickRows = 33;
            brickOffset = 0;
            manaBarLength = 147;
            manaBarTrim = 20;
            this.mapPoints = new int[12][2];
            // Widths 700 to 720 use this table, and 721 to 900 use the next.
            if (ScreenRenderer.screenWidth <= 720) {
                this.mapPoints[0][0] = 57;
                this.mapPoints[0][1] = 999;
                this.mapPoints[1][0] = 363;
                this.mapPoints[1][1] = 927;
                this.mapPoints[2][0] = 99;
                this.mapPoints[2][1] = 823;
                this.mapPoints[3][0] = 576;
                this.mapPoints[3][1] = 818;
                this.mapPoints[4][0] = 372;
                this.mapPoints[4][1] = 734;
                this.mapPoints[5][0] = 204;
                this.mapPoints[5][1] = 594;
                this.mapPoints[6][0] = 364;
                this.mapPoints[6][1] = 425;
                this.mapPoints[7][0] = 577;
                this.mapPoints[7][1] = 539;
                this.mapPoints[8][0] = 58;
                this.mapPoints[8][1] = 449;
                this.mapPoints[9][0] = 95;
                this.mapPoints[9][1] = 166;
                this.mapPoints[10][0] = 219;
                this.mapPoints[10][1] = 281;
                this.mapPoints[11][0] = 547;
                this.mapPoints[11][1] = 199;
            }
            else {
                // Each x here is the table above plus 40, with every y unchanged; for example,
                // point 0 moves from (57, 999) to (97, 999). The two tables must be edited
                // together to stay aligned.
                this.mapPoints[0][0] = 97;
                this.mapPoints[0][1] = 999;
                this.mapPoints[1][0] = 403;
                this.mapPoints[1][1] = 927;
                this.mapPoints[2][0] = 139;
                this.mapPoints[2][1] = 823;
                this.mapPoints[3][0] = 616;
                this.mapPoints[3][1] = 818;
                this.mapPoints[4][0] = 412;
                this.mapPoints[4][1] = 734;
                this.mapPoints[5][0] = 244;
                this.mapPoints[5][1] = 594;
                this.mapPoints[6][0] = 404;
                this.mapPoints[6][1] = 425;
                this.mapPoints[7][0] = 617;
                this.mapPoints[7][1] = 539;
                this.mapPoints[8][0] = 98;
                this.mapPoints[8][1] = 449;
                this.mapPoints[9][0] = 135;
                this.mapPoints[9][1] = 166;
                this.mapPoints[10][0] = 259;
                this.mapPoints[10][1] = 281;
                this.mapPoints[11][0] = 587;
                this.mapPoints[11][1] = 199;
            }
        }
        else if (ScreenRenderer.screenWidth >= 920) {
            // Open-ended: every width from 920 up, however large, gets these values.
            borderWidth = 10;
            level11BossHeight = 129;
            level11BossWidth = 163;
            level11HitBoxOffsetX = 34;
            level11HitBoxOffsetY = 27;
            level11HitBoxX = 34;
            level11HitBoxY = 27;
            level11HitBoxWidth = 63;
            level11HitBoxHeight = 72;
            level11GaugeWidth = 7;
            level11GaugeHeight = 52;
            level11GaugeFillHeight = 44;
            level11GaugeStep = 2;
            level11GaugeX = 34;
            level11GaugeY = 27;
            level7GaugeWidth = 7;
            level7GaugeHeight = 42;
            level7GaugeFillHeight = 32;
            level7GaugeStep = 2;
            level3GaugeWidth = 7;
            level3GaugeHeight = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            level3GaugeFillHeight = 24;
            level3GaugeStep = 3;
            level7Bubble3X = 7;
            boardWidth = 85;
            level7Bubble2X = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            level11Bubble2Y = 32;
            level11Bubble1X = 78;
            level11Bubble1Y = 88;
            level11Bubble2X = 78;
            level11ReverseInterval = 2000;
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 90;
            startLevel = 0;
            startStage = 0;
            stageCount = 160;
            lineCount = 9;
            healthBarLength = 180;
            paddleStep = 40;
            paddleWidth = 129;
            paddleHeight = 53;
            brickRows = 33;
            brickOffset = 0;
            manaBarLength = 161;
            manaBarTrim = 20;
            this.mapPoints = new int[12][2];
            // The largest table, spanning x 75 to 855 and y 240 to 1490. It is used for every
            // width in this band, with no further split.
            this.mapPoints[0][0] = 75;
            this.mapPoints[0][1] = 1490;
            this.mapPoints[1][0] = 503;
            this.mapPoints[1][1] = 1381;
            this.mapPoints[2][0] = 138;
            this.mapPoints[2][1] = 1225;
            this.mapPoints[3][0] = 854;
            this.mapPoints[3][1] = 1217;
            this.mapPoints[4][0] = 548;
            this.mapPoints[4][1] = 1092;
            this.mapPoints[5][0] = 296;
            this.mapPoints[5][1] = 882;
            this.mapPoints[6][0] = 536;
            this.mapPoints[6][1] = 628;
            this.mapPoints[7][0] = 855;
            this.mapPoints[7][1] = 799;
            this.mapPoints[8][0] = 77;
            this.mapPoints[8][1] = 664;
            this.mapPoints[9][0] = 132;
            this.mapPoints[9][1] = 240;
            this.mapPoints[10][0] = 318;
            this.mapPoints[10][1] = 412;
            this.mapPoints[11][0] = 810;
            this.mapPoints[11][1] = 289;
        }
    }
}
