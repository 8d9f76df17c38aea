/*
 * Holds screen-wide static state for the soft-key bar and draws its labels. The constructor binds
 * to GameScreen.instance and fills blockedNames through loadStrings. initialize resets flags,
 * loads the text table, creates the score screen once and a leaderboard on each call, and loads
 * each key image by screenWidth band while it is still null. The painters drawItemLabels,
 * drawCenterLabel and drawCornerIcons each handle both sides, record touch origins in
 * GameScreen.xs and ys, and store the ids they were given. drawButton and drawFrame are shared
 * shape helpers.
 */
package unnamed;

import java.io.ByteArrayInputStream;

public class ScreenRenderer {
   public static short screenWidth;
   public static short screenHeight;
   public static FpsCounter fpsCounter;
   public static boolean nameBlocked = false;
   public GameScreen display;
   public LeaderboardClient leaderboard;
   public static int frame;
   public static byte currentLevel;
   /**
    * Soft-key bar height: drawItemLabels places frames and touch origins barHeight + 2 above the
    * bottom edge.
    */
   public static byte barHeight;
   public static byte padding;
   public static boolean storyWon;
   public static ScoreScreen scoreScreen;
   public static byte highestLevel;
   public static byte boardState;
   public static byte lastKey;
   public static byte endlessRoad;
   public static byte endlessStage;
   public static boolean menuOpen;
   public static boolean paused;
   public static byte sceneMode;
   public static GameImage centerKeyImage;
   public static GameImage leftKeyImage;
   public static GameImage rightKeyImage;
   public static GameImage menuKeyImage;
   public static GameImage selectKeyImage;
   public static GameImage secondaryImage;
   public static GameImage backgroundImage;
   public static GameImage altImage;
   public static GameImage backImage;
   public static int soundItemId;
   public static int savedSelection;
   public static int swipeX;
   /**
    * The default matches the literal color drawButton uses for its shadow and outline.
    */
   public static int borderLight = -5460820;
   /**
    * Background color of the soft-key frames in drawItemLabels.
    */
   public static int fillColor = -16777216;
   public static byte playMode;
   public static String[] blockedNames;
   /**
    * Last ids passed to any soft-key painter, stored even when an id is -1 or nothing was drawn.
    */
   public static int leftItem;
   public static int rightItem;
   /**
    * Read by drawCornerIcons: 0 selects backImage for the right key.
    */
   public static int paintedMenuState;
   public static int savedScore;
   public static int rightSlotX;
   public static int centerX;
   public static int counter;
   public static int swipeDistance;
   /**
    * What the loading screen (boardState 1) does: 1 loads the level step by step, 2 sets it up again
    * with the images already loaded.
    */
   public static byte subState;

