/*
 * LinearLayout whose measuring depends on mode. Mode 0 forces its width to 560dp or the offered
 * size, whichever is smaller. Other modes treat the second child as a value label. They lay it out
 * beside the first child or beneath it, depending on whether its text fits.
 */
package app.ui;

import android.text.Layout;
import android.widget.LinearLayout;
import android.widget.TextView;

import wallpaper.MyWallpaper_Settings;

public final class SettingsColumn extends LinearLayout {
	public final WallpaperSettingsView owner;
	public final int mode;

	public SettingsColumn(WallpaperSettingsView owner, MyWallpaper_Settings context, int mode) {
		super(context);
		this.mode = mode;
		this.owner = owner;
	}

	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		WallpaperSettingsView settingsView;
		switch (mode) {
			case 0: super.onMeasure(MeasureSpec.makeMeasureSpec(Math.min(owner.dp(560), MeasureSpec.getSize(widthMeasureSpec)), MeasureSpec.EXACTLY), heightMeasureSpec); break;
		default:
			settingsView = owner;
			// Stack the value below the label when both do not fit on one line.
			TextView value = (TextView) getChildAt(1);
			float text = Layout.getDesiredWidth(value.getText(), value.getPaint());
			// The required width is the text, 46dp and the padding. For example, text 200px plus
			// 92px at density 2 plus 32px padding is 324, so with 300 available the column stacks
			// vertically.
			float required = text + settingsView.dp(46) + getPaddingLeft() + getPaddingRight();
			float available = MeasureSpec.getSize(widthMeasureSpec);
			int orientation = required > available ? VERTICAL : HORIZONTAL;
			setOrientation(orientation);
			LayoutParams textParams = (LayoutParams) value.getLayoutParams();
			int marginStart = orientation == VERTICAL ? 0 : settingsView.dp(10);
			int topMargin = orientation == VERTICAL ? settingsView.dp(4) : 0;
			// Layout params are written back only when the margins change, because setLayoutParams
			// requests a new layout during every measure.
			if (textParams.getMarginStart() != marginStart || textParams.topMargin != topMargin) {
				textParams.setMarginStart(marginStart);
				textParams.topMargin = topMargin;
				value.setLayoutParams(textParams);
			}
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			break;
		}
	}
}
