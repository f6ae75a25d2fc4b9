package app.parcel;

import app.ads.AdLoadRequest;
import app.ads.LevelPlayShowListener;
import app.ads.TimeoutGate;

/**
 * A posted step for one owner, picked by kind:
 * 2 the promo banner's created request (owner an AdLoadRequest, arg the application context): runs
 *   its callback once;
 * 4 end of a LevelPlay interstitial show (owner the show listener): runs the close callback arg
 *   once, whether the show closed or failed;
 * 5 a TimeoutGate's deadline (owner the gate): if still the gate's pending task, clears the gate's
 *   callback and runs the fallback arg.
 */
public final class DelayedRunnable implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public DelayedRunnable(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                AdLoadRequest request = (AdLoadRequest) owner;
                Runnable callback = request.callback;
                request.callback = null;
                if (callback != null) {
                    callback.run();
                }
                return;
            }
            case 4: {
                LevelPlayShowListener listener = (LevelPlayShowListener) owner;
                if (listener.dismissed) {
                    return;
                }
                listener.dismissed = true;
                ((Runnable) arg).run();
                return;
            }
            case 5: {
                TimeoutGate gate = (TimeoutGate) owner;
                if (gate.pendingTask != this) {
                    return;
                }
                gate.callback = null;
                gate.pendingTask = null;
                ((Runnable) arg).run();
                return;
            }
            default:
                return;
        }
    }
}
