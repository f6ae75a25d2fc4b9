/*
 * Turns pass alerts on or off after checking the location and notification permissions, and keeps
 * the settings switch in sync. requestLocation and requestNotificationPermission both end in
 * applyResult. That method stores the outcome, clears the request markers kept in a private
 * preferences file and, when the settings screen is resumed, shows a toast. pending and requestId
 * track one in-flight location request; stopLocation cancels it and close blocks later work.
 */
package app.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.widget.Switch;
import android.widget.Toast;

import app.callbacks.CloseAction;
import app.dispatch.LocationRequestCallback;
import app.location.LocationProvider;
import app.util.AppHelpers;

import com.deluxeware.earthmoon.wp.R;

import app.permission.PermissionGate;

import wallpaper.MyWallpaper_Settings;

public final class PassAlertsController implements AutoCloseable {
    private static final String REQUESTED_LOCATION = "location";
    private static final String REQUESTED_NOTIFICATION = "notification";

    public final MyWallpaper_Settings activity;
    public final CloseAction settingsHolder;
    public final SharedPreferences prefs;
    /**
     * pending covers an in-flight location request; closed is set by close and makes later
     * requests and toasts return early.
     */
    public boolean pending, closed;
    public Switch toggle;
    public Dialog dialog;
    public OneShotLocationListener locationListener;
    public long requestId;

    public PassAlertsController(MyWallpaper_Settings owner, CloseAction settingsHolder) {
        activity = owner;
        this.settingsHolder = settingsHolder;
        prefs = owner.getSharedPreferences("earthmoon.pass_alerts.permissions.v1",
                Context.MODE_PRIVATE);
    }

    public void requestLocation() {
        // Ignored while closed, while a request is in flight, or when the settings screen is not
        // resumed.
        if (closed || pending || !((MyWallpaper_Settings) settingsHolder.target).resumed) return;
        if (!PermissionGate.hasLocationPermission(activity)) {
            applyResult(false);
            return;
        }
        pending = true;
        refreshSwitch();
        // Each request gets a new id; stopLocation also increments requestId, so an earlier
        // callback's id no longer matches it.
        final long id = ++requestId;
        try {
            locationListener = LocationProvider.requestUpdate(activity,
                    new LocationRequestCallback(this, id, 2));
        } catch (RuntimeException ignored) {
            // If requestUpdate throws, pending is cleared and alerts are disabled.
            pending = false;
            applyResult(false);
        }
    }

    public void requestNotificationPermission() {
        if (closed) return;
        // Before Android 13 there is no runtime notification permission, so the result depends
        // only on whether notifications can be posted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU
                || activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED) {
            applyResult(AppHelpers.canPostNotifications(activity));
            return;
        }
        // Marks the request as pending until the permission result arrives.
        prefs.edit().putBoolean(REQUESTED_NOTIFICATION, true).apply();
        // PermissionGate.requesting is set before the system request and cleared again if that
        // request throws.
        PermissionGate.requesting = true;
        refreshSwitch();
        try {
            activity.requestPermissions(
                    new String[]{Manifest.permission.POST_NOTIFICATIONS},
                    61536);
        } catch (RuntimeException ignored) {
            PermissionGate.requesting = false;
            applyResult(false);
        }
    }

    public void applyResult(boolean granted) {
        // Both markers are cleared whatever the outcome, which re-enables the switch unless a
        // location request is still pending.
        prefs.edit()
                .putBoolean(REQUESTED_LOCATION, false)
                .putBoolean(REQUESTED_NOTIFICATION, false)
                .apply();
        AppHelpers.setAlertsEnabled(activity, granted);
        refreshSwitch();
        if (closed || !((MyWallpaper_Settings) settingsHolder.target).resumed) return;
        boolean enabled = AppHelpers.getPrefs(activity).getBoolean("enabled", false);
        // The message follows the stored enabled flag after setAlertsEnabled, not the granted
        // argument itself.
        Toast.makeText(activity, enabled
                        ? R.string.onboarding_notifications_enabled
                        : R.string.onboarding_notifications_unavailable,
                Toast.LENGTH_LONG).show();
    }

    public void stopLocation() {
        requestId++;
        final OneShotLocationListener l = locationListener;
        if (l != null) {
            // done guards against tearing the listener down twice; the timeout is removed before
            // the updates are.
            if (!l.done) {
                l.done = true;
                l.handler.removeCallbacks(l.timeoutTask);
                LocationManager manager = l.locationManager;
                if (manager != null) {
                    try {
                        manager.removeUpdates(l);
                    } catch (RuntimeException ignored) {
                    }
                }
            }
            locationListener = null;
        }
        // The switch is not refreshed here; a later refreshSwitch or applyResult picks up the
        // cleared pending flag.
        pending = false;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void refreshSwitch() {
        if (toggle != null) {
            toggle.setChecked(AppHelpers.getPrefs(activity).getBoolean("enabled", false));
            toggle.setEnabled(!pending && !prefs.getBoolean(REQUESTED_NOTIFICATION, false));
        }
    }

    @Override
    public void close() {
        closed = true;
        stopLocation();
        // With toggle null, refreshSwitch does nothing after close.
        toggle = null;
    }
}
