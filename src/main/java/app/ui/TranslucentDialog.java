/*
 * A translucent, title-less dialog whose back press only runs the owner's onBackPressed action,
 * skipping Dialog's default cancel.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;

public final class TranslucentDialog extends Dialog {
    public final FloatingPanel o;

    public TranslucentDialog(FloatingPanel owner, Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        o = owner;
    }

    @Override public void onBackPressed() {
        o.onBackPressed.run();
    }
}
