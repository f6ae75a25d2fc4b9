package dispatch;

import app.earthmoon.FeedRequest;
import app.earthmoon.OrbitalFeed;

/**
 * The handle of one orbital feed request (kind 22): running it cancels the request while it is
 * still the feed's pending one.
 */
public final class FeedHandle implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public FeedHandle(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public void run() {
        OrbitalFeed feed = (OrbitalFeed) owner;
        if (feed.pending == (FeedRequest) arg) {
            feed.cancelPending();
        }
    }

    /** Receives the request's result; the cancel handle (kind 22) takes none. */
    public void complete(Object result) {
    }
}
