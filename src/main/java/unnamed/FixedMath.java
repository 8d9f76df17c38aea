/*
 * Fixed-point arithmetic on ints whose low precision bits hold the fraction; with the default of
 * 12, one unit is 4096. The static block runs setPrecision once, and that call derives scale,
 * half, mask and the constants sin uses from precision, which every other method reads. parseFixed
 * turns decimal text into this format. sin and cos take and return fixed-point values, with angles
 * in degrees.
 */
package unnamed;

public abstract class FixedMath {
   public static int precision = 12;
   public static int scale;
   public static int half;
   private static int mask;
   private static int decimalScale;
   private static int decimalDigits;
   private static int shiftRemainder;
   private static int radToDegScale;
   public static int piFixed;

   public static int parseFixed(String text) {
      int start = text.charAt(0) == 45?1:0;
      int dot = text.indexOf(46);
      String fraction;
      if(dot >= 0) {
         fraction = text.substring(dot + 1, text.length());

         while(fraction.length() < decimalDigits) {
            fraction = fraction + "0";
         }

         if(fraction.length() > decimalDigits) {
            fraction = fraction.substring(0, decimalDigits);
         }
      } else {
         // With no point, "-1" plus 1 below gives 0, so nothing is added to the whole part.
         fraction = "-1";
         dot = text.length();
      }

      long whole = 0L;
      if(start != dot) {
         whole = Long.parseLong(text.substring(start, dot));
      }

      long fractionValue = Long.parseLong(fraction) + 1L;
      whole <<= precision;
      fractionValue <<= precision;
      whole += fractionValue / decimalScale;
      return (int)(start == 1?-whole:whole);
   }

   /**
    * Bits outside 0 to 16 leave every field unchanged. The loop counts the decimal digits of
    * scale: for 4096 it stops at decimalDigits 4 and decimalScale 10000.
    */
   private static void setPrecision(int bits) {
      if(bits <= 16 && bits >= 0) {
         precision = bits;
         scale = 1 << bits;
         half = scale >> 1;
         shiftRemainder = 16 - precision;
         mask = scale - 1;
         piFixed = 205887 >> shiftRemainder;
         radToDegScale = 3754936 >> shiftRemainder;
         decimalDigits = 0;

         // number of decimal digits needed to represent one unit of scale
         int remaining = scale;
         for(decimalScale = 1; remaining != 0; decimalScale *= 10) {
            remaining /= 10;
            ++decimalDigits;
         }

      }
   }

   static {
      setPrecision(precision);
   }

   public static int toFixed(int value) {
      return value << precision;
   }

   public static int fromFixed(int value) {
      // Shift binds looser than +, so this rounds half up: 1.5 (6144) plus 2048 is 8192, which
      // gives 2.
      return value + half >> precision;
   }

   public static int sin(int angle) {
      angle %= 360 << precision;
      if(angle < 0) {
         angle += 360 << precision;
      }

      // fold the angle into the range -90..90 degrees
      if(angle > 90 << precision) {
         // For example, 120 degrees becomes 60 and 300 becomes -60.
         if(angle <= 270 << precision) {
            angle = (180 << precision) - angle;
         } else {
            angle = -((360 << precision) - angle);
         }
      }

      // polynomial approximation in fixed point
      int x = angle / 90;
      int xSquared = x * x + half >> precision;
      int term = (-286 >> shiftRemainder) * xSquared + half >> precision;
      term = (term + (5209 >> shiftRemainder)) * xSquared + half >> precision;
      term = (term - (42331 >> shiftRemainder)) * xSquared + half >> precision;
      x *= term + (102944 >> shiftRemainder);
      x += half;
      return x >> precision;
   }

   public static int cos(int angle) {
      return sin(angle + (90 << precision));
   }
}
