/*
 * Each progress change is turned into a zoom percentage, stored under key_zoom, shown in the label
 * in the current locale's percent format, and followed by a run of onChange.
 */
package app.ui;

import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import app.ads.DeferredTask;

import com.deluxeware.earthmoon.wp.R;

import java.text.NumberFormat;

/** Wrapper listener for zoom seek callback. */
public final class ZoomSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final TextView label;
    public final DeferredTask onChange;

    public ZoomSeekListener(TextView label, DeferredTask onChange) {
        this.label = label;
        this.onChange = onChange;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Context context = seekBar.getContext();
        // Progress p gives p × 2.5 + 50, truncated. Progress 0 gives 50, 40 gives 150 (shown as
        // 150% since 1.5 is formatted), and 1 gives 52.5, truncated to 52.
        int zoomPercent = (int) (progress / 100f * 250f + 50f);
        CommonHelpers.setIntSetting(context, "key_zoom", zoomPercent);
        String percent =
                NumberFormat.getPercentInstance(context.getResources().getConfiguration().locale)
                        .format(zoomPercent / 100.0);
        label.setText(context.getString(R.string.settings_zoom_value, percent));
        // fromUser is not checked, so programmatic progress changes also store the zoom and run
        // onChange.
        onChange.run();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
