package c9;

import android.content.res.Resources;

/** dp to pixel conversion with the system display density (no Context needed). */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    /** Example: 18 dp at density 2.625 is 47.25, which rounds to 47 px. */
    public static int dpToPx(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
