package ui;

import app.RootActivity;

/** Tries the info screen's next opening step again, counting the attempt. */
public final class InfoRetry implements Runnable {
    public final RootActivity activity;
    public final int generation;
    public final int attempt;

    public InfoRetry(RootActivity activity, int generation, int attempt) {
        this.activity = activity;
        this.generation = generation;
        this.attempt = attempt;
    }

    @Override
    public final void run() {
        activity.openInfoStep(generation, attempt + 1);
    }
}
