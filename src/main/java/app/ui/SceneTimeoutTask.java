/*
 * Timeout handler for a MapOverlay transition, carrying the generation value current when it was
 * scheduled. It acts only while the overlay is attached and no newer transition has changed the
 * generation. Kind 0 abandons the scene by resetting animation state; other kinds complete an
 * ongoing map transition. Both then show an error toast.
 */
package app.ui;

import android.widget.Toast;

import app.RootActivity;

import com.deluxeware.earthmoon.wp.R;

public final class SceneTimeoutTask implements Runnable {
    public final int kind;
    public final MapOverlay scene;
    public final long token;
    public final RootActivity activity;

    public SceneTimeoutTask(MapOverlay scene, long token, RootActivity activity, int kind) {
        this.kind = kind;
        this.scene = scene;
        this.token = token;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                MapOverlay scene = this.scene;
                long token = this.token;
                RootActivity activity = this.activity;
                // Incrementing generation makes every other task holding this token stale: with
                // token 7 and generation 7 this runs, and afterwards generation is 8, so a second
                // task holding 7 does nothing.
                if (scene.isAttached() && token == scene.generation) {
                    scene.generation++;
                    scene.cancelAnimators();
                    MapOverlay.overlayView.setAlpha(1.0f);
                    MapOverlay.isAnimating = false;
                    scene.currentDrawing = false;
                    scene.targetCamera = null;
                    CityMarkerCycler.schedule();
                    MapOverlay.invalidateView();
                    Toast.makeText(activity, R.string.scene_unavailable, Toast.LENGTH_LONG).show();}
                break;
            default:
                scene = this.scene;
                token = this.token;
                activity = this.activity;
                // Also requires isAnimating, so a transition that already finished on its own gets
                // no toast.
                if (scene.isAttached() && token == scene.generation && MapOverlay.isAnimating) {
                    MapOverlay.completeTransition(activity);
                    Toast.makeText(activity, R.string.map_unavailable, Toast.LENGTH_LONG).show();}
                break;
        }
    }
}
