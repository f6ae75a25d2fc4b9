package opengl;

import satellite.cache.CatalogStore;

import app.earthmoon.CatalogEntry;

public final class MotionEdgeEstimator {
    public final CatalogStore host;

    public MotionEdgeEstimator(CatalogStore host) {
        this.host = host;
    }

    /**
     * Passes the plan's two frames, size, keys and initial state through unchanged, and returns
     * the native result as is.
     */
    public final int computeEdge(long job, CatalogEntry plan, long[] playback) {
        return NativeRenderer.cloudMotionSequenceEdge(
                job,
                plan.firstData,
                plan.secondData,
                plan.width,
                plan.height,
                playback,
                plan.keyA,
                plan.keyB,
                plan.initialState
        );
    }
}
