package parcel;

import app.ads.MultiCallback;
import app.earthmoon.OrbitalFeed;

/**
 * A posted orbital feed follow-up. Kind 16 (owner: the failed request's MultiCallback) retries
 * after the coverage lock was busy; kind 17 (owner: the feed) runs when the catalog's validity
 * ends. Both ask again only while the feed is ready and idle.
 */
public final class DeferredTask implements Runnable {
    public final Object owner;
    public final int kind;

    public DeferredTask(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        OrbitalFeed feed;
        if (kind == 16) {
            feed = (OrbitalFeed) ((MultiCallback) owner).filter;
            feed.retryTask = null;
        } else {
            feed = (OrbitalFeed) owner;
            feed.timeoutTask = null;
        }
        if (feed.isReady() && feed.pending == null) {
            feed.stateMachine.start();
        }
    }
}
