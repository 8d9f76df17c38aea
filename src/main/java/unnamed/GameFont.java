/*
 * Wraps an Android Paint set up from integer face, style and size codes, and hands out shared
 * instances through a small cache keyed by the OR of the three codes. The private constructor
 * applies face first, then style, then size, because setStyle builds its typeface from the one
 * setFace installed. Measuring methods fill reusable metrics and bounds fields from the Paint
 * before reading them. equals and hashCode use the same three codes as the cache key.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public final class GameFont {
   /**
    * Capacity 5 is passed to the cache. getFont and getDefaultFont share it, so getFont(0, 0, 0)
    * uses the same key 0 as the default font.
    */
   private static IntCache cache = new IntCache(5);
   private int styleCode;
   private int sizeCode;
   private Paint fontPaint = new Paint();
   private Rect bounds;
   private String cachedString;
   private char[] charBuffer;
   private Paint.FontMetricsInt metrics;
   private int faceCode;

   public static GameFont getFont(int face, int style, int size) {
      // Face, style and size use disjoint bits, so the OR is unique. Monospace 32, STYLE_BOLD 1 and
      // large 16 give 49.
      int key = face | style | size;
      GameFont font = (GameFont)cache.get(key);
      if(font == null) {
         font = new GameFont(face, style, size);
         cache.put(key, font);
      }

      return font;
   }

   public static GameFont getDefaultFont() {
      GameFont font = (GameFont)cache.get(0);
      if(font == null) {
         font = new GameFont(0, 0, 0);
         cache.put(0, font);
      }

      return font;
   }

   private void setFace(int face) {
      switch(face) {
      case 0:
         this.fontPaint.setTypeface(Typeface.SERIF);
         return;
      case 32:
         this.fontPaint.setTypeface(Typeface.MONOSPACE);
         return;
      case 64:
         this.fontPaint.setTypeface(Typeface.SANS_SERIF);
         return;
      default:
         // Only 0, 32 and 64 are accepted; any other face makes the constructor throw.
         throw new IllegalArgumentException("Font face is not a known type");
      }
   }

   private void setStyle(int style) {
      // Style 0 rebuilds the current typeface as normal. Bit value 4 underlines, and values 1 and
      // 2 pick bold, italic or both; other bits are ignored.
      if(style == 0) {
         this.fontPaint.setTypeface(Typeface.create(this.fontPaint.getTypeface(), Typeface.NORMAL));
      } else {
         if((style & 4) == 4) {
            this.fontPaint.setUnderlineText(true);
         }

         boolean isBold = (style & 1) == 1;
         boolean isItalic = (style & 2) == 2;
         if(isBold && isItalic) {
            this.fontPaint.setTypeface(Typeface.create(this.fontPaint.getTypeface(), Typeface.BOLD_ITALIC));
         } else if(isBold) {
            this.fontPaint.setTypeface(Typeface.create(this.fontPaint.getTypeface(), Typeface.BOLD));
         } else if(isItalic) {
            this.fontPaint.setTypeface(Typeface.create(this.fontPaint.getTypeface(), Typeface.ITALIC));
         }
      }

   }

   private String styleName(int style) {
      switch(style) {
      case 1:
         return "STYLE_BOLD";
      case 2:
         return "STYLE_ITALIC";
      case 3:
         return "STYLE_BOLD | Font.STYLE_ITALIC";
      case 4:
         return "STYLE_UNDERLINED";
      case 5:
         return "STYLE_BOLD | Font.STYLE_UNDERLINED";
      case 6:
         return "STYLE_ITALIC | Font.STYLE_UNDERLINED";
      case 7:
         return "STYLE_BOLD | Font.STYLE_ITALIC | Font.STYLE_UNDERLINED";
      default:
         // Any other value, including 0, is named plain.
         return "STYLE_PLAIN";
      }
   }

   private String sizeName(int size) {
      switch(size) {
      case 0:
         return "SIZE_MEDIUM";
      case 16:
         return "SIZE_LARGE";
      default:
         // Size 8 and any unknown code are named small.
         return "SIZE_SMALL";
      }
   }

   private String faceName(int face) {
      switch(face) {
      case 32:
         return "FACE_MONOSPACE";
      case 64:
         return "FACE_PROPORTIONAL";
      default:
         return "FACE_SYSTEM";
      }
   }

   private GameFont(int face, int style, int size) {
      this.setFace(face);
      this.setStyle(style);
      this.setSize(size);
      this.faceCode = face;
      this.styleCode = style;
      this.sizeCode = size;
      this.metrics = new Paint.FontMetricsInt();
      this.bounds = new Rect();
      this.charBuffer = new char[1];
      AppContext.register(this);
   }

   private void setSize(int size) {
      // Codes 8, 0 and 16 map to text sizes 12, 16 and 22; any other code leaves the Paint's
      // default size.
      if(size == 8) {
         this.fontPaint.setTextSize(12.0F);
      } else if(size == 0) {
         this.fontPaint.setTextSize(16.0F);
      } else if(size == 16) {
         this.fontPaint.setTextSize(22.0F);
      }

   }

   public int measureWidth(char[] chars, int start, int end) {
      // Paint.getTextBounds takes a start index and a character count, so end is passed on as the
      // count. The result is the width of the inked bounding box, which can be narrower than the
      // advance width.
      this.fontPaint.getTextBounds(chars, start, end, this.bounds);
      return this.bounds.width();
   }

   public int getAscent() {
      this.fontPaint.getFontMetricsInt(this.metrics);
      // Android reports ascent as a negative offset above the baseline, so negating it gives a
      // positive height.
      return -this.metrics.ascent;
   }

   @Override
   public boolean equals(Object other) {
      if(other != null && other instanceof GameFont) {
         if(((GameFont)other).faceCode != this.faceCode) {
            return false;
         } else if(((GameFont)other).styleCode != this.styleCode) {
            return false;
         } else if(((GameFont)other).sizeCode != this.sizeCode) {
            return false;
         }

         return true;
      } else {
         return false;
      }
   }

   public int getHeight() {
      this.fontPaint.getFontMetricsInt(this.metrics);
      // Line height: descent minus the negative ascent, plus leading.
      return this.metrics.descent - this.metrics.ascent + this.metrics.leading;
   }

   protected Paint getPaint() {
      return this.fontPaint;
   }

   @Override
   public int hashCode() {
      // This is the same OR as the cache key, so fonts that are equal under equals hash alike.
      return this.faceCode | this.styleCode | this.sizeCode;
   }

   @Override
   public String toString() {
      // Built on the first call and reused; the three codes are set only in the constructor.
      if(this.cachedString == null) {
         StringBuilder builder = new StringBuilder();
         builder.append("Font.getFont(").append("Font.").append(this.faceName(this.faceCode)).append(", Font.").append(this.styleName(this.styleCode)).append(", Font.").append(this.sizeName(this.sizeCode)).append(")");
         this.cachedString = builder.toString();
      }

      return this.cachedString;
   }
}
