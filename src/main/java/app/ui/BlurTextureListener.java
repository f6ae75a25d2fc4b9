/*
 * Builds a blurred, colour-graded copy of the GL globe view. A FrameLayout stacks a TextureView
 * fed with exported GL frames, an overlay that redraws selected activity views, a shade and a
 * tint, with a RenderEffect applied to the whole container. When the texture's surface appears, a
 * MissionExport is created for it at a reduced size and attached to the GL view. Each new frame is
 * checked against the geometry and render token captured at construction, and the first accepted
 * frame hides the tint and shows the host's preview frame. release() detaches the export and frees
 * the surface and texture.
 */
package app.ui;

import android.content.Context;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.RenderEffect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import app.earthmoon.ExecutorHolder;
import app.earthmoon.GestureState;
import app.earthmoon.GlobeController;
import app.earthmoon.ViewEventTask;

import com.google.android.gms.internal.ads.mz1;

import opengl.MissionExport;
import opengl.MyOGLView;

public final class BlurTextureListener implements TextureView.SurfaceTextureListener {

    public final CrossfadeController host;
    public final FrameLayout container;
    public final TextureView textureView;
    public final BlurOverlayView overlay;
    public final View tint;
    /**
     * Screen position of the GL view captured at construction; the transform and the overlay
     * offset are both measured from it.
     */
    public final int[] location;
    /**
     * The container's screen position, refreshed by updateTransform and by the overlay on each
     * draw.
     */
    public final int[] screenLocation;
    public Surface surface;
    public final int[] currentLocation;
    public SurfaceTexture surfaceTexture;
    public final Matrix transformMatrix;
    /**
     * Starts at Integer.MIN_VALUE so the first updateTransform with a laid-out view always
     * rebuilds the matrix.
     */
    public int lastScreenX;
    public MissionExport renderer;
    public int lastScreenY;
    public final long startTime;
    public final int textureWidth;
    /**
     * When set, drawing, transform updates and frame handling all stop, and a texture arriving
     * later is released at once.
     */
    public boolean released;
    /**
     * Makes release() run its cleanup only once.
     */
    public boolean disposed;
    public final int textureHeight;
    public final int viewWidth;
    public final int viewHeight;
    /**
     * isAligned accepts frames only while GlobeController.getActiveIndex() equals this value.
     */
    public final int layerMode;
    /**
     * Render token read at construction; frames count only while the renderer's token still equals
     * it.
     */
    public final long frameCounter;
    public boolean frameShown;
    public int lastTextureWidth;
    public int lastTextureHeight;

    public BlurTextureListener(CrossfadeController crossfade_lh, long displayTimestamp) {
       this.host              = crossfade_lh;
       this.location          = new int[2];
       this.screenLocation    = new int[2];
       this.currentLocation   = new int[2];
       this.transformMatrix   = new Matrix();

       this.lastScreenX = Integer.MIN_VALUE;
       this.startTime = displayTimestamp;

       // 1 while a mission panel is present, otherwise 0
       int lm;
       if(crossfade_lh.host == null) {lm = 0;} else {lm = 1;}

       this.layerMode = lm;

       MyOGLView glView = crossfade_lh.activity.glView;
       this.frameCounter = glView.renderer.renderToken.get();
       this.viewWidth    = glView.getWidth();
       this.viewHeight   = glView.getHeight();
       glView.getLocationOnScreen(this.location);

       // Scales the longer side to 640 px and keeps the aspect ratio; both Math.max(1, …) calls
       // avoid dividing by zero and a zero-sized buffer. Example: a 1080×2400 view gives ratio
       // 640/2400 ≈ 0.267 and a 288×640 texture.
       float ratio = 640.0f / (float) Math.max(1, Math.max(this.viewWidth, this.viewHeight));
       this.textureWidth    = Math.max(1, Math.round((float) this.viewWidth * ratio));
       this.textureHeight   = Math.max(1, Math.round((float) this.viewHeight * ratio));

       Context context = crossfade_lh.activity;
       this.container = new FrameLayout(context);
       this.container.setClipChildren(false);
       this.container.setClipToPadding(false);
       // 4 is IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS, and with focus and clicks off the
       // copy takes no input or accessibility focus.
       this.container.setImportantForAccessibility(4);
       this.container.setFocusable(false);
       this.container.setClickable(false);
       
       this.textureView = new TextureView(context);
       this.textureView.setOpaque(true);
       this.textureView.setSurfaceTextureListener(this);
       // Children stack in insertion order: texture, overlay, shade, then tint on top. All of them
       // are inside the container, so all receive its RenderEffect.
       this.container.addView((View)this.textureView, new FrameLayout.LayoutParams(-1, -1));
       
       this.overlay = new BlurOverlayView(this, context);
       this.container.addView((View)this.overlay, new FrameLayout.LayoutParams(-1, -1));
       
       View shade = new View(context);
       shade.setBackgroundColor(1076048191);
       this.container.addView(shade, new FrameLayout.LayoutParams(-1, -1));

       // The radius is 18 dp in pixels and is used for both axes; for example, density 2.75 gives
       // 49.5 px.
       float blurEffect = 18.0f * context.getResources().getDisplayMetrics().density;
       // Scales red, green and blue by 0.82 and adds 3, 5 and 8 to them, leaving alpha unchanged;
       // for example, a red of 255 becomes about 212.
       ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(new float[]{0.82f, 0.0f, 0.0f, 0.0f, 3.0f, 0.0f, 0.82f, 0.0f, 0.0f, 5.0f, 0.0f, 0.0f, 0.82f, 0.0f, 8.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f});
       // In a chain effect the inner effect's output feeds the outer one, so the colour filter
       // runs before the effect from mz1.e.
       this.container.setRenderEffect(RenderEffect.createChainEffect(mz1.e(blurEffect, blurEffect), RenderEffect.createColorFilterEffect(colorFilter)));
       this.tint = new View(context);
       this.tint.setBackgroundColor(-283698398);
       this.container.addView(this.tint, new FrameLayout.LayoutParams(-1, -1));
       View view3 = this.container;

       view3.addOnLayoutChangeListener(new LayoutChangeDispatcher(this, 1));
    }

