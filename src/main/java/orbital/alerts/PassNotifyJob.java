/*
 * Posts an ISS pass notification from a plan kept in shared preferences, then reschedules itself.
 * onStartJob runs notifyNextPass, which reads the plan, the validUntil deadline and lastRise, and
 * picks the next rise within 30 minutes that has not been notified yet. It records that rise as
 * lastRise and notifiedRise, then calls post to build and show the notification. The rescheduling
 * call runs whether or not anything was posted.
 */
package orbital.alerts;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.RootActivity;
import app.util.AppHelpers;

import java.text.DateFormat;
import java.util.Date;

import notifications.NotificationChannels;

import org.json.JSONArray;

/**
 * Job 47002, scheduled 15 min before the next planned ISS pass: posts notification 47003, whose
 * tap opens the ISS (action earthmoon.OPEN_ISS_PASS, extra earthmoon.pass.rise = the stored
 * notifiedRise), then schedules the job for the pass after it.
 */
public final class PassNotifyJob extends JobService {
    public static final String ACTION_OPEN_ISS_PASS = "earthmoon.OPEN_ISS_PASS";
    public static final String EXTRA_RISE = "earthmoon.pass.rise";
    public static final int NOTIFICATION_ID = 47003;

    @Override
    public boolean onStartJob(JobParameters params) {
        // The finally block keeps the next run scheduled even when notifyNextPass throws;
        // returning false tells the system the work is already finished.
        try {
            notifyNextPass();
        } finally {
            AppHelpers.Companion.scheduleNotifyJob(this);
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /** Notifies the first planned pass not yet notified that rises within the next 30 minutes. */
    public final void notifyNextPass() {
        if (!AppHelpers.Companion.isPassAlertsActive(this)) {
            return;
        }
        SharedPreferences prefs = AppHelpers.Companion.getPrefs(this);
        long now = System.currentTimeMillis();
        if (prefs.getLong("validUntil", 0L) <= now) {
            return;
        }
        JSONArray plan;
        try {
            plan = new JSONArray(prefs.getString("plan", "[]"));
        } catch (org.json.JSONException e) {
            return;
        }
        long lastRise = prefs.getLong("lastRise", 0L);
        // The plan is a flat JSON array of groups of four: rise in ms first and elevation fourth.
        // A trailing partial group is ignored.
        for (int i = 0; i + 3 < plan.length(); i += 4) {
            long rise = plan.optLong(i);
            long elevation = plan.optLong(i + 3);
            // lastRise stops a pass from being notified twice across runs.
            if (rise <= now || rise <= lastRise) {
                continue;
            }
            // Example: at 12:00 a rise at 12:20 is posted, while one at 12:45 ends the search
            // without looking at later groups.
            if (rise - now > 30L * 60_000L) {
                return;
            }
            // Saved before posting so that a rerun skips this rise.
            prefs.edit().putLong("lastRise", rise).putLong("notifiedRise", rise).apply();
            post(rise, elevation);
            return;
        }
    }

    private void post(long rise, long elevation) {
        Intent open = new Intent(this, RootActivity.class)
                .setAction(ACTION_OPEN_ISS_PASS)
                .putExtra(EXTRA_RISE, rise)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent with the same request code,
        // so a tap carries this rise.
        PendingIntent content = PendingIntent.getActivity(this, NOTIFICATION_ID, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String time = DateFormat.getTimeInstance(DateFormat.SHORT).format(new Date(rise));
        // Notification channels exist from API 26 on.
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
                ? new Notification.Builder(this, NotificationChannels.PASS_CHANNEL_ID)
                : new Notification.Builder(this);
        Notification notification = builder
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("ISS")
                .setContentText(time + " \u00b7 " + elevation + "\u00b0")
                .setContentIntent(content)
                .setAutoCancel(true)
                .setWhen(rise)
                .setShowWhen(true)
                .build();
        NotificationManager manager = getSystemService(NotificationManager.class);
        if (manager != null && AppHelpers.Companion.canPostNotifications(this)) {
            manager.notify(NOTIFICATION_ID, notification);
        }
    }
}
