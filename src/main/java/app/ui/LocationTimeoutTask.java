/*
 * Deferred step of a location permission wait. It acts only while the controller is alive and
 * requestId still equals currentRequest, so callbacks for older requests are dropped. Mode 0
 * continues with a location request. Any other mode reports location as unavailable.
 */
package app.ui;

import com.deluxeware.earthmoon.wp.R;

/** 定位相关的回调：仍是当前请求时清除等待状态，再继续定位或给出提示。 */
public final class LocationTimeoutTask implements Runnable {
    public final int mode;
    public final LocationController owner;
    public final long requestId;

    public LocationTimeoutTask(LocationController owner, long requestId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                LocationController controller = this.owner;
                // Both branches clear permissionPending only for the current request; a stale task
                // leaves every flag untouched.
                if (!controller.destroyed && this.requestId == controller.currentRequest) {
                    controller.permissionPending = false;
                    if (controller.isActive()) {
                        controller.requestLocation(true);
                        return;
                    } else {
                        // When the activity can't act now, the enable is deferred. onResume sees
                        // enablePending and calls requestLocation(true); meanwhile the switch
                        // stays disabled.
                        controller.enablePending = true;
                        controller.refreshSwitch();
                        return;
                    }
                }
                return;
            default:
                LocationController controller2 = this.owner;
                if (!controller2.destroyed && this.requestId == controller2.currentRequest) {
                    controller2.permissionPending = false;
                    // The switch is refreshed before the toast because clearing permissionPending
                    // can re-enable it.
                    controller2.refreshSwitch();
                    if (controller2.isActive()) {
                        controller2.showToast(R.string.location_unavailable);
                        return;
                    } else {
                        // The toast is deferred; onResume shows it and clears the flag once the
                        // activity is active again.
                        controller2.unavailablePending = true;
                        return;
                    }
                }
                return;
        }
    }
}
