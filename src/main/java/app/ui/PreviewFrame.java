/*
 * Vertical LinearLayout, invisible until setContent asks for it, that holds one content view and
 * clips to a rounded outline with elevation. Unless dark is set, it draws a gradient border one dp
 * wide on top of its children. onSizeChanged refreshes the bounds and gradient that dispatchDraw
 * uses. onLayout places the content itself so it extends 24dp past each edge. onDraw paints a
 * background colour only while drawBackground is set, and setContent clears that flag.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.RootActivity;

public final class PreviewFrame extends LinearLayout {
	public View content;
	public boolean drawBackground;
	public boolean dark;
	public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	public final RectF bounds = new RectF();
	public final float density;
	public LinearGradient gradient;

	public PreviewFrame(RootActivity activity) {
		super(activity);
		setOrientation(VERTICAL);
		setWillNotDraw(false);
		density = getResources().getDisplayMetrics().density;
		// Padding scales with density: at 2.0 it is 40px horizontally and 16px vertically.
		int horizontalPadding = Math.round(20f * density);
		int verticalPadding = Math.round(8f * density);
		setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
		setElevation(8f * density);
		setVisibility(View.INVISIBLE);
		setClipChildren(false);
		setClipToPadding(false);
		// setClipToOutline clips to the outline from this provider, which also hides the content
		// overhanging the edges.
		setOutlineProvider(new RoundOutlineProvider(this, 1));
		setClipToOutline(true);
	}

	public final void setContent(FrameLayout view, boolean visible) {
		// The old content is removed only if it is still a child here, because it may already have
		// moved to another parent.
		if (content != null && content.getParent() == this) removeView(content);
		content = view;
		drawBackground = false;
		if (view != null) {
			ViewParent parent = view.getParent();
			if (parent instanceof ViewGroup) ((ViewGroup) parent).removeView(view);
			// The view is put at index 0 with zero size because onLayout measures and positions it
			// directly.
			addView(view, 0, new LayoutParams(0, 0));
		}
		setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		requestLayout();
		invalidate();
	}

	@Override public void dispatchDraw(Canvas c) {
		super.dispatchDraw(c);
		if (dark) return;
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(density);
		strokePaint.setShader(gradient);
		// Inset by half the stroke so the border stays inside the bounds.
		float strokeInset = density / 2f;
		// Insetting by half the stroke keeps the whole line inside the view. Undoing it afterwards
		// stops the bounds shrinking on every frame.
		bounds.inset(strokeInset, strokeInset);
		float radius = density * 20f;
		c.drawRoundRect(bounds, radius, radius, strokePaint);
		bounds.inset(-strokeInset, -strokeInset);
	}

	@Override public void onDraw(Canvas c) {
		super.onDraw(c);
		if (!drawBackground) return;
		c.drawColor(dark ? 0xff10151d : 0xef171b22);
	}

	@Override public void onLayout(boolean layoutChanged, int left, int top, int right, int bottom) {
		super.onLayout(layoutChanged, left, top, right, bottom);
		if (content == null) return;
		// The content reaches past the frame on every side.
		int borderWidth = Math.round(24f * density);
		View child = content;
		// At density 2 the border is 48px, so a 300x200 frame gives content measured at 396x296
		// and laid out at -48,-48.
		child.measure(MeasureSpec.makeMeasureSpec(getWidth() + borderWidth * 2, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getHeight() + borderWidth * 2, MeasureSpec.EXACTLY));
		child.layout(-borderWidth, -borderWidth, getWidth() + borderWidth, getHeight() + borderWidth);
	}

	@Override public void onSizeChanged(int width, int height, int oldW, int oldH) {
		super.onSizeChanged(width, height, oldW, oldH);
		bounds.set(0, 0, width, height);
		// The gradient runs top to bottom over the new height, so it must be rebuilt on every size
		// change.
		gradient = new LinearGradient(0, 0, 0, height, 0x705f6268, 0x3044474c, Shader.TileMode.CLAMP);
	}
}
