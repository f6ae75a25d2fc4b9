package app.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.HashMap;

import app.ui.PermissionRequestTask;

/**
 * The app's runtime-permission gate for location (request code 61534). One gate is attached to the
 * resumed activity; a location request keeps its granted and denied actions until the result
 * arrives in onPermissionResult.
 */
public final class PermissionGate {
    public static final int LOCATION_REQUEST = 61534;

    public static PermissionGate instance;
    /** True while a runtime permission dialog of this app is expected on screen. */
    public static boolean requesting;

    public final Activity host;
    public Runnable pendingAction;
    public final HashMap<Integer, Runnable> pendingCallbacks = new HashMap<>();
    public final HashMap<Integer, Runnable> pendingResults = new HashMap<>();

    public PermissionGate(Activity host) {
        this.host = host;
    }

    public static void attach(Activity activity) {
        if (instance == null || instance.host != activity) instance = new PermissionGate(activity);
    }

    public static void detach(Activity activity) {
        PermissionGate gate = instance;
        if (gate == null || gate.host != activity) return;
        if (gate.pendingAction != null) gate.host.getWindow().getDecorView().removeCallbacks(gate.pendingAction);
        instance = null;
        requesting = false;
    }

    public static boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Permission granted and location turned on in the system settings. */
    public static boolean canUseLocation(Context context) {
        if (!hasLocationPermission(context)) return false;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            return manager != null && manager.isLocationEnabled();
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Asked before, refused, and the system no longer shows the dialog ("don't ask again"). */
    public static boolean isLocationBlocked(Activity activity) {
        return !hasLocationPermission(activity) && askedPrefs(activity).getBoolean("location", false)
                && !activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static SharedPreferences askedPrefs(Context context) {
        return context.getSharedPreferences("earthmoon.pass_alerts.permissions.v1", Context.MODE_PRIVATE);
    }

    /**
     * Runs granted at once when the permission is held; otherwise asks for it and runs granted or
     * denied on the result. Without an attached gate for this activity, or while another request
     * is on screen, denied runs.
     */
    public static void requestLocationPermission(Activity activity, Runnable granted, Runnable denied) {
        if (hasLocationPermission(activity)) {
            if (granted != null) granted.run();
            return;
        }
        attach(activity);
        PermissionGate gate = instance;
        if (requesting || activity.isFinishing() || activity.isDestroyed()) {
            // The request already on screen keeps its own actions.
            if (denied != null) activity.runOnUiThread(denied);
            return;
        }
        requesting = true;
        askedPrefs(activity).edit().putBoolean("location", true).apply();
        gate.pendingCallbacks.put(LOCATION_REQUEST, granted);
        gate.pendingResults.put(LOCATION_REQUEST, denied);
        gate.pendingAction = new PermissionRequestTask(gate, denied, 1);
        activity.getWindow().getDecorView().post(gate.pendingAction);
    }

    /** Delivers a permission result to the waiting location request, if any. */
    public static void onPermissionResult(Activity activity, int requestCode) {
        PermissionGate gate = instance;
        if (requestCode != LOCATION_REQUEST || gate == null || gate.host != activity) return;
        requesting = false;
        gate.pendingAction = null;
        Runnable granted = gate.pendingCallbacks.remove(LOCATION_REQUEST);
        Runnable denied = gate.pendingResults.remove(LOCATION_REQUEST);
        Runnable next = hasLocationPermission(activity) ? granted : denied;
        if (next != null) next.run();
    }

    /** Ends a request that could not be shown and runs its denied action on the main thread. */
    public static void runFallback(Runnable fallback) {
        requesting = false;
        PermissionGate gate = instance;
        if (gate != null) {
            gate.pendingAction = null;
            gate.pendingCallbacks.remove(LOCATION_REQUEST);
            gate.pendingResults.remove(LOCATION_REQUEST);
        }
        if (fallback == null) return;
        if (gate != null) gate.host.runOnUiThread(fallback);
        else fallback.run();
    }
}
