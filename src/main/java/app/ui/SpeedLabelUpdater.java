/*
 * Refreshes a seek bar's label for a new value and copies the label text into the seek bar's
 * accessibility description. Mode 0 shows the value through the percent format. Other modes format
 * the value and secondValue with the integer format into a string resource, wrapped as
 * left-to-right text so the numbers keep their order in right-to-left locales.
 */
package app.ui;

import android.text.BidiFormatter;
import android.text.TextDirectionHeuristics;
import android.widget.SeekBar;
import android.widget.TextView;

import app.accessibility.AccessibilityHelper;

import com.deluxeware.earthmoon.wp.R;

import java.text.NumberFormat;
import java.util.Locale;
import java.util.function.IntConsumer;

public final class SpeedLabelUpdater implements IntConsumer {
        public final WallpaperSettingsView host;
        public final int mode;
        public final TextView label;
        public final int secondValue;
        public final SeekBar seekBar;

        public SpeedLabelUpdater(WallpaperSettingsView h, int m, TextView l, int seconds, SeekBar s) {
            host = h;
            mode = m;
            label = l;
            secondValue = seconds;
            seekBar = s;
        }

        @Override
        public void accept(int value) {
            WallpaperSettingsView h = host;
            int m = mode;
            TextView l = label;
            if (m == 0) {
                // The value is divided by 100 first, so 50 is passed to the formatter as 0.5.
                l.setText(h.percentFormat.format(value / 100.0));
            }
            else {
                Locale lo = h.getResources().getConfiguration().locale;
                BidiFormatter bidi = BidiFormatter.getInstance(lo);

                NumberFormat nf = h.integerFormat;
                String a = nf.format(value);
                String b = nf.format(secondValue);
                // Left-to-right marks around each number keep digits and separators in order
                // inside right-to-left text.
                if (bidi.isRtlContext()) {
                    a = "\u200e" + a + "\u200e";
                    b = "\u200e" + b + "\u200e";
                }

                String output = h.getContext().getString(
                        R.string.wallpaper_settings_speed_value, a, b);
                l.setText(bidi.unicodeWrap(output, TextDirectionHeuristics.LTR));
            }
			
			// The text is read back after setText so the description matches exactly what is
			// displayed, wrapping included.
			CharSequence text = l.getText();

            AccessibilityHelper.setDescription(seekBar, text);
        }
    }
