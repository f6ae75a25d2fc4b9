/*
 * Runs one of five actions for a PassAlertsController, chosen by mode. Modes 0–2 serve dialog
 * buttons and clear the owner's dialog reference. Modes 3 and 4 are created here as the two
 * callbacks handed to the location permission request.
 */
package app.ui;

import app.permission.PermissionGate;

/** 对话框按钮与权限请求结果的动作分发。 */
public final class DelayedAction implements Runnable {
    public final int mode;
    public final PassAlertsController owner;

    public DelayedAction(PassAlertsController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        switch (mode) {
            case 0:
                PassAlertsController controller = this.owner;
                // Clearing the dialog reference first means the owner no longer sees a dialog once
                // a button has acted.
                controller.dialog = null;
                // The "location" preference is saved as true before the permission request starts,
                // so it is stored whatever the request's outcome. apply() writes asynchronously.
                controller.prefs.edit().putBoolean("location", true).apply();
                PermissionGate.requestLocationPermission(controller.activity,
                        new DelayedAction(controller, 3), new DelayedAction(controller, 4));
                return;
            // Modes 1 and 2 behave the same: they clear the dialog and apply a false result.
            case 1:
                PassAlertsController controller2 = this.owner;
                controller2.dialog = null;
                controller2.applyResult(false);
                return;
            case 2:
                PassAlertsController controller3 = this.owner;
                controller3.dialog = null;
                controller3.applyResult(false);
                return;
            case 3:
                this.owner.requestLocation();
                return;
            // Mode 4, and any unknown mode, applies a false result without touching the dialog
            // field.
            default:
                this.owner.applyResult(false);
        }
    }
}
