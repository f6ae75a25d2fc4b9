package app.ui;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

public abstract class ShapeStyles {

   public static final int BASE_COLOR;

   static {
      // Alpha byte: 196.2 rounds to 196, shifted into the top eight bits.
      int rounded       = Math.round((float) 196.2);
      int alphaOffset   = 24;
      int shift[]       = {5,7,11};
      int color         = rounded << alphaOffset;

      for(int i = 0; i < 3; i++) { // one 8-bit colour channel per pass
         int shift_amount = 16 - i * 8;
         // Pass 0 reads bits 16–23 of the constant, pass 1 bits 8–15, pass 2 bits 0–7, and the
         // result is written back to the same position.
         int source = (990251538 >>> shift_amount) & 0xFF;
         // The two weights sum to 1, so this blends the source byte with shift[i], then divides by
         // about 0.769.
         int final_value = Math.round((float) (
                 (0.23137254901960785 * source + 0.7686274509803921 * shift[i]) / 0.7694117647058824
         ));
         color |= (final_value << shift_amount);
      }
      BASE_COLOR = color;
   }

   /** Creates a rounded rectangle shape with the given fill color and corner radius in pixels. */
   public static GradientDrawable createRoundedShape(float radiusPx, int color) {
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColor(color);
      gradientDrawable.setCornerRadius(radiusPx);
      return gradientDrawable;
   }

   /**
    * Applies a rounded background to the given view.
    *
    * @param target the view to style.
    * @param baseColor the fill color.
    * @param cornerDp the corner radius in dp.
    * @param rippleColor the ripple color.
    * @param bordered when true, adds a focus border and a ripple and makes the view focusable and clickable.
    * @param keepSelectedFillWhenNotBordered when true, adds a fill for the selected state.
    */
   public static void applyRoundedBackground(View target,
                                             int baseColor,
                                             int cornerDp,
                                             int rippleColor,
                                             boolean bordered,
                                             boolean keepSelectedFillWhenNotBordered) {
      Resources res     = target.getResources();
      float density     = res.getDisplayMetrics().density;
      // Rounded to whole pixels, e.g. 8 dp at density 2.75 gives 22 px.
      float radiusPx    = Math.round(cornerDp * density);

      GradientDrawable base       = createRoundedShape(radiusPx, baseColor);
      // Without a border only the plain fill is set; keepSelectedFillWhenNotBordered is read only
      // on the bordered path.
      if (!bordered) {
         target.setBackground(base);
         return;
      }

      // A separate shape so the stroke does not also appear on the default state, which uses base.
      GradientDrawable first    = createRoundedShape(radiusPx, baseColor);
      first.setStroke(Math.round(2 * density), -4270337);

      // setup state list drawable with stroke
      StateListDrawable sld = new StateListDrawable();
      // A StateListDrawable uses the first matching entry, so focused wins over selected and the
      // empty set must stay last as the fallback.
      sld.addState(new int[]{android.R.attr.state_focused}, first);

      if (keepSelectedFillWhenNotBordered) {
         sld.addState(new int[]{android.R.attr.state_selected}, createRoundedShape(radiusPx, 251658239));
      }
      sld.addState(new int[]{}, base);

      // setup ripple drawables
      GradientDrawable mask = createRoundedShape(radiusPx, -1);
      // The opaque mask keeps the ripple inside the rounded corners.
      RippleDrawable ripple_dr = new RippleDrawable(ColorStateList.valueOf(rippleColor), sld, mask);

      target.setBackground(ripple_dr);
      // Made focusable so the focused stroke can appear.
      target.setFocusable(true);
      target.setClickable(true);
   }

}
