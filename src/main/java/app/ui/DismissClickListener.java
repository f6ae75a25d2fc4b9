/*
 * Click handler that closes a dialog and then runs an optional follow-up action.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Runnable afterDismiss;
    public final int mode;

    public DismissClickListener(Dialog dialog, Runnable runnable, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.afterDismiss = runnable;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal comes first, so the follow-up runs with the dialog already closed; a null
        // runnable just skips that step.
        dialog.dismiss();
        if (afterDismiss != null) {
            afterDismiss.run();
        }
    }
}
