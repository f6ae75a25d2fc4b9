/*
 * Owns the promo card's views and state. The constructor builds the title and action label, wraps
 * the label in a clickable DrawerHandle, and places both in a PromoLayout that reads this
 * controller's fields while measuring and drawing. bind selects one of three promos by index,
 * reloading the backdrop only when the index changes, and refreshes the text, shadow,
 * accessibility label and ripple background. The backdrop bitmap is decoded lazily by loadBackdrop
 * and is set back to null by PromoLayout when the card detaches.
 */
package app.ui;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.BidiFormatter;
import android.text.Layout;
import android.text.TextDirectionHeuristics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.RootActivity;
import app.callbacks.ButtonClickHandler;

import com.deluxeware.earthmoon.wp.R;

import java.util.function.Consumer;

// Builds and binds the promo card's title, action and backdrop
public final class PromoController {
    // Backdrop artwork for each promo
    public static final int[] panoramaIds = {
            R.drawable.promo_rain_panorama,
            R.drawable.promo_storm_panorama,
            R.drawable.promo_forecast_panorama,
    };

    // Promoted app names, used in the action's accessibility label
    public static final String[] titles = {"Rain Radar", "Stormora", "Weather NOW"};

    // Question shown as the card title for each promo
    public static final int[] questionIds = {
            R.string.promo_rain_question,
            R.string.promo_storm_question,
            R.string.promo_forecast_question,
    };

    public final PromoLayout card;
    public final TextView title;
    public final TextView actionLabel;
    public final DrawerHandle actionView;
    public final RootActivity activity;
    /**
     * Decoded artwork for currentIndex. It is null until loadBackdrop runs, and again after an
     * index change or a detach.
     */
    public Bitmap backdrop;
    public Consumer callback;
    /**
     * -1 means nothing is bound yet, so the first bind always loads artwork; loadBackdrop does
     * nothing while this stays negative.
     */
    public int currentIndex = -1;

    public PromoController(RootActivity activity) {
        this.activity = activity;

        title = createTextView(18, Color.WHITE);
        title.setGravity(Gravity.START);
        Paint.FontMetrics metrics = title.getPaint().getFontMetrics();
        title.setLineSpacing(Math.max(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                activity.getResources().getDisplayMetrics()) - (metrics.descent - metrics.ascent)), 1);
        actionLabel = createTextView(16, 0xff14243a);
        actionLabel.setGravity(Gravity.CENTER);
        actionLabel.setText(R.string.promo_view);
        actionView = new DrawerHandle(this, activity);
        actionView.addView(actionLabel);
        actionView.setOnClickListener(new ButtonClickHandler(this, 11));

        card = new PromoLayout(this, activity);
        card.addView(title);
        card.addView(actionView);
        card.setLayoutDirection(View.LAYOUT_DIRECTION_LOCALE);
    }

    public static boolean isRtl(PromoController promo) {
        return promo.card.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void bind(int index, Consumer callback) {
        // The index must be valid for all three parallel arrays, with titles.length as the shared
        // bound; for example, bind(3) throws.
        if (index < 0 || index >= titles.length) {
            throw new IllegalArgumentException("promo index");
        }
        DrawerHandle actionView = this.actionView;
        // Any touch in progress on the action is cancelled before the callback is replaced.
        actionView.cancelTouch();
        this.callback = callback;
        // Rebinding the same index keeps the decoded bitmap; a new index drops it and decodes the
        // matching panorama.
        if (currentIndex != index) {
            currentIndex = index;
            backdrop = null;
            loadBackdrop();
        }
        boolean forecast = index == 2;
        title.setText(questionIds[index]);
        // Only the forecast promo (index 2) gets a 1 dp downward shadow; the others clear it with
        // radius 0 and a transparent color.
        title.setShadowLayer(forecast ? dp(1) : 0, 0, forecast ? dp(1) : 0, forecast ? 0xc800152a : 0);
        DrawerHandle actionButton = actionView;
        // The label joins the question with the localized view string. The app name is wrapped as
        // left-to-right text for the first locale, so it stays intact inside right-to-left
        // sentences.
        actionButton.setContentDescription(title.getText() + " "
                + activity.getString(R.string.promo_view_app_accessibility,
                BidiFormatter.getInstance(activity.getResources().getConfiguration()
                                .getLocales().get(0))
                        .unicodeWrap(PromoController.titles[index], TextDirectionHeuristics.LTR)));
        // Make the action reachable for keyboard and accessibility navigation
        actionButton.setClickable(true);
        actionButton.setFocusable(true);
        actionButton.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        // The content color depends on whether the first promo is bound; the white IconDrawable is
        // the ripple's mask, bounding where the ripple shows.
        actionButton.setBackground(new RippleDrawable(ColorStateList.valueOf(0x2414243a),
                new IconDrawable(actionButton.controller, actionButton.controller.currentIndex == 0 ? 0xfff5c542 : 0xfff4f6f8),
                new IconDrawable(actionButton.controller, 0xffffffff)));
        // A new title can change the card height, so a fresh measure pass is requested.
        card.requestLayout();
        card.invalidate();
    }

    public int dp(float value) {
        // Converts dp to pixels and rounds; for example, 16 dp at density 2.75 gives 44 px.
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    public void loadBackdrop() {
        if (backdrop == null && currentIndex >= 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at the file's own pixel size with no density scaling; PromoLayout scales the
            // bitmap itself when drawing.
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            backdrop = BitmapFactory.decodeResource(activity.getResources(),
                    panoramaIds[currentIndex], options);
        }
    }

    /**
     * Tests a point in card coordinates against the rounded card shape, whose corner radius is 16
     * dp capped at half the shorter side.
     */
    public boolean hitsCard(float x, float y) {
        PromoLayout promoLayout = card;
        float boundsWidth = promoLayout.getWidth();
        float boundsHeight = promoLayout.getHeight();
        if (x < 0 || y < 0 || x >= boundsWidth || y >= boundsHeight) {
            return false;
        }
        float cornerRadius = Math.min(dp(16), Math.min(boundsWidth, boundsHeight) / 2f);
        // Distance² from the inset-center, clamped to the inset-rect
        float dx = x - Math.max(cornerRadius, Math.min(boundsWidth - cornerRadius, x));
        float dy = y - Math.max(cornerRadius, Math.min(boundsHeight - cornerRadius, y));
        // Inside the inset rectangle dx and dy are zero, so the point hits. In a corner it hits
        // only within the radius of that corner's center. For example, width 300, height 68,
        // radius 16 and point (2,2) give dx = dy = -14, and 392 > 256 misses.
        return dx * dx + dy * dy <= cornerRadius * cornerRadius;
    }

    public TextView createTextView(int textSizeSp, int color) {
        TextView view = new TextView(activity);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        view.setTextColor(color);
        // Medium weight: API 28 and later request weight 500 directly, while older versions use
        // the sans-serif-medium family.
        view.setTypeface(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                ? Typeface.create(Typeface.DEFAULT, 500, false)
                : Typeface.create("sans-serif-medium", Typeface.NORMAL));
        view.setIncludeFontPadding(false);
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        view.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
        view.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NONE);
        // Both labels are kept out of accessibility, focus and clicks; the DrawerHandle around the
        // action carries the description and click handling.
        view.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        view.setFocusable(false);
        view.setClickable(false);
        return view;
    }
}
