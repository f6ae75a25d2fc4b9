package anim;

/**
 * The orbital feed's animation (OrbitalFeed.animation). A touch on the globe stops it unless the
 * feed is locked (app/callbacks/TouchDispatcher).
 */
public final class FeedAnimation {
    public volatile boolean running;

    public void cancel() {
        running = false;
    }

    /** Back to the start state; running is the only state it holds. */
    public void reset() {
        running = false;
    }
}
