package app.settings;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.deluxeware.earthmoon.wp.R;

/** View helpers of the settings panel and the info screen. */
public final class SettingsHelper {
    private SettingsHelper() {
    }

    /** Text size in sp, so the rows follow the user's font scale. */
    public static void applyTextSize(TextView view, float sizeSp) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Info-screen relayout: content shorter than the scroll frame is centred vertically, taller
     * content scrolls from the top. Nothing changes before the frame has been laid out.
     */
    public static void update(View infoRoot) {
        if (infoRoot == null) return;
        View frame = infoRoot.findViewById(R.id.info_scroll_frame);
        View content = infoRoot.findViewById(R.id.info_content);
        if (frame == null || content == null || frame.getHeight() <= 0) return;
        int height = frame.getHeight() - frame.getPaddingTop() - frame.getPaddingBottom();
        if (content instanceof LinearLayout) {
            ((LinearLayout) content).setGravity(android.view.Gravity.CENTER_VERTICAL);
        }
        // Set only when it differs, so a layout pass does not request another one.
        if (content.getMinimumHeight() != height) content.setMinimumHeight(height);
    }
}