    // Maps the GL view's area onto the texture view, rebuilt only when position or size changed
    public final void updateTransform() {
       if(!this.released) {
          TextureView textureView3 = this.textureView;
          int width = textureView3.getWidth();
          int height = textureView3.getHeight();
          // Until the texture view has a nonzero size nothing is cached, so the next call tries
          // again.
          if (!(width > 0 && height > 0)) {
             return;
          }

          View container = this.container;
          int[] screenLoc = this.screenLocation;
          container.getLocationOnScreen(screenLoc);

          // If the coordinates and sizes are unchanged, do nothing
          boolean equality = this.lastScreenX != screenLoc[0];
          boolean equality6 = this.lastScreenY != screenLoc[1];
          equality = (equality ? true :
                  equality6 ? true :
                          this.lastTextureWidth != textureView3.getWidth() ? true : false);
          if (this.lastTextureHeight != textureView3.getHeight() || equality) {
             this.lastScreenX = screenLoc[0];
             this.lastScreenY = screenLoc[1];
             this.lastTextureWidth = textureView3.getWidth();
             this.lastTextureHeight = textureView3.getHeight();

             Matrix matrix = this.transformMatrix;
             matrix.reset();

             // Calculate the texture view scale factors
             matrix.setScale((float) this.viewWidth / (float) textureView3.getWidth(),
                     (float) this.viewHeight / (float) textureView3.getHeight());

             int[] loc = this.location;
             int[] mat = this.screenLocation;
             // The scale stretches the texture content to the GL view's size, and the translation
             // puts it where the GL view sits relative to the container. Example: container at
             // (0,200) and GL view at (0,0) gives a shift of (0,-200).
             matrix.postTranslate((float)(loc[0] - mat[0]), (float)(loc[1] - mat[1]));

             textureView3.setTransform(matrix);
          }
       }
    }

    public final void release() {
       if(!this.disposed) {
          this.disposed = true;
          MissionExport missionExport = this.renderer;
          if(missionExport != null) {
             MyOGLView glView = this.host.activity.glView;
             // Only an export whose surfaceBound is set is removed from the GL view's targets.
             if(missionExport.surfaceBound) {
                glView.exportTargets.remove(missionExport);
             }
          }

          // The Surface made from the texture is released before the SurfaceTexture itself.
          Surface decorView = this.surface;
          if(decorView != null) {
             decorView.release();
             this.surface = null;
          }

          SurfaceTexture surfaceTexture = this.surfaceTexture;
          if(surfaceTexture != null) {
             surfaceTexture.release();
             this.surfaceTexture = null;
          }
       }
    }

