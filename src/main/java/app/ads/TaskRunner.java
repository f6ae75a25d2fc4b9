package app.ads;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import java.util.function.IntConsumer;

/**
 * One Runnable for several small jobs. type picks the job, and target must be of the matching
 * class or run() throws ClassCastException. Other types treat target as an IntConsumer.
 */
public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;
    public final int arg;

    public TaskRunner(Object object, int n, int n2) {
        this.type = n2;
        this.target = object;
        this.arg = n;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AppOpenManager2 manager = (AppOpenManager2)this.target;
                // Resets only if no newer generation has started since this task was posted.
                if (this.arg == manager.generation) {
                    manager.reset();
                }
                return;
            }
            case 1: {
                Context context = (Context)this.target;
                int n = this.arg;
                try {
                    // If initialize throws, a DelayedTask of type 2 with the same generation is
                    // posted instead of waiting for the listener.
                    MobileAds.initialize(context, new InitListener2(n));
                }
                catch (RuntimeException runtimeException) {
                    ActivityChecker.handler.post(new DelayedTask(n, 2));
                }
                return;
            }
            default: {
                ((IntConsumer)this.target).accept(this.arg);
                return;
            }
        }
    }
}
