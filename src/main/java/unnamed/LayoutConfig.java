package unnamed;

// Layout values chosen by screen width.
public class LayoutConfig
{
/**
 * All layout fields are static, so each LayoutConfig construction overwrites the values every
 * other reader sees. Only the constructor assigns them, apart from screenBase.
 */
public static int hudTopMargin;
public static int hudLeftMargin;
public static int hudRightMargin;
public static int hudBottomMargin;
public static int titleHeight;
public static int titleWidth;
public static int titleSpacing;
public static int menuItemHeight;
public static int menuItemWidth;
public static int menuItemGap;
public static int scoreHeight;
public static int scoreWidth;
public static int scoreSpacing;
public static int lifeIconSize;
public static int lifeIconGap;
public static int lifeIconPad;
public static int bonusSpacing;
public static int bonusSize;
public static int whiteColor;
public static int blackColor;
public static int accentColor;
public static int fontSize;
public static int fontStep;
public static int iconSpacing;
public static int boardWidth;
public static int boardGap;
public static int borderWidth;
public static int panelHeight;
public static int panelWidth;
public static int boardHeight;
public static int cellWidth;
public static int cellHeight;
public static int cellGap;
public static int gridWidth;
public static int gridHeight;
public static int gridSpacing;
public static int maxScore;
public static int speedStep;
public static int startSpeed;
public static int minSpeed;
public static int maxSpeed;
public static int startLevel;
public static int startStage;
public static int stageCount;
public static int lineCount;
public static int ballSpeed;
public static int paddleStep;
public static int paddleWidth;
public static int paddleHeight;
public static int brickRows;
public static int brickOffset;
public static int brickCols;
public static int brickGap;
/**
 * Twelve rows of two ints. Each matched width allocates a fresh 12x2 array, so a reference taken
 * from an earlier construction keeps the old values.
 */
public static int[][] pointTable;
/**
 * Set once by the static initializer and never touched by the constructor, so it is the same at
 * every screen width.
 */
public static int screenBase;

static {
    screenBase = 459;
}
    /**
     * Reads ScreenRenderer.screenWidth, which must be set before this runs. Branches are tried in
     * order: up to 240, 320 to 400, 470 to 500, 520 to 620, 700 to 900, then 920 and up. A width
     * in a gap (241 to 319, 401 to 469, 501 to 519, 621 to 699, 901 to 919) takes the 320 to 400
     * branch, whose images GameConstants gives it.
     */
    public LayoutConfig() {
        // Any width up to 240 lands here, including 0 and negative widths.
        if (ScreenRenderer.screenWidth<=240) {
            // borderWidth through maxScore have the same values in all six branches. A change to
            // one of them must be repeated in every branch to apply at every width.
            borderWidth = 10;
            panelHeight = 129;
            panelWidth = 163;
            hudTopMargin = 34;
            hudLeftMargin = 27;
            hudRightMargin = 34;
            hudBottomMargin = 27;
            titleHeight = 63;
            titleWidth = 72;
            titleSpacing = 7;
            menuItemHeight = 52;
            menuItemWidth = 44;
            menuItemGap = 2;
            scoreHeight = 34;
            scoreWidth = 27;
            scoreSpacing = 7;
            lifeIconSize = 42;
            lifeIconGap = 32;
            lifeIconPad = 2;
            bonusSpacing = 7;
            bonusSize = 32;
            // In hex, 16777215 is 0xFFFFFF and accentColor's 3394560 is 0x33CC00.
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            fontSize = 24;
            fontStep = 3;
            iconSpacing = 7;
            boardWidth = 85;
            boardGap = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            cellGap = 32;
            gridWidth = 78;
            gridHeight = 88;
            gridSpacing = 78;
            maxScore = 2000;
            // The values from speedStep to brickGap, plus the pointTable entries, are what differ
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
            ballSpeed = 62;
            paddleStep = 7;
            paddleWidth = 41;
            paddleHeight = 16;
            brickRows = 11;
            brickOffset = 0;
            brickCols = 54;
            brickGap = 4;
            // pointTable is static, so assigning it through this still replaces the one shared
            // array.
            this.pointTable = new int[12][2];
            // The second value of each row grows with the width band. Row 0 gives 253 here, then
            // 324, 637, 731 or 795, 999 and 1490 in the later bands.
            this.pointTable[0][0] = 56;
            this.pointTable[0][1] = 253;
            this.pointTable[1][0] = 121;
            this.pointTable[1][1] = 246;
            this.pointTable[2][0] = 49;
            this.pointTable[2][1] = 209;
            this.pointTable[3][0] = 185;
            this.pointTable[3][1] = 213;
            this.pointTable[4][0] = 124;
            this.pointTable[4][1] = 188;
            this.pointTable[5][0] = 74;
            this.pointTable[5][1] = 145;
            this.pointTable[6][0] = 121;
            this.pointTable[6][1] = 96;
            this.pointTable[7][0] = 185;
            this.pointTable[7][1] = 129;
            this.pointTable[8][0] = 29;
            this.pointTable[8][1] = 103;
            this.pointTable[9][0] = 41;
            this.pointTable[9][1] = 18;
            this.pointTable[10][0] = 78;
            this.pointTable[10][1] = 52;
            this.pointTable[11][0] = 176;
            this.pointTable[11][1] = 27;
        }
        else if (ScreenRenderer.screenWidth <= 469 || ScreenRenderer.screenWidth > 500 && ScreenRenderer.screenWidth < 520
                || ScreenRenderer.screenWidth > 620 && ScreenRenderer.screenWidth < 700
                || ScreenRenderer.screenWidth > 900 && ScreenRenderer.screenWidth < 920) {
            borderWidth = 10;
            panelHeight = 129;
            panelWidth = 163;
            hudTopMargin = 34;
            hudLeftMargin = 27;
            hudRightMargin = 34;
            hudBottomMargin = 27;
            titleHeight = 63;
            titleWidth = 72;
            titleSpacing = 7;
            menuItemHeight = 52;
            menuItemWidth = 44;
            menuItemGap = 2;
            scoreHeight = 34;
            scoreWidth = 27;
            scoreSpacing = 7;
            lifeIconSize = 42;
            lifeIconGap = 32;
            lifeIconPad = 2;
            bonusSpacing = 7;
            bonusSize = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            fontSize = 24;
            fontStep = 3;
            iconSpacing = 7;
            boardWidth = 85;
            boardGap = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            cellGap = 32;
            gridWidth = 78;
            gridHeight = 88;
            gridSpacing = 78;
            maxScore = 2000;
            // Matches the 470 to 500 and 520 to 620 branches in every scalar value except
            // maxSpeed, which is 49 here and 56 there.
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 49;
            startLevel = 0;
            startStage = 0;
            stageCount = 50;
            lineCount = 6;
            ballSpeed = 120;
            paddleStep = 18;
            paddleWidth = 64;
            paddleHeight = 27;
            brickRows = 11;
            brickOffset = 0;
            brickCols = 92;
            brickGap = 7;
            this.pointTable = new int[12][2];
            this.pointTable[0][0] = 58;
            this.pointTable[0][1] = 324;
            this.pointTable[1][0] = 151;
            this.pointTable[1][1] = 316;
            this.pointTable[2][0] = 47;
            this.pointTable[2][1] = 258;
            this.pointTable[3][0] = 245;
            this.pointTable[3][1] = 275;
            this.pointTable[4][0] = 161;
            this.pointTable[4][1] = 242;
            this.pointTable[5][0] = 90;
            this.pointTable[5][1] = 185;
            this.pointTable[6][0] = 163;
            this.pointTable[6][1] = 127;
            this.pointTable[7][0] = 249;
            this.pointTable[7][1] = 152;
            this.pointTable[8][0] = 25;
            this.pointTable[8][1] = 125;
            this.pointTable[9][0] = 46;
            this.pointTable[9][1] = 13;
            this.pointTable[10][0] = 119;
            this.pointTable[10][1] = 50;
            this.pointTable[11][0] = 239;
            this.pointTable[11][1] = 38;
        }
        else if (ScreenRenderer.screenWidth >= 470 && ScreenRenderer.screenWidth <= 500) {
            System.out.println("Rowan");
            borderWidth = 10;
            panelHeight = 129;
            panelWidth = 163;
            hudTopMargin = 34;
            hudLeftMargin = 27;
            hudRightMargin = 34;
            hudBottomMargin = 27;
            titleHeight = 63;
            titleWidth = 72;
            titleSpacing = 7;
            menuItemHeight = 52;
            menuItemWidth = 44;
            menuItemGap = 2;
            scoreHeight = 34;
            scoreWidth = 27;
            scoreSpacing = 7;
            lifeIconSize = 42;
            lifeIconGap = 32;
            lifeIconPad = 2;
            bonusSpacing = 7;
            bonusSize = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            fontSize = 24;
            fontStep = 3;
            iconSpacing = 7;
            boardWidth = 85;
            boardGap = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            cellGap = 32;
            gridWidth = 78;
            gridHeight = 88;
            gridSpacing = 78;
            maxScore = 2000;
            // Every scalar value in this branch equals the 520 to 620 branch; only the pointTable
            // entries differ.
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 56;
            startLevel = 0;
            startStage = 0;
            stageCount = 50;
            lineCount = 6;
            ballSpeed = 120;
            paddleStep = 18;
            paddleWidth = 64;
            paddleHeight = 27;
            brickRows = 11;
            brickOffset = 0;
            brickCols = 92;
            brickGap = 7;
            this.pointTable = new int[12][2];
            this.pointTable[0][0] = 55;
            this.pointTable[0][1] = 637;
            this.pointTable[1][0] = 239;
            this.pointTable[1][1] = 594;
            this.pointTable[2][0] = 80;
            this.pointTable[2][1] = 531;
            this.pointTable[3][0] = 366;
            this.pointTable[3][1] = 528;
            this.pointTable[4][0] = 244;
            this.pointTable[4][1] = 478;
            this.pointTable[5][0] = 143;
            this.pointTable[5][1] = 394;
            this.pointTable[6][0] = 239;
            this.pointTable[6][1] = 293;
            this.pointTable[7][0] = 367;
            this.pointTable[7][1] = 360;
            this.pointTable[8][0] = 55;
            this.pointTable[8][1] = 307;
            this.pointTable[9][0] = 78;
            this.pointTable[9][1] = 137;
            this.pointTable[10][0] = 152;
            this.pointTable[10][1] = 206;
            this.pointTable[11][0] = 349;
            this.pointTable[11][1] = 157;
        }
        else if (ScreenRenderer.screenWidth >= 520 && ScreenRenderer.screenWidth <= 620) {
            borderWidth = 10;
            panelHeight = 129;
            panelWidth = 163;
            hudTopMargin = 34;
            hudLeftMargin = 27;
            hudRightMargin = 34;
            hudBottomMargin = 27;
            titleHeight = 63;
            titleWidth = 72;
            titleSpacing = 7;
            menuItemHeight = 52;
            menuItemWidth = 44;
            menuItemGap = 2;
            scoreHeight = 34;
            scoreWidth = 27;
            scoreSpacing = 7;
            lifeIconSize = 42;
            lifeIconGap = 32;
            lifeIconPad = 2;
            bonusSpacing = 7;
            bonusSize = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            fontSize = 24;
            fontStep = 3;
            iconSpacing = 7;
            boardWidth = 85;
            boardGap = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            cellGap = 32;
            gridWidth = 78;
            gridHeight = 88;
            gridSpacing = 78;
            maxScore = 2000;
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 56;
            startLevel = 0;
            startStage = 0;
            stageCount = 50;
            lineCount = 6;
            ballSpeed = 120;
            paddleStep = 18;
            paddleWidth = 64;
            paddleHeight = 27;
            brickRows = 11;
            brickOffset = 0;
            brickCols = 92;
            brickGap = 7;
            this.pointTable = new int[12][2];
            // The outer test already excludes widths below 520, so this test in effect covers 520
            // to 560, and the rest of the band takes the second table.
            if (ScreenRenderer.screenWidth >= 500 && ScreenRenderer.screenWidth <= 560) {
                this.pointTable[0][0] = 25;
                this.pointTable[0][1] = 731;
                this.pointTable[1][0] = 270;
                this.pointTable[1][1] = 673;
                this.pointTable[2][0] = 58;
                this.pointTable[2][1] = 590;
                this.pointTable[3][0] = 440;
                this.pointTable[3][1] = 586;
                this.pointTable[4][0] = 277;
                this.pointTable[4][1] = 519;
                this.pointTable[5][0] = 142;
                this.pointTable[5][1] = 407;
                this.pointTable[6][0] = 271;
                this.pointTable[6][1] = 272;
                this.pointTable[7][0] = 441;
                this.pointTable[7][1] = 363;
                this.pointTable[8][0] = 26;
                this.pointTable[8][1] = 291;
                this.pointTable[9][0] = 55;
                this.pointTable[9][1] = 65;
                this.pointTable[10][0] = 155;
                this.pointTable[10][1] = 157;
                this.pointTable[11][0] = 417;
                this.pointTable[11][1] = 91;
            }
            else {
                this.pointTable[0][0] = 55;
                this.pointTable[0][1] = 795;
                this.pointTable[1][0] = 300;
                this.pointTable[1][1] = 737;
                this.pointTable[2][0] = 88;
                this.pointTable[2][1] = 654;
                this.pointTable[3][0] = 470;
                this.pointTable[3][1] = 650;
                this.pointTable[4][0] = 307;
                this.pointTable[4][1] = 583;
                this.pointTable[5][0] = 172;
                this.pointTable[5][1] = 471;
                this.pointTable[6][0] = 301;
                this.pointTable[6][1] = 336;
                this.pointTable[7][0] = 471;
                this.pointTable[7][1] = 427;
                this.pointTable[8][0] = 56;
                this.pointTable[8][1] = 355;
                this.pointTable[9][0] = 85;
                this.pointTable[9][1] = 129;
                this.pointTable[10][0] = 185;
                this.pointTable[10][1] = 221;
                this.pointTable[11][0] = 447;
                this.pointTable[11][1] = 155;
            }
        }
        else if (ScreenRenderer.screenWidth >= 700 && ScreenRenderer.screenWidth <= 900) {
            borderWidth = 10;
            panelHeight = 129;
            panelWidth = 163;
            hudTopMargin = 34;
            hudLeftMargin = 27;
            hudRightMargin = 34;
            hudBottomMargin = 27;
            titleHeight = 63;
            titleWidth = 72;
            titleSpacing = 7;
            menuItemHeight = 52;
            menuItemWidth = 44;
            menuItemGap = 2;
            scoreHeight = 34;
            scoreWidth = 27;
            scoreSpacing = 7;
            lifeIconSize = 42;
            lifeIconGap = 32;
            lifeIconPad = 2;
            bonusSpacing = 7;
            bonusSize = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            fontSize = 24;
            fontStep = 3;
            iconSpacing = 7;
            boardWidth = 85;
            boardGap = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            cellGap = 32;
            gridWidth = 78;
            gridHeight = 88;
            gridSpacing = 78;
            maxScore = 2000;
            // The 700 to 900 and 920-and-up branches share speedStep, startSpeed, minSpeed,
            // maxSpeed, paddleStep, brickRows and brickGap. They differ in stageCount (144 vs
            // 160), lineCount (6 vs 9), ballSpeed (160 vs 180), paddleWidth (113 vs 129),
            // paddleHeight (48 vs 53) and brickCols (147 vs 161).
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 90;
            startLevel = 0;
            startStage = 0;
            stageCount = 144;
            lineCount = 6;
            ballSpeed = 160;
            paddleStep = 40;
            paddleWidth = 113;
            paddleHeight = 48;
            brickRows = 33;
            brickOffset = 0;
            brickCols = 147;
            brickGap = 20;
            this.pointTable = new int[12][2];
            // The outer test guarantees at least 700, so this covers 700 to 720; the else covers
            // 721 to 900.
            if (ScreenRenderer.screenWidth <= 720) {
                this.pointTable[0][0] = 57;
                this.pointTable[0][1] = 999;
                this.pointTable[1][0] = 363;
                this.pointTable[1][1] = 927;
                this.pointTable[2][0] = 99;
                this.pointTable[2][1] = 823;
                this.pointTable[3][0] = 576;
                this.pointTable[3][1] = 818;
                this.pointTable[4][0] = 372;
                this.pointTable[4][1] = 734;
                this.pointTable[5][0] = 204;
                this.pointTable[5][1] = 594;
                this.pointTable[6][0] = 364;
                this.pointTable[6][1] = 425;
                this.pointTable[7][0] = 577;
                this.pointTable[7][1] = 539;
                this.pointTable[8][0] = 58;
                this.pointTable[8][1] = 449;
                this.pointTable[9][0] = 95;
                this.pointTable[9][1] = 166;
                this.pointTable[10][0] = 219;
                this.pointTable[10][1] = 281;
                this.pointTable[11][0] = 547;
                this.pointTable[11][1] = 199;
            }
            else {
                // Each row equals the 700 to 720 table with the first value raised by 40 and the
                // second kept. For example, row 0 becomes 57 + 40 = 97 with 999 unchanged, and row
                // 3 becomes 576 + 40 = 616 with 818 unchanged.
                this.pointTable[0][0] = 97;
                this.pointTable[0][1] = 999;
                this.pointTable[1][0] = 403;
                this.pointTable[1][1] = 927;
                this.pointTable[2][0] = 139;
                this.pointTable[2][1] = 823;
                this.pointTable[3][0] = 616;
                this.pointTable[3][1] = 818;
                this.pointTable[4][0] = 412;
                this.pointTable[4][1] = 734;
                this.pointTable[5][0] = 244;
                this.pointTable[5][1] = 594;
                this.pointTable[6][0] = 404;
                this.pointTable[6][1] = 425;
                this.pointTable[7][0] = 617;
                this.pointTable[7][1] = 539;
                this.pointTable[8][0] = 98;
                this.pointTable[8][1] = 449;
                this.pointTable[9][0] = 135;
                this.pointTable[9][1] = 166;
                this.pointTable[10][0] = 259;
                this.pointTable[10][1] = 281;
                this.pointTable[11][0] = 587;
                this.pointTable[11][1] = 199;
            }
        }
        else if (ScreenRenderer.screenWidth >= 920) {
            borderWidth = 10;
            panelHeight = 129;
            panelWidth = 163;
            hudTopMargin = 34;
            hudLeftMargin = 27;
            hudRightMargin = 34;
            hudBottomMargin = 27;
            titleHeight = 63;
            titleWidth = 72;
            titleSpacing = 7;
            menuItemHeight = 52;
            menuItemWidth = 44;
            menuItemGap = 2;
            scoreHeight = 34;
            scoreWidth = 27;
            scoreSpacing = 7;
            lifeIconSize = 42;
            lifeIconGap = 32;
            lifeIconPad = 2;
            bonusSpacing = 7;
            bonusSize = 32;
            whiteColor = 16777215;
            blackColor = 0;
            accentColor = 3394560;
            fontSize = 24;
            fontStep = 3;
            iconSpacing = 7;
            boardWidth = 85;
            boardGap = 20;
            boardHeight = 85;
            cellWidth = 33;
            cellHeight = 83;
            cellGap = 32;
            gridWidth = 78;
            gridHeight = 88;
            gridSpacing = 78;
            maxScore = 2000;
            speedStep = 11;
            startSpeed = 68;
            minSpeed = 41;
            maxSpeed = 90;
            startLevel = 0;
            startStage = 0;
            stageCount = 160;
            lineCount = 9;
            ballSpeed = 180;
            paddleStep = 40;
            paddleWidth = 129;
            paddleHeight = 53;
            brickRows = 33;
            brickOffset = 0;
            brickCols = 161;
            brickGap = 20;
            // This is the only band whose second values pass 999, up to 1490 in row 0.
            this.pointTable = new int[12][2];
            this.pointTable[0][0] = 75;
            this.pointTable[0][1] = 1490;
            this.pointTable[1][0] = 503;
            this.pointTable[1][1] = 1381;
            this.pointTable[2][0] = 138;
            this.pointTable[2][1] = 1225;
            this.pointTable[3][0] = 854;
            this.pointTable[3][1] = 1217;
            this.pointTable[4][0] = 548;
            this.pointTable[4][1] = 1092;
            this.pointTable[5][0] = 296;
            this.pointTable[5][1] = 882;
            this.pointTable[6][0] = 536;
            this.pointTable[6][1] = 628;
            this.pointTable[7][0] = 855;
            this.pointTable[7][1] = 799;
            this.pointTable[8][0] = 77;
            this.pointTable[8][1] = 664;
            this.pointTable[9][0] = 132;
            this.pointTable[9][1] = 240;
            this.pointTable[10][0] = 318;
            this.pointTable[10][1] = 412;
            this.pointTable[11][0] = 810;
            this.pointTable[11][1] = 289;
        }
    }
}