    /**
     * True only when the snapshot still matches. That means not released, the active globe index
     * equals layerMode, the GL view is ready and shown, the render token is unchanged, and the GL
     * view's size and screen position equal the captured ones. Any difference rejects the frame.
     */
    public final boolean isAligned() {
       MyOGLView glView = this.host.activity.glView;
       glView.getLocationOnScreen(this.currentLocation);
       boolean result = !this.released && GlobeController.getActiveIndex() == this.layerMode && glView.isReady() && glView.isShown();
       if (!result) {
          return false;
       }
       long currentFrame     = this.frameCounter;
       long nextFrame        = glView.renderer.renderToken.get();
       boolean isFrameSame   = currentFrame == nextFrame;
       boolean isViewWidth   = this.viewWidth == glView.getWidth();
       result                = isFrameSame && isViewWidth;
       if (result) {
          int viewHeight = this.viewHeight;
          int currentView = glView.getHeight();
          result = viewHeight == currentView;
          if (result) {
             int location = this.location[0];
             currentView = this.currentLocation[0];
             result = location == currentView;
             if (result) {
                int locationY = this.location[1];
                currentView = this.currentLocation[1];
                result = locationY == currentView;
                return result;
             }
          }
       }
       return false;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int i, int i2) {
       // A texture that arrives after release is freed at once and no export is created.
       if (this.released) {
          surfaceTexture.release();
          return;
       }

       this.surfaceTexture = surfaceTexture;
       // The buffer uses the reduced texture size, not the view size; the TextureView scales it up
       // when drawing.
       surfaceTexture.setDefaultBufferSize(this.textureWidth, this.textureHeight);
       this.surface = new Surface(surfaceTexture);

       Object queue = MissionExport.activeExports;
       MissionExport missionExport = new MissionExport(this.surface,
               this.textureWidth,
               this.textureHeight,
               this.startTime,
               this.frameCounter,
               this.layerMode,
               new DeferredAction2(this, 0),
               new DeferredAction2(this, 1));

       this.renderer = missionExport;
       MyOGLView glView = this.host.activity.glView;
       // Queue behind pending work instead of attaching directly
       if (!MissionExport.activeExports.isEmpty()) {
          ExecutorHolder.executor.execute(new ViewEventTask(glView, missionExport, 2));
       } else {
          glView.addExportTarget(missionExport);
       }
       // Applied now because the view may already be laid out before any layout change arrives.
       updateTransform();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
       // Returning false tells the TextureView not to release the SurfaceTexture itself; keeping
       // the reference lets release() free it.
       this.surfaceTexture = surfaceTexture;
       return false;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int i, int i2) {
       if (!this.released) {
          // The reduced buffer size is kept whatever the new view size is, and the transform is
          // rebuilt for the new dimensions.
          surfaceTexture.setDefaultBufferSize(this.textureWidth, this.textureHeight);
          updateTransform();
       }
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
       // Only the listener that is the host's current session handles frames; one that has been
       // replaced ignores them.
       if(!this.released && this.host.session == this) {
          MissionExport missionExport = this.renderer;
          if(missionExport != null) {
             boolean isAligned = this.isAligned();
             if(isAligned) {
                long timestamp = surfaceTexture.getTimestamp();
                GestureState gate = missionExport.gate;
                boolean firstFrame;
                // Accept each new frame timestamp once, reporting whether it was the awaited one
                synchronized (gate) {
                   // touchDown is read and cleared together, so only the first accepted frame
                   // after it is set reports true. Example: lastTime 100, new timestamp 200,
                   // touchDown true → firstFrame true; the next frame at 300 → false.
                   if (!gate.moved && timestamp > 0L && timestamp != gate.lastTime) {
                      gate.lastTime = timestamp;
                      firstFrame = gate.touchDown;
                      gate.touchDown = false;
                   } else {
                      firstFrame = false;
                   }
                }
                if(firstFrame) {
                   this.frameShown = true;
                   // 8 is GONE. Removing the tint exposes the blurred frame, and invalidating the
                   // overlay redraws the activity views over it.
                   this.tint.setVisibility(8);
                   PreviewFrame frame_n = this.host.current;
                   // The preview frame is made visible only when it has content.
                   if(frame_n != null && frame_n.content != null) {
                      frame_n.setVisibility(0);
                   }
                   this.overlay.invalidate();
                   return;
                }
             }
          }
       }
    }
}
