package app.accessibility;

import android.os.Build;
import android.view.View;

/** Small accessibility helpers shared by the panels. */
public final class AccessibilityHelper {
    private AccessibilityHelper() {
    }

    /** Marks the view as a heading for screen readers (API 28+). */
    public static void markHeading(View view) {
        if (Build.VERSION.SDK_INT >= 28) view.setAccessibilityHeading(true);
    }

    public static void markAsHeading(View view) {
        markHeading(view);
    }

    /** The medium (500) weight of the default font (API 28+). */
    public static android.graphics.Typeface mediumTypeface() {
        return android.graphics.Typeface.create(android.graphics.Typeface.DEFAULT, 500, false);
    }

    /** How the window uses a display cutout (API 28+): 1 short edges, 3 always. */
    public static void setCutoutMode(android.view.WindowManager.LayoutParams params, int mode) {
        if (Build.VERSION.SDK_INT >= 28) params.layoutInDisplayCutoutMode = mode;
    }

    /** Sets what screen readers announce as the view's state (API 30+). */
    public static void setDescription(View view, CharSequence text) {
        if (Build.VERSION.SDK_INT >= 30) view.setStateDescription(text);
    }
}
