// Stand-in for the Compose graphics Paint conversions (renamed) paint.PaintConversions (compile stand-in: called members only).
package paint;

import android.graphics.PorterDuff;

public final class PaintConversions {
    public static int toArgb(long color) {
        return 0;
    }

    public static PorterDuff.Mode toPorterDuffMode(int mode) {
        return PorterDuff.Mode.SRC_OVER;
    }
}
