package app.ads;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The identity of one AdMob app-open load (attempt id, application context, activity), read by
 * AppOpenLoadCallback when the answer arrives.
 */
public final class AdLoadCallback {
    public final int id;
    public final Context context;
    public final WeakReference ref;

    public AdLoadCallback(int id, Context context, WeakReference ref) {
        this.id = id;
        this.context = context;
        this.ref = ref;
    }
}
