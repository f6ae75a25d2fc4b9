/*
 * PixelCopy completion listener: on success it runs the AdSession2 task, which composites,
 * recycles and delivers by itself; on failure it recycles the bitmap and delivers null.
 */
package app.ui;

import android.graphics.Bitmap;
import android.view.PixelCopy;

public final class PixelCopyCallback implements PixelCopy.OnPixelCopyFinishedListener {
	public final AdSession2 task;
	public final Bitmap bitmap;
	public final BitmapTarget callback;

	public PixelCopyCallback(AdSession2 task, Bitmap bitmap, BitmapTarget callback) {
		this.task = task;
		this.bitmap = bitmap;
		this.callback = callback;
	}

	@Override public void onPixelCopyFinished(int result) {
		if (result == PixelCopy.SUCCESS) {
			task.run();
			return;
		}
		bitmap.recycle();
		callback.deliver(null);
	}
}
