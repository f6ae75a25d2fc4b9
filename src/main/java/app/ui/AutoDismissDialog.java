/*
 * Dialog that cancels itself the first time its window loses focus after having gained it at least
 * once.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;

public final class AutoDismissDialog extends Dialog {
    public boolean shown;

    public AutoDismissDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) shown = true;
        else if (shown) cancel();
    }
}
