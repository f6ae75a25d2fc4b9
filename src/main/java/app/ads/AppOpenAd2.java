/*
 * Contract for a loaded app-open ad that can be checked, shown and closed.
 */
package app.ads;

import android.app.Activity;

public interface AppOpenAd2 {
    boolean canShow(Activity activity);
    boolean isReady();
    void close();

    void show(Activity activity, DelayedTask runnable);
}
