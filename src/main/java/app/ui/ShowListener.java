/*
 * When the dialog appears, this stores a new setting_key_rate_state value and refreshes the
 * activity's UI. It does so only if host.h still refers to this dialog, host.d is false and the
 * dialog is still showing; otherwise the setting stays unchanged.
 */
package app.ui;

import android.content.DialogInterface;

import app.RootActivity;

import com.google.android.gms.internal.ads.qr0;
import com.google.android.gms.internal.consent_sdk.k6_2;

/** Wrapper listener for modal show callback. */
public final class ShowListener implements DialogInterface.OnShowListener {
    public final qr0 host;
    public final AutoDismissDialog dialog;

    public ShowListener(qr0 host, AutoDismissDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface shown) {
        RootActivity activity = (RootActivity) host.e;
        if (host.h == dialog && !host.d && dialog.isShowing()) {
            CommonHelpers.setIntSetting(activity, "setting_key_rate_state", k6_2.a(4));
            activity.refreshUi();
        }
    }
}
