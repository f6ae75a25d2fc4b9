// Stand-in for the Compose graphics blend-mode helper (renamed) paint.BlendModeHelper (compile stand-in: called members only).
package paint;

import android.graphics.Paint;

public final class BlendModeHelper {
    public static final BlendModeHelper INSTANCE = new BlendModeHelper();

    public void setBlendMode(Paint paint, int mode) {
    }
}
