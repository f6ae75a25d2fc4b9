package app.ui;

import android.widget.SeekBar;

/** Persists one speed slider; direction distinguishes horizontal from vertical speed. */
public final class SpeedSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int direction;

    /** @param direction 0 for the horizontal speed, any other value for the vertical speed */
    public SpeedSeekListener(int direction) {
        this.direction = direction;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Raw progress is stored unscaled on every change, including ones not made by the user;
        // direction only selects the key.
        if (direction == 0) {
            CommonHelpers.setIntSetting(seekBar.getContext(), "key_speed_h", progress);
        } else {
            CommonHelpers.setIntSetting(seekBar.getContext(), "key_speed_v", progress);
        }
    }

    @Override public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override public final void onStopTrackingTouch(SeekBar seekBar) {}
}
