/*
 * Holds one mission export to a Surface together with its release and completion callbacks.
 * releaseAllSurfaces detaches each bound export's native surface by passing a null surface and
 * zero size to missionSurface, and releases the export only when that call returns true. release
 * runs releaseAction once under the object lock and drops the export from activeExports; finish
 * stops the export and runs completeAction unless it already ran.
 */
package opengl;

import android.view.Surface;

import app.earthmoon.GestureState;

import app.ui.DeferredAction2;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MissionExport {
    public static final Set<MissionExport> activeExports = Collections.newSetFromMap(new ConcurrentHashMap<>());
    public final Surface surface;
    public final int width;
    public final int height;
    public final long missionTag;
    public final long timeout;
    public final int bodyMode;
    public final DeferredAction2 releaseAction;
    public final DeferredAction2 completeAction;
    public int frameIndex;
    public volatile boolean surfaceBound;
    public volatile boolean released;
    public long surfaceHandle;
    public long startTime;
    public boolean endNotified;

    public static void releaseAllSurfaces() {
        for (MissionExport export : activeExports) {
            if (export.surfaceBound && NativeRenderer.missionSurface(export.surfaceHandle, null, 0, 0, export.missionTag)) {
                export.surfaceHandle = 0;
                export.release();
            }
        }
    }

    public volatile boolean stopped;
    public final GestureState gate = new GestureState();

    public MissionExport(Surface surface, int width, int height, long missionTag, long timeout, int bodyMode, DeferredAction2 releaseAction, DeferredAction2 completeAction) {
        // Only body modes 0 and 1 are accepted.
        if (bodyMode != 0 && bodyMode != 1) {
            throw new IllegalArgumentException("export body");
        }
        this.surface = surface;
        this.width = width;
        this.height = height;
        this.missionTag = missionTag;
        this.timeout = timeout;
        this.bodyMode = bodyMode;
        this.releaseAction = releaseAction;
        this.completeAction = completeAction;
    }

    public void requestStop() {
        stopped = true;
        // gate is updated under its own lock so a reader holding that lock sees moved and
        // touchDown change together.
        synchronized (gate) {
            gate.moved = true;
            gate.touchDown = false;
        }
    }

    public void release() {
        synchronized (this) {
            if (released) {
                return;
            }
            released = true;
        }
        activeExports.remove(this);
        releaseAction.run();
    }

    public void finish() {
        requestStop();
        if (!endNotified) {
            endNotified = true;
            completeAction.run();
        }
    }
}