   /**
    * Uses display, so it must run after the constructor. The key images are static, so images
    * loaded once survive later calls, and a changed screenWidth does not reload them.
    */
   public void initialize() {
      menuOpen = false;
      storyWon = false;
      paused = false;
      fpsCounter = new FpsCounter();
      // The table is loaded before display.setup is called with the same id, and before any
      // painter looks up label text.
      GameScreen.textTable = ImageLoader.load(GameConstants.textTableId);
      this.display.setup(GameConstants.textTableId);
      // Static and created only once across instances, while a new leaderboard is built on every
      // call.
      if(scoreScreen == null) {
         scoreScreen = new ScoreScreen(this.display, this);
      }

      this.leaderboard = new LeaderboardClient(this);
      if(backgroundImage == null) {
         backgroundImage = ImageLoader.getImage(GameConstants.promptBackgroundImageId);
      }

      if(leftKeyImage == null) {
         // Width bands used below are up to 240, 320 to 400, 470 to 620, 700 to 900, and 920 up;
         // widths in the gaps, such as 300, take the final else. For the left and right keys, only
         // widths up to 240 get a different image.
         if(screenWidth <= 240) {
            leftKeyImage = ImageLoader.getImage(41991);
         } else if(screenWidth >= 320 && screenWidth <= 400) {
            leftKeyImage = ImageLoader.getImage(41988);
         } else {
            leftKeyImage = ImageLoader.getImage(41988);
         }
      }

      if(rightKeyImage == null) {
         if(screenWidth <= 240) {
            rightKeyImage = ImageLoader.getImage(41990);
         } else if(screenWidth >= 320 && screenWidth <= 400) {
            rightKeyImage = ImageLoader.getImage(41989);
         } else {
            rightKeyImage = ImageLoader.getImage(41989);
         }
      }

      // The menu, back, select, secondary, alt and center images use all five bands. The gaps take
      // the 470 to 620 image, and 920 up shares the 700 to 900 image.
      if(menuKeyImage == null) {
         if(screenWidth <= 240) {
            menuKeyImage = ImageLoader.getImage(41985);
         } else if(screenWidth >= 320 && screenWidth <= 400) {
            menuKeyImage = ImageLoader.getImage(41984);
         } else if(screenWidth >= 470 && screenWidth <= 620) {
            menuKeyImage = ImageLoader.getImage(41986);
         } else if(screenWidth >= 700 && screenWidth <= 900) {
            menuKeyImage = ImageLoader.getImage(41987);
         } else if(screenWidth >= 920) {
            menuKeyImage = ImageLoader.getImage(41987);
         } else {
            menuKeyImage = ImageLoader.getImage(41986);
         }
      }

      if(backImage == null) {
         if(screenWidth <= 240) {
            backImage = ImageLoader.getImage(16396);
         } else if(screenWidth >= 320 && screenWidth <= 400) {
            backImage = ImageLoader.getImage(16397);
         } else if(screenWidth >= 470 && screenWidth <= 620) {
            backImage = ImageLoader.getImage(16398);
         } else if(screenWidth >= 700 && screenWidth <= 900) {
            backImage = ImageLoader.getImage(16399);
         } else if(screenWidth >= 920) {
            backImage = ImageLoader.getImage(16399);
         } else {
            backImage = ImageLoader.getImage(16398);
         }
      }

      if(selectKeyImage == null) {
         if(screenWidth <= 240) {
            selectKeyImage = ImageLoader.getImage(46081);
         } else if(screenWidth >= 320 && screenWidth <= 400) {
            selectKeyImage = ImageLoader.getImage(46080);
         } else if(screenWidth >= 470 && screenWidth <= 620) {
            selectKeyImage = ImageLoader.getImage(46082);
         } else if(screenWidth >= 700 && screenWidth <= 900) {
            selectKeyImage = ImageLoader.getImage(46083);
         } else if(screenWidth >= 920) {
            selectKeyImage = ImageLoader.getImage(46083);
         } else {
            selectKeyImage = ImageLoader.getImage(46082);
         }

         // centerKeyImage below overwrites these when it is loaded in the same call, so bigWidth
         // and bigHeight end up with its size.
         GameScreen.bigWidth = selectKeyImage.getWidth();
         GameScreen.bigHeight = selectKeyImage.getHeight();
      }

      if(secondaryImage == null) {
         if(screenWidth <= 240) {
            secondaryImage = ImageLoader.getImage(45057);
         } else if(screenWidth >= 320 && screenWidth <= 400) {
            secondaryImage = ImageLoader.getImage(45056);
         } else if(screenWidth >= 470 && screenWidth <= 620) {
            secondaryImage = ImageLoader.getImage(45058);
         } else if(screenWidth >= 700 && screenWidth <= 900) {
            secondaryImage = ImageLoader.getImage(45059);
         } else if(screenWidth >= 920) {
            secondaryImage = ImageLoader.getImage(45059);
         } else {
            secondaryImage = ImageLoader.getImage(45058);
         }
      }

      if(altImage == null) {
         if(screenWidth <= 240) {
            altImage = ImageLoader.getImage(26625);
         } else if(screenWidth >= 320 && screenWidth <= 400) {
            altImage = ImageLoader.getImage(26624);
         } else if(screenWidth >= 470 && screenWidth <= 620) {
            altImage = ImageLoader.getImage(26626);
         } else if(screenWidth >= 700 && screenWidth <= 900) {
            altImage = ImageLoader.getImage(26627);
         } else if(screenWidth >= 920) {
            altImage = ImageLoader.getImage(26627);
         } else {
            altImage = ImageLoader.getImage(26626);
         }
      }

      if(centerKeyImage == null) {
         if(screenWidth <= 240) {
            centerKeyImage = ImageLoader.getImage(40961);
         } else if(screenWidth >= 320 && screenWidth <= 400) {
            centerKeyImage = ImageLoader.getImage(40960);
         } else if(screenWidth >= 470 && screenWidth <= 620) {
            centerKeyImage = ImageLoader.getImage(40962);
         } else if(screenWidth >= 700 && screenWidth <= 900) {
            centerKeyImage = ImageLoader.getImage(40963);
         } else if(screenWidth >= 920) {
            centerKeyImage = ImageLoader.getImage(40963);
         } else {
            centerKeyImage = ImageLoader.getImage(40962);
         }

         GameScreen.bigWidth = centerKeyImage.getWidth();
         GameScreen.bigHeight = centerKeyImage.getHeight();
      }

      // Called once, after every image request above.
      ImageLoader.flush();
   }

