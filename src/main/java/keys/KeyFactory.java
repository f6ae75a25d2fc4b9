package keys;

import timing.WallClock;

/** Holds one small function per kind; kind 24 is the wall clock. */
public final class KeyFactory implements WallClock {
    public final int kind;

    public KeyFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    /** DataStore preferences' stringSetKey, merged here by the optimiser (compile stand-in). */
    public static preferences.PrefKey stringSetKey(String name) {
        return null;
    }
}
