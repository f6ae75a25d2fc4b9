/*
 * Records the activity window's size in pixels in two static fields: from API 30 it reads the
 * current window metrics' bounds, and on older releases the resources' display metrics. Both
 * fields stay 0 until init runs.
 */
package display;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;

/** The activity window's size in pixels, read once per init (RootActivity.onCreate). */
public final class ScreenInfo {
    public static int width;
    public static int height;

    public static void init(Activity activity) {
        if (Build.VERSION.SDK_INT >= 30) {
            Rect bounds = activity.getWindowManager().getCurrentWindowMetrics().getBounds();
            width = bounds.width();
            height = bounds.height();
        } else {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
    }
}
