package com.google.android.gms.internal.ads;

import android.graphics.RenderEffect;
import android.graphics.Shader;

/** The app's API-31 blur helper kept under this name (used by the mission card backdrop). */
public final class mz1 {
    private mz1() {
    }

    /** A blur with clamped edges, so the backdrop does not fade out at the borders. */
    public static RenderEffect e(float radiusX, float radiusY) {
        return RenderEffect.createBlurEffect(radiusX, radiusY, Shader.TileMode.CLAMP);
    }
}
