/*
 * Holds display options and corrects constructor arguments instead of rejecting them. Out-of-range
 * values fall back to defaults, negative paddings are clamped and a null title becomes empty,
 * while the two booleans are stored as given.
 */
package app.ui;

public final class DisplayOptions {

   public final int count;
   public final int[] values;
   public final int mode;
   public final int factor;
   public final boolean autoPlay;
   public final boolean muted;
   public final int paddingLeft;
   public final int paddingTop;
   public final String title;

   public DisplayOptions(int count, int[] colorRgba, int startPosition, int decimalPlaces, boolean autoPlay, boolean mute, int paddingLeft, int paddingTop, String title) {
      // Values outside 0 to 999999999 become 0; for example, -5 and 1000000000 both give 0.
      if(count >= 0 && count <= 999999999) {
         this.count = count;
      } else {
         this.count = 0;
      }

      if(colorRgba == null) {
         this.values = null;
      } else {
         // The array is cloned, so later changes to the caller's array do not reach this object; a
         // null array stays null.
         this.values = (int[])colorRgba.clone();
      }

      // Only 0, 1 or 2 is kept; anything else becomes 0.
      if(startPosition >= 0 && startPosition <= 2) {
         this.mode = startPosition;
      } else {
         this.mode = 0;
      }

      // Only 0, 1, 10, 100 or 1000 is kept; anything else, such as 5, becomes 1.
      if(decimalPlaces != 0 && decimalPlaces != 1 && decimalPlaces != 10 && decimalPlaces != 100 && decimalPlaces != 1000) {
         decimalPlaces = 1;
      }

      this.factor = decimalPlaces;
      this.autoPlay = autoPlay;
      this.muted = mute;
      this.paddingLeft = Math.max(0, paddingLeft);
      this.paddingTop = Math.max(0, paddingTop);
      if(title == null) {
         title = "";
      }

      this.title = title;
   }
}
