/*
 * Keeps a RootActivity weakly together with its task; close() drops both on the main thread and
 * frees the shared ConsentFlow owner slot.
 */
package app.ads;

import android.os.Looper;

import app.RootActivity;

import java.lang.ref.WeakReference;

public final class ActivityHolder implements AutoCloseable {

            public final WeakReference<RootActivity> activityRef;
            public RootActivityTask config;
            public boolean closed;

            public ActivityHolder(RootActivity activity, RootActivityTask originalCallback) {
                activityRef = new WeakReference<>(activity);
                this.config = originalCallback;
            }

            @Override
            public final void close() {
                // Closing must happen on the main thread
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    // Off the main thread the close is reposted and the call returns at once, so
                    // the fields only ever change on the main thread.
                    ConsentFlow.mainHandler.post(this::close);
                    return;
                }
                closed = true;
                config = null;
                activityRef.clear();
                // The slot is cleared only while it still holds this holder, so a newer holder
                // that replaced it stays in place.
                if (ConsentFlow.ownerRef.get() == this) {
                    ConsentFlow.ownerRef.clear();
                }
            }

    }
