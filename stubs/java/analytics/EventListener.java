// Stand-in for the Play services AppMeasurement OnEventListener (renamed) analytics.EventListener (compile stand-in: called members only).
package analytics;

import android.os.Bundle;

public interface EventListener {
    void onEvent(long time, Bundle params, String origin, String name);

    default void onEvent(Bundle params, String name) {
    }
}
