/*
 * A ScrollView whose onMeasure caps its size by mode. Mode 0 sizes itself to a CloudCache dialog
 * width, mode 1 limits height to an Activity's usable screen, and other modes build a height limit
 * from a qr0 target. The second constructor fixes mode 1.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

import app.RootActivity;

import app.ui.CommonHelpers;

import com.google.android.gms.internal.ads.qr0;

public final class SizedScrollView extends ScrollView {
	public final Object target;
	public final int mode;

	public SizedScrollView(int mode, Context context, Object target) {
		super(context);
		this.mode = mode; this.target = target;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		switch (mode)
		{
			case 0:
				int maxHeight=View.MeasureSpec.getSize(heightMeasureSpec);
				// Width is exactly 560 scaled by toPixels or the available width, whichever is
				// smaller. Height may grow up to half the offered height, e.g. 800 px of a 1600 px
				// spec.
				super.onMeasure(
						View.MeasureSpec.makeMeasureSpec(
								Math.min(((CloudCache)target).toPixels(560), View.MeasureSpec.getSize(widthMeasureSpec)),
								View.MeasureSpec.EXACTLY),
						View.MeasureSpec.makeMeasureSpec(maxHeight / 2, View.MeasureSpec.AT_MOST));
				break;
			case 1:
				// The default limit is the window height minus 48 dp. A RootActivity instead
				// subtracts its top and bottom insets and 48 dp from mainScreen's height.
				int wrapHeight=((Activity)target).getWindow().getDecorView().getHeight()-CommonHelpers.dpToPx((Activity)target, 48);
				Activity activity=(Activity)target;
				if (activity instanceof RootActivity) {
					RootActivity root=(RootActivity)activity;
					wrapHeight=root.mainScreen.getHeight()-root.insetTop-root.insetBottom-CommonHelpers.dpToPx((Activity)target, 48);
				}
				// The limit never drops below 48 dp, so a short or not yet laid out screen still
				// gives a positive AT_MOST size.
				super.onMeasure(widthMeasureSpec,
						View.MeasureSpec.makeMeasureSpec(
								Math.max(CommonHelpers.dpToPx((Activity) target, 48), wrapHeight),
								View.MeasureSpec.AT_MOST));
				break;
			default:
				super.onMeasure(widthMeasureSpec,
						View.MeasureSpec.makeMeasureSpec(
								Math.max(((qr0)target).c(48),
										((RootActivity)((qr0)target).e).mainScreen.getHeight()-((RootActivity)((qr0)target).e).insetTop-((RootActivity)((qr0)target).e).insetBottom-((qr0)target).c(48)),
								View.MeasureSpec.AT_MOST));
				break;
		}
	}

	public SizedScrollView(Activity activity, Activity target) {
		super(activity);
		this.mode = 1; this.target = target;
	}
}
