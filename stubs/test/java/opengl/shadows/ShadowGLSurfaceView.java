// Stand-in for the device's GL thread and EGL surface (absent on the JVM): a Robolectric shadow of android.opengl.GLSurfaceView.
package opengl.shadows;

import android.opengl.GLSurfaceView;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Runs the renderer and queued events on one "GL" thread without EGL: the first frame after the
 * view (or its holder, via surfaceChanged) has a size creates and sizes the surface, and each
 * render request draws one frame. Frames are drawn on request only, also in continuous mode.
 * The holder reports a valid Surface, as a shown device surface does (PixelCopy reads it).
 */
@Implements(GLSurfaceView.class)
public class ShadowGLSurfaceView extends org.robolectric.shadows.ShadowGLSurfaceView {
    /** Tests only: while set, surfaces are created and sized but no frame is drawn. */
    public static volatile boolean holdFrames;

    @RealObject private GLSurfaceView glView;
    private GLSurfaceView.Renderer renderer;
    private ExecutorService glThread;
    private int renderMode = GLSurfaceView.RENDERMODE_CONTINUOUSLY;
    private int surfaceWidth;
    private int surfaceHeight;
    private volatile boolean paused;
    private volatile int holderWidth;
    private volatile int holderHeight;

    private final SurfaceHolder holder = new org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder() {
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Override
        public Surface getSurface() {
            return surface;
        }
    };

    @Implementation
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Implementation
    protected void setRenderer(GLSurfaceView.Renderer renderer) {
        this.renderer = renderer;
        glThread = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "GLThread (stand-in)");
            thread.setDaemon(true);
            return thread;
        });
        requestRender();
    }

    @Implementation
    protected void queueEvent(Runnable event) {
        if (glThread != null) {
            glThread.execute(event);
        }
    }

    @Implementation
    protected void requestRender() {
        if (glThread != null) {
            glThread.execute(this::drawFrame);
        }
    }

    @Implementation
    protected void setRenderMode(int mode) {
        renderMode = mode;
    }

    @Implementation
    protected int getRenderMode() {
        return renderMode;
    }

    @Implementation
    protected void onPause() {
        paused = true;
    }

    @Implementation
    protected void onResume() {
        paused = false;
        requestRender();
    }

    @Implementation
    protected void surfaceCreated(SurfaceHolder holder) {}

    @Implementation
    protected void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        holderWidth = width;
        holderHeight = height;
        requestRender();
    }

    @Implementation
    protected void surfaceDestroyed(SurfaceHolder holder) {
        holderWidth = 0;
        holderHeight = 0;
    }

    @Implementation
    protected void onDetachedFromWindow() {
        if (glThread != null) {
            glThread.shutdown();
        }
    }

    private void drawFrame() {
        // A surface sized by surfaceChanged (a view outside a window, e.g. a wallpaper engine's) wins.
        int width = holderWidth > 0 ? holderWidth : glView.getWidth();
        int height = holderWidth > 0 ? holderHeight : glView.getHeight();
        if (paused || width <= 0 || height <= 0) {
            return;
        }
        if (surfaceWidth == 0) {
            renderer.onSurfaceCreated(null, null);
        }
        if (width != surfaceWidth || height != surfaceHeight) {
            surfaceWidth = width;
            surfaceHeight = height;
            renderer.onSurfaceChanged(null, width, height);
        }
        if (!holdFrames) {
            renderer.onDrawFrame(null);
        }
    }
}
