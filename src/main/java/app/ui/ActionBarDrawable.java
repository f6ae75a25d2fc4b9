/*
 * Paints one of two things, chosen by which constructor built it. Kind 0 fills its bounds with a
 * vertical gradient using a reused Paint held in state. Kind 1 draws the drawables of an
 * ActionBarContainer held in state, picked by that container's flags. draw and getOutline both
 * switch on kind, and the cast of state in each branch depends on kind matching the constructor
 * that set it.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarDrawable extends Drawable {

   /**
    * Fixed at construction: 0 from the no-argument constructor and 1 from the container
    * constructor; any other value makes draw paint nothing.
    */
   public final int kind;
   public final Object state;

   public ActionBarDrawable() {
      this.kind = 0;
      this.state = new Paint();
   }

   public ActionBarDrawable(ActionBarContainer ref) {
      this.kind = 1;
      this.state = ref;
   }

   @Override // android.graphics.drawable.Drawable
   public final void draw(Canvas c) {
      switch(kind) {
         case 0: {
            Rect bounds = this.getBounds();

            // Each colour pairs with the stop at the same index in positions, so both arrays must
            // keep the same length.
            int[] colors = new int[]{1879575831, 527639, 134745367, -402125545, -16249577, -16249577};
            float[] positions = new float[]{0.0F, 0.18F, 0.4F, 0.63F, 0.76F, 1.0F};
            // A new shader is built on every draw from the current bounds height, so a resize is
            // picked up without any other notification; CLAMP holds the end colours outside that
            // range.
            LinearGradient gradient = new LinearGradient(0f, 0f, 0f, bounds.height(), colors, positions, Shader.TileMode.CLAMP);

            Paint pa = (Paint)this.state;
            pa.setShader(gradient);
            c.drawRect(bounds, pa);
            return;
         }
         case 1: {
            ActionBarContainer ab = (ActionBarContainer)this.state;
            // With i set, only h is drawn; otherwise f is drawn first and g is drawn over it only
            // when j is also set. Null drawables are skipped.
            if(ab.i) {
               if(ab.h != null) {
                  ab.h.draw(c);
               }
            } else {
               if(ab.f != null) {
                  ab.f.draw(c);
               }

               if(ab.g != null && ab.j) {
                  ab.g.draw(c);
               }
            }
            return;
         }
         default: {}
      }
   }

   @Override // android.graphics.drawable.Drawable
   public final int getOpacity() {
      // TRANSLUCENT for the gradient; kind 1 reports UNKNOWN.
      return this.kind == 0 ? PixelFormat.TRANSLUCENT : PixelFormat.UNKNOWN;
   }

   @Override // android.graphics.drawable.Drawable
   public void getOutline(Outline outline) {
      int kind = this.kind;
      if(kind == 0) {
         // For kind 1 the outline comes from the same drawable draw paints first (h or f); if that
         // one is null the outline is left untouched.
         super.getOutline(outline);
      } else if(kind == 1) {
         ActionBarContainer ab = (ActionBarContainer)this.state;
         if(ab.i) {
            if (ab.h == null) {
               return;
            }
            ab.h.getOutline(outline);
         } else {
            if (ab.f == null) {
               return;
            }
            ab.f.getOutline(outline);
         }
      }
   }

   @Override // android.graphics.drawable.Drawable
   public final void setAlpha(int alpha) {
   }

   @Override // android.graphics.drawable.Drawable
   public final void setColorFilter(ColorFilter colorFilter) {
   }
}