   /**
    * Draws the two soft-key labels at the bottom corners and stores their touch origins in slot 0
    * and slotSoftRight of GameScreen.xs/ys. An id of -1, or one with no text, leaves that side and its
    * slot untouched, but the id is still stored in leftItem/rightItem.
    */
   public void drawItemLabels(int leftId, int rightId, Graphics g, boolean drawBackground) {
      short bottom = screenHeight;
      // Each painter selects frameSetA first, so measured widths and drawn text use the same frame
      // set.
      this.display.bitmapFont.setFrameSet(this.display.frameSetA);
      int textWidth;
      if(leftId != -1 && this.display.textTable.getText(leftId) != null) {
         String leftLabel = this.display.textTable.getText(leftId);
         textWidth = this.display.bitmapFont.stringWidth(leftLabel);
         if(drawBackground) {
            // The frame spans x 0 to textWidth + 8 and starts barHeight + 2 above the bottom; with
            // barHeight 20 on a 320-high screen it starts at y 298.
            this.drawFrame(g, 0, bottom - barHeight - 2, textWidth + 8, barHeight + 2, fillColor);
         }

         this.display.bitmapFont.drawString(g, leftLabel, 2, bottom, 36);
         GameScreen.xs[GameScreen.slotSoftLeft] = 2;
         GameScreen.ys[GameScreen.slotSoftLeft] = bottom - barHeight - 2;
      }

      if(rightId != -1 && this.display.textTable.getText(rightId) != null) {
         String rightLabel = this.display.textTable.getText(rightId);
         textWidth = this.display.bitmapFont.stringWidth(rightLabel);
         if(drawBackground) {
            // The right frame ends at the screen edge: for width 240 and text 30 wide it starts at
            // x 202.
            this.drawFrame(g, screenWidth - 8 - textWidth, bottom - barHeight - 2, textWidth + 8, barHeight + 2, fillColor);
         }

         this.display.bitmapFont.drawString(g, rightLabel, screenWidth - 2, bottom, 40);
         // The touch origin sits textWidth + 6 left of the edge: 240 - 2 - 34 = 204 for the same
         // numbers.
         GameScreen.xs[GameScreen.slotSoftRight] = screenWidth - 2 - (textWidth + 4);
         GameScreen.ys[GameScreen.slotSoftRight] = bottom - barHeight - 2;
      }

      leftItem = leftId;
      rightItem = rightId;
   }

   /**
    * Each byte becomes one char, so the resource is read as single-byte text. An entry ends at CR
    * or LF, and '$' ends the table only when it is the first character of an entry. For
    * "ab~c\r\nd\n$" lines gets "ab\nc" and "d". lines must have room for every entry before the
    * '$'.
    */
   public void loadStrings(int resourceId, String[] lines) {
      byte[] data = ImageLoader.getBytes(resourceId);
      ByteArrayInputStream input = new ByteArrayInputStream(data);
      char current = (char)input.read();

      // '$' ends the table; '~' stands for a line break inside an entry
      for(int index = 0; current != 36; ++index) {
         // Each entry starts empty and grows by concatenation, overwriting whatever lines held at
         // that index.
         lines[index] = "";

         while(current != 10 && current != 13) {
            if(current == 126) {
               lines[index] = lines[index] + '\n';
            } else {
               lines[index] = lines[index] + current;
            }

            current = (char)input.read();
         }

         current = (char)input.read();
         // Only one extra break character is skipped, so CRLF counts once, while a third break in
         // a row starts an empty entry.
         if(current == 10 || current == 13) {
            current = (char)input.read();
         }
      }

   }

