/*
 * Handles a failed feed fetch. It acts only if the request is still the feed's pending one and not
 * cancelled, the feed is ready, and enabledMask still equals the captured token. It then clears
 * the pending request and answers an undelivered listener with null. It logs the reason with the
 * repository's cache state, updates the scheduler and runs the render sink, and possibly queues a
 * retry.
 */
package app.earthmoon;

import android.util.Log;

import app.ads.MultiCallback;
import app.bootstrap.SourceStatus;
import dispatch.FeedHandle;
import parcel.DeferredTask;

public final class FeedFailureTask implements Runnable {
    public final MultiCallback feed;
    public final FeedRequest request;
    public final int token;
    public final FeedHandle listener;
    public final String reason;
    public final int attempt;

    public FeedFailureTask(MultiCallback feed, FeedRequest request, int token, FeedHandle listener, String reason, int attempt) {
        this.feed = feed;
        this.request = request;
        this.token = token;
        this.listener = listener;
        this.reason = reason;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        MultiCallback feed = this.feed;
        FeedRequest request = this.request;
        int token = this.token;
        FeedHandle listener = this.listener;
        String reason = this.reason;
        int attempt = this.attempt;
        OrbitalFeed of = (OrbitalFeed) feed.filter;
        if (of.pending != request || request.cancelled || !of.isReady()) {
            return;
        }
        OrbitalFeed of2 = (OrbitalFeed) feed.filter;
        if (of2.enabledMask != token) {
            return;
        }
        of2.pending = null;
        if (!request.delivered && listener != null) {
            listener.complete(null);
        }
        // A busy source is retried a limited number of times; any other failure is final.
        boolean retry = "COVERAGE_BUSY".equals(reason) && ((OrbitalFeed) feed.filter).failures++ < 20;
        if (!retry) {
            ((OrbitalFeed) feed.filter).failed = true;
        }
        SourceStatus cs = ((OrbitalFeed) feed.filter).storage.cacheState;
        String str = reason + ":" + attempt + " source=" + cs.source + " failure=" + cs.reason + " retryAt=" + cs.cooldownUntil;
        Log.w("OrbitalFeed", str);
        ((OrbitalFeed) feed.filter).stateMachine.update();
        ((OrbitalFeed) feed.filter).sink.run();
        // The retry is stored in retryTask so cancelPending can remove it before its 250 ms delay
        // ends.
        if (retry) {
            DeferredTask task = new DeferredTask(feed, 16);
            ((OrbitalFeed) feed.filter).retryTask = task;
            ((OrbitalFeed) feed.filter).handler.postDelayed(task, 250L);
        }
    }
}
