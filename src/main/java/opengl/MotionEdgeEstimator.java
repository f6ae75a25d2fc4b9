/*
 * Forwards a CatalogEntry's two frames, size, labels and archive bytes, plus the caller's playback
 * array, to the native sequence-edge call for the given motion job and returns its int result.
 */
package opengl;

import callbacks.RendererCallback;

import app.earthmoon.CatalogEntry;

public final class MotionEdgeEstimator {
    public final RendererCallback host;

    public MotionEdgeEstimator(RendererCallback host) {
        this.host = host;
    }

    public final int computeEdge(long job, CatalogEntry plan, long[] playback) {
        return NativeRenderer.cloudMotionSequenceEdge(
                job,
                plan.data,
                plan.secondData,
                plan.width,
                plan.height,
                playback,
                plan.label,
                plan.secondLabel,
                plan.archive
        );
    }
}