   /**
    * Drawn in three passes: a shadow rounded rect 2 pixels lower in the border color, the fill
    * inset 2 pixels on each side, then the outline over the original bounds. Corner arcs are 10 by
    * 10.
    */
   public void drawButton(Graphics g, int x, int y, int width, int height, int color) {
      g.setColor(-5460820);
      GameScreen.fillRoundRect(g, x, y + 2, width, height, 10, 10);
      g.setColor(color);
      GameScreen.fillRoundRect(g, x + 2, y, width - 4, height, 10, 10);
      g.setColor(-5460820);
      GameScreen.drawRoundRect(g, x, y, width, height, 10, 10);
   }

   public void drawCenterLabel(int leftId, int rightId, Graphics g, boolean drawBackground) {
      // Shifts bind looser than + and -, so this is (screenHeight + 8*barY -
      // ListMenu.barY) / 2. For 320, 20 and 40 it gives 220.
      int labelY = screenHeight + (barHeight << 3) - ListMenu.barHeight >> 1;
      this.display.bitmapFont.setFrameSet(this.display.frameSetA);
      int textWidth;
      if(leftId != -1 && this.display.textTable.getText(leftId) != null) {
         String leftLabel = this.display.textTable.getText(leftId);
         textWidth = this.display.bitmapFont.stringWidth(leftLabel);
         this.display.bitmapFont.prepare(leftLabel);
         // Each label image is centered in its half of the screen. For width 480 and an image 100
         // wide, leftX is (240 - 100) / 2 = 70, and the right image starts at 240 + 70 = 310.
         int leftX = (screenWidth / 2 - centerKeyImage.getWidth()) / 2;
         // Widths 700 to 900 raise the image by a quarter of barHeight instead of half, but the
         // stored touch y below still uses half.
         if(screenWidth >= 700 && screenWidth <= 900) {
            g.drawImage(centerKeyImage, leftX, labelY - (barHeight >> 2), 20);
         } else {
            g.drawImage(centerKeyImage, leftX, labelY - (barHeight >> 1), 20);
         }

         // Centers the text inside the image at (image width - textWidth) >> 1.
         this.display.bitmapFont.drawString(g, leftLabel, leftX + (centerKeyImage.getWidth() - textWidth >> 1), labelY, 20);
         GameScreen.xs[GameScreen.slotSoftLeft] = leftX + 1;
         GameScreen.ys[GameScreen.slotSoftLeft] = labelY - (barHeight >> 1);
      }

      if(rightId != -1 && this.display.textTable.getText(rightId) != null) {
         String rightLabel = this.display.textTable.getText(rightId);
         textWidth = this.display.bitmapFont.stringWidth(rightLabel);
         int rightX = screenWidth / 2 + (screenWidth / 2 - centerKeyImage.getWidth()) / 2;
         if(screenWidth >= 700 && screenWidth <= 900) {
            g.drawImage(centerKeyImage, rightX, labelY - (barHeight >> 2), 20);
         } else {
            g.drawImage(centerKeyImage, rightX, labelY - (barHeight >> 1), 20);
         }

         this.display.bitmapFont.drawString(g, rightLabel, rightX + (centerKeyImage.getWidth() - textWidth >> 1), labelY, 20);
         GameScreen.xs[GameScreen.slotSoftRight] = rightX;
         GameScreen.ys[GameScreen.slotSoftRight] = labelY - (barHeight >> 1);
      }

      leftItem = leftId;
      rightItem = rightId;
   }

   /**
    * A filled rectangle, then an outline over the same bounds in a fixed color.
    */
   public void drawFrame(Graphics g, int x, int y, int width, int height, int color) {
      g.setColor(color);
      GameScreen.fillRect(g, x, y, width, height);
      g.setColor(-10144498);
      GameScreen.drawRect(g, x, y, width, height);
   }

