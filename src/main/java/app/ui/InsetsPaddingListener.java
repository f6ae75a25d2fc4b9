/*
 * Pads a LinearLayout so its content clears the system bars and adds a 24dp margin on every side.
 * On API 30+ the padding also clears the display cutout. The OnboardingView is used only to
 * convert dp into pixels. The padding is recomputed each time insets are dispatched, so rotation
 * or bar changes refresh it.
 */
package app.ui;

import android.graphics.Insets;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public final class InsetsPaddingListener implements View.OnApplyWindowInsetsListener {
   public final OnboardingView density;
   public final LinearLayout container;

   public InsetsPaddingListener(OnboardingView density, LinearLayout container) {
      this.density = density;
      this.container = container;
   }

   public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
      int left;
      int top;
      int right;
      int bottom;
      // API 30+ reads one Insets value for the union of system bars and display cutout. Older
      // releases use the per-side system-window getters.
      if(Build.VERSION.SDK_INT >= 30) {
         Insets systemInsets = insets.getInsets(WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
         left = systemInsets.left;
         top = systemInsets.top;
         right = systemInsets.right;
         bottom = systemInsets.bottom;
      } else {
         left = insets.getSystemWindowInsetLeft();
         top = insets.getSystemWindowInsetTop();
         right = insets.getSystemWindowInsetRight();
         bottom = insets.getSystemWindowInsetBottom();
      }

      // System insets plus a 24dp margin on every side.
      OnboardingView onboarding = this.density;
      left += onboarding.dp(24.0F);
      top += onboarding.dp(24.0F);
      right += onboarding.dp(24.0F);
      bottom += onboarding.dp(24.0F);
      this.container.setPadding(left, top, right, bottom);
      // The insets are returned as received, not consumed, so dispatch can continue past this
      // listener.
      return insets;
   }
}
