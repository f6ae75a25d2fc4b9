/*
 * When the dialog closes, this clears host.h, lifts the activity's overlay suspension and
 * refreshes its UI. This happens only if host.h still refers to this listener's dialog, so
 * dismissing a dialog that has since been replaced changes nothing.
 */
package app.ui;

import android.content.DialogInterface;

import app.RootActivity;

import com.google.android.gms.internal.ads.qr0;

/** Wrapper listener for modal dismissal callback. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final qr0 host;
    public final AutoDismissDialog dialog;

    public DismissListener(qr0 host, AutoDismissDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        RootActivity activity = (RootActivity) host.e;
        if (host.h == this.dialog) {
            host.h = null;
            activity.setOverlaySuspended(false);
            activity.refreshUi();
        }
    }
}
