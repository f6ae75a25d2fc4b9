/*
 * Drives a location switch. requestLocation checks activity state and permission, cancels any
 * earlier listener and registers a one-shot listener through LocationProvider; cancelRequest
 * removes that listener. Each request gets a generation number from requestCount so superseded
 * callbacks can be told apart, and LocationTimeoutTask checks its id against currentRequest. Three
 * pending flags carry work across a pause, and onResume resolves them. refreshSwitch takes the
 * checked state from the stored setting and keeps the switch disabled while a listener or any wait
 * is outstanding.
 */
package app.ui;

import android.app.Activity;
import android.location.LocationManager;
import android.widget.Switch;
import android.widget.Toast;

import com.deluxeware.earthmoon.wp.R;

import java.util.function.BooleanSupplier;

import app.location.LocationProvider;
import orbit.OrbitCalculator;
import app.permission.PermissionGate;

/**
 * 位置开关控制器：管理定位请求、权限等待与提示，并用请求代际让过期回调失效。
 */
public final class LocationController {
    /**
     * Null until a switch is bound; refreshSwitch does nothing while it is null.
     */
    public Switch switchView;
    public OneShotLocationListener activeListener;
    // 单调递增的定位请求代际；每次重新查询或取消都会让旧回调失效。
    public long requestCount;
    // 与延迟回调比对的请求代际。
    public long currentRequest;
    /**
     * Once set, isActive returns false and refreshSwitch stops touching the view.
     */
    public boolean destroyed;
    /**
     * These three flags record work deferred while the activity can't act. Each one also keeps the
     * switch disabled except unavailablePending, which only queues a toast.
     */
    public boolean permissionPending;
    public boolean enablePending;
    public boolean unavailablePending;
    public final Activity activity;
    public final BooleanSupplier enabledCheck;

    /** @param enabledCheck 额外判定是否仍允许处理定位结果。 */
    public LocationController(Activity activity, BooleanSupplier enabledCheck) {
        this.activity = activity;
        this.enabledCheck = enabledCheck;
    }

    /** 判定当前 Activity 是否仍允许接收定位结果，避免旧查询更新销毁对象。 */
    public final boolean isActive() {
        // Checks run cheapest first; enabledCheck is consulted only while the controller and
        // activity are still alive.
        if (destroyed || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        return enabledCheck.getAsBoolean();
    }

    /** 仅在仍然活跃时显示提示。 */
    public final void showToast(int messageRes) {
        if (isActive()) {
            Toast.makeText(activity, messageRes, Toast.LENGTH_LONG).show();
        }
    }

    /** 注销未完成的定位请求并使其异步回调失效。 */
    public final void cancelRequest() {
        // The counter advances even when no listener exists, so any id handed out earlier no
        // longer matches the current generation.
        requestCount++;
        OneShotLocationListener listener = activeListener;
        if (listener != null) {
            // The done flag limits removal to a single attempt. removeUpdates errors are
            // swallowed so the switch still gets refreshed.
            if (!listener.done) {
                listener.done = true;
                listener.handler.removeCallbacks(listener.timeoutTask);
                LocationManager locationManager = listener.locationManager;
                if (locationManager != null) {
                    try {
                        locationManager.removeUpdates(listener);
                    } catch (RuntimeException ignored) {
                    }
                }
            }
            activeListener = null;
        }
        // The switch is refreshed after activeListener is cleared, which re-enables it unless a
        // wait flag is still set.
        refreshSwitch();
    }

    /** Activity 重新进入前台后处理权限和待处理状态。 */
    public final void onResume() {
        if (!isActive()) {
            return;
        }
        // A permission wait that ends with the permission still missing becomes an unavailable
        // notice. That notice is shown just below, before any deferred enable runs.
        if (permissionPending && !PermissionGate.hasLocationPermission(activity)) {
            permissionPending = false;
            unavailablePending = true;
        }
        if (unavailablePending) {
            unavailablePending = false;
            showToast(R.string.location_unavailable);
        }
        // A deferred enable returns after requestLocation, which refreshes the switch itself.
        if (enablePending) {
            enablePending = false;
            requestLocation(true);
            return;
        }
        refreshSwitch();
    }

    /** 发起一次新的定位请求；不可用时刷新开关并按需提示。 */
    public final void requestLocation(boolean showProgress) {
        // Without an active activity or usable location, the switch is refreshed to its current
        // setting and a toast is shown only for user-visible requests.
        if (!isActive() || !PermissionGate.canUseLocation(activity)) {
            refreshSwitch();
            if (showProgress) {
                showToast(R.string.location_unavailable);
            }
            return;
        }
        cancelRequest();
        // cancelRequest has already advanced the counter once, so each request advances it by two.
        // Example: from 0, cancel makes 1 and this request's id is 2. Any later cancel or request
        // moves the counter past 2.
        long request = ++requestCount;
        if (showProgress) {
            showToast(R.string.location_acquiring);
        }
        try {
            activeListener = LocationProvider.requestUpdate(activity,
                    new LocationResultListener(this, request, showProgress));
            // Refreshing after activeListener is assigned disables the switch while the request is
            // in flight.
            refreshSwitch();
        } catch (RuntimeException ignored) {
            // If registration throws, the listener stays null, so the switch becomes enabled again
            // and the failure is reported only for requests that showed progress.
            activeListener = null;
            refreshSwitch();
            if (showProgress) {
                showToast(R.string.location_unavailable);
            }
        }
    }

    /** 按当前设置刷新开关的选中态，并在请求或等待期间禁用开关。 */
    public final void refreshSwitch() {
        if (switchView == null || destroyed) {
            return;
        }
        // The checked state comes from the stored location setting, not from whether a request is
        // running.
        switchView.setChecked(OrbitCalculator.isLocationEnabled(activity));
        switchView.setEnabled(activeListener == null && !permissionPending && !enablePending);
    }
}
