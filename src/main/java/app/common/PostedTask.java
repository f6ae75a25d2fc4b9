package app.common;

import android.graphics.Bitmap;

/**
 * A step posted to a view for one object, picked by kind. Kind 9: a HUD capture bitmap the overlay
 * no longer shows is recycled.
 */
public final class PostedTask implements Runnable {
    public final Object target;
    public final int kind;

    public PostedTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 9) {
            Bitmap bitmap = (Bitmap) target;
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
