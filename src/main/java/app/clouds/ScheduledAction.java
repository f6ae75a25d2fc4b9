/*
 * Defers a CloudCache call, along with the time it was scheduled for: kind 0 loads the catalog and
 * any other kind refreshes, both receiving timeMs.
 */
package app.clouds;

public final class ScheduledAction implements Runnable {
    public ScheduledAction(CloudCache cloudTextureManager, long timeMs, int kind) {
        this.kind = kind;
        this.owner = cloudTextureManager;
        this.timeMs=timeMs;
    }
    public final long timeMs;
    public final int kind;
    public final CloudCache owner;

    @Override
    public final void run() {
        // Any kind other than 0, negative values included, falls through to refresh.
        switch (this.kind) {
            case 0:
                this.owner.loadCatalog(this.timeMs);
                return;
            default:
                this.owner.refresh(this.timeMs);
                return;
        }
    }
}
