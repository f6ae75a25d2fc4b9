/*
 * Computes two RevenueCat custom variables for the paywall from the window's usable width and the
 * user's font scale. footer_layout is inline, two_row or stacked. It is chosen by measuring three
 * localized labels, read from the asset paywall_layout_labels.json, at 12sp against the content
 * width. package_layout is inline only when the content width in dp, divided by the font scale,
 * reaches 220 and the scale is at most 1.3. Any failure in reading or measuring the labels leaves
 * the footer stacked.
 */
package app.clouds;

import ada.Addons.EarthMoonPaywallActivity;

import android.graphics.Insets;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;

import com.revenuecat.purchases.ui.revenuecatui.CustomVariableValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PaywallLayoutPicker
{
   private static final float spacingDp = 8f;
   private static final float labelHorizontalPaddingDp = 4f;

   private static final float labelMinWidthDp = 48f;
   private static final float twoColumnMinWidthDp = 220f;
   private static final float maxFontScale = 1.3f;
   /**
    * Given in dp and converted to pixels with the density when subtracted from the container
    * width.
    */
   private static final float packageMargin = 40f;

   public static HashMap buildLayoutVariables(EarthMoonPaywallActivity paywall)
   {
      DisplayMetrics metrics = paywall.getResources().getDisplayMetrics();
      float containerWidth = metrics.widthPixels;
      // From API 30 the window bounds minus system-bar and cutout insets are used. Before that,
      // the display width is reduced by the root window insets, which stay unapplied when the
      // decor view has none yet.
      if (Build.VERSION.SDK_INT >= 30)
      {
         WindowMetrics windowMetrics = paywall.getWindowManager().getCurrentWindowMetrics();
         Insets systemInsets = windowMetrics.getWindowInsets().getInsetsIgnoringVisibility(
            WindowInsets.Type.systemBars() | WindowInsets.Type.displayCutout());
         containerWidth = windowMetrics.getBounds().width() - systemInsets.left - systemInsets.right;
      }
      else
      {
         WindowInsets insets = paywall.getWindow().getDecorView().getRootWindowInsets();
         if (insets != null)
            containerWidth -= insets.getSystemWindowInsetLeft() + insets.getSystemWindowInsetRight();
      }
      // Example: 1080 px wide at density 2.75 gives 1080 − 40×2.75 = 970 px; the value is floored
      // at 0.
      float contentWidth = Math.max(0f, containerWidth - packageMargin * metrics.density);

      float spacingPixels = spacingDp * metrics.density;
      float paddingPixels = labelHorizontalPaddingDp * metrics.density;
      float minWidthPixels = labelMinWidthDp * metrics.density;
      float[] labelWidths = new float[3];
      // Missing or unreadable labels leave the footer stacked.
      String footer = "stacked";
      try (InputStream labelsStream = paywall.getAssets().open("paywall_layout_labels.json");
           ByteArrayOutputStream output = new ByteArrayOutputStream())
      {
         byte[] buffer = new byte[2048];
         int read;
         while ((read = labelsStream.read(buffer)) != -1) output.write(buffer, 0, read);
         JSONObject labels = new JSONObject(output.toString("UTF-8"));
         Locale locale = paywall.getResources().getConfiguration().getLocales().get(0);
         // A tag such as en-GB becomes en_GB to match the asset's keys.
         String languageTag = locale.toLanguageTag().replace('-', '_');
         String language;
         // The order is: exact tag; Chinese mapped to zh_Hant for the Hant script or TW/HK, else
         // zh_Hans; Portuguese mapped to pt_BR for Brazil, else pt_PT; the bare language; the
         // first key starting with the language and an underscore; then en_US. If the chosen key
         // is absent, getJSONArray throws and the footer stays stacked.
         if (labels.has(languageTag))
            language = languageTag;
         else if ("zh".equals(locale.getLanguage()))
            language = "Hant".equals(locale.getScript()) || "TW".equals(locale.getCountry()) || "HK".equals(locale.getCountry()) ? "zh_Hant" : "zh_Hans";
         else if ("pt".equals(locale.getLanguage()))
            language = "BR".equals(locale.getCountry()) ? "pt_BR" : "pt_PT";
         else if (labels.has(locale.getLanguage()))
            language = locale.getLanguage();
         else
         {
            language = "en_US";
            for (Iterator<String> keys = labels.keys(); keys.hasNext(); )
            {
               String key = keys.next();
               if (key.startsWith(locale.getLanguage() + "_")) {
                  language = key;
                  break;
               }
            }
         }
         JSONArray selected = labels.getJSONArray(language);

         Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         labelPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
         labelPaint.setTextSize(12f * metrics.scaledDensity);
         // Each width is the ceiling of the measured text plus 4dp of padding, but never less than
         // 48dp. An array with fewer than three strings throws, which leaves the footer stacked.
         for (int index = 0; index < 3; index++)
            labelWidths[index] = Math.max(minWidthPixels,
                                          (float)Math.ceil(labelPaint.measureText(selected.getString(index)))+paddingPixels);

         // Inline needs all three labels plus three spacings. Example at density 2 with widths
         // 100, 120 and 90 px: 48 + 310 = 358 px, which fits 970 px. Two-row puts labels 0 and 2
         // with two spacings on one row, and label 1 with one spacing on the other.
         float inlineWidth = 2f * spacingPixels + (labelWidths[0] + labelWidths[1] + labelWidths[2]) + spacingPixels;
         footer = inlineWidth <= contentWidth ? "inline"
            : labelWidths[0] + labelWidths[2] + spacingPixels + spacingPixels <= contentWidth
               && labelWidths[1] + spacingPixels <= contentWidth
               ? "two_row" : "stacked";
      }
      catch (Exception ignored)
      {
      }

      // Scales below 1 count as 1, so small fonts never widen the dp budget. Example: 970 px /
      // 2.75 ≈ 352.7dp is inline at scale 1.0, but any scale above 1.3 gives stacked.
      float fontScale = Math.max(1f, paywall.getResources().getConfiguration().fontScale);
      String presentation = contentWidth / metrics.density / fontScale >= twoColumnMinWidthDp && fontScale <= maxFontScale
         ? "inline" : "stacked";
      HashMap variables = new HashMap<>();
      variables.put("footer_layout", new CustomVariableValue.String(footer));
      variables.put("package_layout", new CustomVariableValue.String(presentation));
      return variables;
   }
}
