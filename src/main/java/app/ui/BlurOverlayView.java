/*
 * Redraws selected activity views into the blur container above the texture view, so they appear
 * in the blurred copy. The canvas is shifted by the GL view's screen position captured in location
 * minus the container's current screen position. Example: GL view at (0,100) and container at
 * (0,40) gives a shift of (0,60).
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import com.deluxeware.earthmoon.wp.R;

public final class BlurOverlayView extends View {

   public final BlurTextureListener controller;

   public BlurOverlayView(BlurTextureListener c, Context ctx) {
      super(ctx);
      this.controller = c;
   }

   @Override // android.view.View
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      BlurTextureListener p = this.controller;
      int[] mpLoc = p.screenLocation;
      CrossfadeController miniLoc = p.host;
      int[] count = p.location;
      // After release nothing is drawn, not even a refreshed screen position.
      if(p.released) {
         return;
      }
      p.container.getLocationOnScreen(mpLoc);
      // save and restoreToCount keep the translation from affecting anything drawn after this
      // view.
      int snapshot = canvas.save();
      canvas.translate((float)(count[0] - mpLoc[0]), (float)(count[1] - mpLoc[1]));
      CrossfadeController.drawView(canvas, miniLoc.activity.findViewById(R.id.gl_fade), count);
      // The map view and the main HUD are drawn only when the crossfade host has a mission panel.
      if(miniLoc.host != null) {
         CrossfadeController.drawView(canvas, miniLoc.host.mapView, count);
      }
      if(miniLoc.host != null) {
         CrossfadeController.drawView(canvas, miniLoc.activity.findViewById(R.id.main_hud), count);
      }
      CrossfadeController.drawView(canvas, miniLoc.activity.findViewById(R.id.textViewApply), count);
      CrossfadeController.drawView(canvas, miniLoc.activity.findViewById(R.id.screen_ad), count);
      canvas.restoreToCount(snapshot);
   }
}