   /**
    * Draws key icons instead of text; the label text only has to exist. The left icon appears only
    * when boardState is 6.
    */
   public void drawCornerIcons(int leftId, int rightId, Graphics g, boolean drawBackground) {
      short bottom = screenHeight;
      this.display.bitmapFont.setFrameSet(this.display.frameSetA);
      if(leftId != -1 && this.display.textTable.getText(leftId) != null && boardState == 6) {
         // The icon is drawn 5 pixels below the stored touch y, so its bottom edge runs past the
         // screen.
         g.drawImage(selectKeyImage, 0, screenHeight - selectKeyImage.getHeight() + 5, 20);
         GameScreen.xs[GameScreen.slotSoftLeft] = 0;
         GameScreen.ys[GameScreen.slotSoftLeft] = screenHeight - selectKeyImage.getHeight();
      }

      if(rightId != -1 && this.display.textTable.getText(rightId) != null) {
         // The right icon is chosen in this order: boardState 4, boardState 14, the back image when
         // paintedMenuState is 0, then the menu image. altImage is used for boardState 6, or for boardState 7
         // while ScoreScreen.recorded is set.
         if(boardState == 4) {
            // Right icons are drawn 5 pixels right of and 6 below their touch origin, which is the
            // image's top-left when it sits flush in the bottom-right corner.
            g.drawImage(secondaryImage, screenWidth - secondaryImage.getWidth() + 5, screenHeight - secondaryImage.getHeight() + 6, 20);
            GameScreen.xs[GameScreen.slotSoftRight] = screenWidth - secondaryImage.getWidth();
            GameScreen.ys[GameScreen.slotSoftRight] = screenHeight - secondaryImage.getHeight();
         } else if(boardState == 14) {
            g.drawImage(selectKeyImage, screenWidth - selectKeyImage.getWidth() + 5, screenHeight - selectKeyImage.getHeight() + 6, 20);
            GameScreen.xs[GameScreen.slotSoftRight] = screenWidth - selectKeyImage.getWidth();
            GameScreen.ys[GameScreen.slotSoftRight] = screenHeight - selectKeyImage.getHeight();
         } else if(paintedMenuState == 0) {
            g.drawImage(backImage, screenWidth - backImage.getWidth() + 5, screenHeight - backImage.getHeight() + 6, 20);
            GameScreen.xs[GameScreen.slotSoftRight] = screenWidth - backImage.getWidth();
            GameScreen.ys[GameScreen.slotSoftRight] = screenHeight - backImage.getHeight();
         } else if(boardState != 6 && (!ScoreScreen.recorded || boardState != 7)) {
            if(paintedMenuState != 8 && paintedMenuState != 5 && paintedMenuState != 7 && paintedMenuState != 1) {
               g.drawImage(menuKeyImage, screenWidth - menuKeyImage.getWidth() + 5, screenHeight - menuKeyImage.getHeight() + 6, 20);
               GameScreen.xs[GameScreen.slotSoftRight] = screenWidth - menuKeyImage.getWidth();
               GameScreen.ys[GameScreen.slotSoftRight] = screenHeight - menuKeyImage.getHeight();
            } else {
               g.drawImage(menuKeyImage, screenWidth - menuKeyImage.getWidth() + 5, screenHeight - menuKeyImage.getHeight() + 6, 20);
               GameScreen.xs[GameScreen.slotSoftRight] = screenWidth - menuKeyImage.getWidth();
               GameScreen.ys[GameScreen.slotSoftRight] = screenHeight - menuKeyImage.getHeight();
            }
         } else {
            g.drawImage(altImage, screenWidth - altImage.getWidth() + 5, screenHeight - altImage.getHeight() + 6, 20);
            GameScreen.xs[GameScreen.slotSoftRight] = screenWidth - altImage.getWidth();
            GameScreen.ys[GameScreen.slotSoftRight] = screenHeight - altImage.getHeight();
         }
      }

      leftItem = leftId;
      rightItem = rightId;
   }

   /**
    * Takes the display from GameScreen.instance, so that instance must exist first. blockedNames is
    * replaced on every construction and sized by LayoutConfig.blockedNameCount, which must cover every
    * entry in resource 48128.
    */
   public ScreenRenderer() {
      this.display = GameScreen.instance;
      blockedNames = new String[LayoutConfig.blockedNameCount];
      this.loadStrings(48128, blockedNames);
   }
}
