package rating;

import android.content.Context;

import app.ui.CommonHelpers;

/**
 * The rate prompt's state, stored under setting_key_rate_state as 1 + its ordinal:
 * 1 counting visits, 2 due (the prompt shows once the main screen is idle), 3 answered later,
 * 4 shown, 5 done. A missing or unknown value reads as 1.
 */
public final class RatePolicy {
    public static final int COUNTING = 1;
    public static final int DUE = 2;
    public static final int DONE = 5;

    private RatePolicy() {
    }

    public static int getState(Context context) {
        int stored = CommonHelpers.readSettingInt(context, "setting_key_rate_state");
        return stored >= COUNTING && stored <= DONE ? stored : COUNTING;
    }
}
