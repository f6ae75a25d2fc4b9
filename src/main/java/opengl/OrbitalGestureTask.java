/*
 * Forwards one orbital-view gesture (drag deltas, scale factor and a finished flag) to the native
 * renderer. The scene painter's handle, selection generation and viewer revision are read when the
 * task runs, not when it is built.
 */
package opengl;

import selection.SelectionState;

public final class OrbitalGestureTask implements Runnable
{
    public final MyOGLView view;
    public final float deltaX;
    public final float deltaY;
    public final float scale;
    public final boolean finished;

    public OrbitalGestureTask(
            MyOGLView view,
            float deltaX,
            float deltaY,
            float scale,
            boolean finished)
    {
        this.view = view;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.scale = scale;
        this.finished = finished;
    }

    @Override
    public final void run()
    {
        MyOGLView v = this.view;
        float x = this.deltaX;
        float y = this.deltaY;
        float s = this.scale;
        boolean f = this.finished;
        OrbitalViewer ov = v.renderer.scenePainter;
        long h = ov.orbitalHandle;
        SelectionState st = ov.state;
        long r = ov.viewerRevision;
        // The gesture is dropped while there is no native viewer, the viewer mode is 0, or a newer
        // viewer revision has not yet been applied.
        if (h != 0L && ov.viewerMode != 0 && ov.appliedViewerRevision == r)
        {
            NativeRenderer.orbitalViewerGesture(
                    h, st.generation, r, x, y, s, f);
        }
    }
}
