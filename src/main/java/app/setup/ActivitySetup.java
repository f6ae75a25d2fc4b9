package app.setup;

import app.RootActivity;

/** Activity preparation run before a panel reads its preferences. */
public final class ActivitySetup {
    private ActivitySetup() {
    }

    /** Nothing is needed yet: the activity's window and preferences are ready by onCreate. */
    public static void prepare(RootActivity activity) {
    }
}
