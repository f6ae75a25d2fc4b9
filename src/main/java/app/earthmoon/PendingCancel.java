package app.earthmoon;

import app.clouds.PendingLoad;

/**
 * Releases a superseded segment load on the main thread.
 */
public final class PendingCancel implements Runnable {
    public final PendingLoad load;
    public final int kind;

    public PendingCancel(PendingLoad load, int kind) {
        this.load = load;
        this.kind = kind;
    }

    @Override
    public final void run() {
        load.close();
    }
}
