/*
 * Puts a previously captured bitmap of one view back into a fresh, scaled-down snapshot of its
 * parent and hands the result to the callback. It first checks that the capture count still equals
 * the session token, that ScreenCapture.canCapture passes, and that the parent and view sizes and
 * visibility are unchanged. It then walks up from the view to the parent and draws the parent into
 * a new bitmap. Next it maps the view's bounds into parent coordinates through each ancestor's
 * offset, scroll and transform, draws the source bitmap there, and calls
 * ScreenCapture.drawChildren. The source is recycled and the callback is called on every path,
 * with null when any check or step fails.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.RootActivity;

import java.util.ArrayList;

public final class AdSession2 implements Runnable {
	public final int parentWidth;
	public final RootActivity activity;
	public final ViewGroup parent;
	public final int viewWidth;
	public final View view;
	public final long token;
	public final BitmapTarget callback;
	public final int sampleSize;
	public final Bitmap bitmap;
	public final int viewHeight;
	public final int parentHeight;

	public AdSession2(long token, RootActivity activity, RelativeLayout parent, int parentWidth, int parentHeight, View view, int viewWidth, int viewHeight, Bitmap bitmap, int sampleSize, BitmapTarget callback) {
		super();
		this.token = token;
		this.activity = activity;
		this.parent = parent;
		this.parentWidth = parentWidth;
		this.parentHeight = parentHeight;
		this.view = view;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		this.bitmap = bitmap;
		this.sampleSize = sampleSize;
		this.callback = callback;
	}

	@Override public void run() {
		// A token that no longer equals the current capture count means this session is stale, so
		// it delivers null.
		long ticket = ScreenCapture.captureCount;
		Bitmap source = bitmap;
		Bitmap result = null;
		// The sizes recorded at capture time must still match, or the source bitmap would no
		// longer line up with the view.
		if (token == ticket && ScreenCapture.canCapture(activity, parent) && parent.getWidth() == parentWidth && parent.getHeight() == parentHeight && view.getWidth() == viewWidth && view.getHeight() == viewHeight && view.isShown()) {
			ArrayList<View> path = new ArrayList<>();
			View current = view;
			while (true) {
				if (current == parent) {
					Bitmap target = null;
					int[] size = ScreenCapture.computeScaledSize(parent.getWidth(), parent.getHeight(), sampleSize);
					try {
						target = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_8888);
						Canvas canvas = new Canvas(target);
						// The canvas scale maps full-size parent coordinates onto the smaller
						// bitmap, for example 540/1080 = 0.5 on each axis if size is 540x960 for a
						// 1080x1920 parent.
						canvas.scale(size[0] / (float) parent.getWidth(), size[1] / (float) parent.getHeight());
						parent.draw(canvas);
						// Map the captured view's bounds into the parent's coordinates.
						Matrix matrix = new Matrix();
						View scrollParent = parent;
						for (View node : path) {
							// The path runs from the parent's child down to the view, so each
							// pre-operation nests the next view's offset (its position minus the
							// enclosing group's scroll) and its own transform inside the previous
							// ones.
							matrix.preTranslate(node.getLeft() - scrollParent.getScrollX(), node.getTop() - scrollParent.getScrollY());
							matrix.preConcat(node.getMatrix());
							// The scroll that applies to the next node's position is the one of
							// the nearest ViewGroup passed so far, starting with the parent.
							if (node instanceof ViewGroup) scrollParent = (ViewGroup) node;
						}
						int save = canvas.save();
						canvas.concat(matrix);
						Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
						// The source is stretched to the view's current width and height, so a
						// sampled-down capture fills the view's bounds.
						canvas.drawBitmap(source, null, new Rect(0, 0, view.getWidth(), view.getHeight()), paint);
						canvas.restoreToCount(save);
						// drawChildren is called after the restore, so it draws in plain parent
						// coordinates rather than through the view matrix.
						ScreenCapture.drawChildren(canvas, parent, path, 0);
						result = target;
					} catch (OutOfMemoryError | RuntimeException error) {
						// A failed allocation or draw frees the partly made bitmap and leaves
						// result null.
						if (target != null) target.recycle();
					}
					break;
				}
				path.add(0, current);
				// If the chain leaves the view hierarchy before reaching the parent, the view is
				// not inside it and result stays null.
				if (!(current.getParent() instanceof View)) break;
				current = (View) current.getParent();
			}
		}
		// The source is freed on every path, so callers must not use it after run.
		source.recycle();
		callback.deliver(result);
	}
}
