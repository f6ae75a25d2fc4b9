/*
 * Tracks which CatalogEntry is playing and its position and length as reported by the native
 * cloud-motion playback record. applyPlayback reads that record and either refreshes the playing
 * plan or promotes the alternate one; releaseContext clears native state only for the owning
 * mission handle and EGL context, then resets.
 */
package opengl;

import android.opengl.EGLContext;

import app.earthmoon.CatalogEntry;

import callbacks.RendererCallback;

public final class SequencePlaybackTracker {
    public final MotionEdgeEstimator edgeCalculator;

    public boolean exportReady;
    public boolean sequenceReady;
    public long missionHandle;
    public EGLContext ownerContext;
    public long frameCount;
    public long sampleCount;
    public CatalogEntry playbackPlan;
    public CatalogEntry alternatePlan;
    public long lengthMs;
    public long positionMs;
    public long trackedHandle;
    public CatalogEntry pendingPlan;
    public long frameOffset;
    public long frameIndex;
    public long playbackStart;

    public SequencePlaybackTracker(RendererCallback store) {
        MotionEdgeEstimator estimator = new MotionEdgeEstimator(store);
        // -1 marks that no handle is tracked; reset restores it.
        trackedHandle = -1L;
        edgeCalculator = estimator;
    }

    public void releaseContext(long missionHandle, EGLContext requestingContext, boolean preserveLastGoodEdge) {
        // Native state is cleared only when something was ready and the caller owns both the
        // handle and the context; otherwise only Java state resets.
        if ((exportReady || sequenceReady) && this.missionHandle == missionHandle && ownerContext != null && ownerContext.equals(requestingContext)) {
            // Preserving the last good edge first pulls the latest native position into positionMs
            // and lengthMs, before the native state is cleared.
            if (preserveLastGoodEdge && exportReady && this.missionHandle == missionHandle && missionHandle != 0L) {
                applyPlayback(missionHandle);
            }
            NativeRenderer.cloudMotionClear(missionHandle);
        }
        reset();
        // Without preservation the playing plan and its timing are dropped too; reset has already
        // cleared alternatePlan.
        if (!preserveLastGoodEdge) {
            alternatePlan = null;
            playbackPlan = null;
            lengthMs = 0L;
            positionMs = 0L;
        }
    }

    public void reset() {
        exportReady = false;
        sequenceReady = false;
        missionHandle = 0L;
        ownerContext = null;
        pendingPlan = null;
        trackedHandle = -1L;
        alternatePlan = null;
    }

    public void applyPlayback(long missionHandle) {
        long[] playback = NativeRenderer.cloudMotionSequencePlayback(missionHandle);
        // A malformed record is ignored and leaves state untouched: the fingerprint must match the
        // playing plan, the index must lie below its keyCount and the position within 0 to 5000.
        if (playback == null || playback.length != 12) {
            return;
        }
        CatalogEntry activeEntry = playbackPlan;
        if (activeEntry == null || playback[0] != activeEntry.fingerprint) {
            return;
        }
        long recordedIndex = playback[1];
        if (recordedIndex < 0L || recordedIndex >= activeEntry.keyCount) {
            return;
        }
        long recordedFrame = playback[2];
        if (recordedFrame < 0L || recordedFrame > 5000L) {
            return;
        }
        long recordedLength = playback[3];
        if (recordedLength < 0L) {
            return;
        }
        // A record for the playing plan only refreshes timing; one matching the alternate plan's
        // index and generation switches playback to it and clears the alternate.
        if (recordedIndex == activeEntry.index && playback[10] == activeEntry.generation) {
            positionMs = recordedFrame;
            lengthMs = recordedLength;
            return;
        }
        CatalogEntry alternateEntry = alternatePlan;
        if (alternateEntry != null && recordedIndex == alternateEntry.index && playback[10] == alternateEntry.generation) {
            playbackPlan = alternateEntry;
            alternatePlan = null;
            positionMs = recordedFrame;
            lengthMs = recordedLength;
        }
    }
}
