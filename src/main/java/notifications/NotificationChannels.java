package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The ISS pass alert notification channel. */
public final class NotificationChannels {
    public static final String PASS_CHANNEL_ID = "iss_pass_alerts";

    private NotificationChannels() {
    }

    /** The channel, or null while it has not been created. */
    public static NotificationChannel getChannel(NotificationManager manager) {
        return manager.getNotificationChannel(PASS_CHANNEL_ID);
    }

    public static NotificationChannel createChannel(String name) {
        return new NotificationChannel(PASS_CHANNEL_ID, name, NotificationManager.IMPORTANCE_DEFAULT);
    }
}
