package app.tasks;

import app.ui.MapOverlay;

/**
 * Target of the map-loaded callback: the overlay generation and viewport version a camera move
 * was sent for, with the layout snapshot it was computed from. Stale ones are ignored.
 */
public final class SnapshotTask {
    public final Object owner;
    public final MapOverlay controller;
    public final long generation;
    public final long viewportVersion;
    public final int[] expectedColors;
    public final int kind;

    public SnapshotTask(Object owner, MapOverlay controller, long generation, long viewportVersion, int[] expectedColors, int kind) {
        this.owner = owner;
        this.controller = controller;
        this.generation = generation;
        this.viewportVersion = viewportVersion;
        this.expectedColors = expectedColors;
        this.kind = kind;
    }
}
