/*
 * Forwards a view's layout changes to one LayerPanel update, chosen by kind: button layout, toggle
 * position, or fitting the list height to a size.
 */
package app.ui;

import android.view.View;

public final class LayoutChangeListener2 implements View.OnLayoutChangeListener {
   public final int kind;
   public final LayerPanel host;

   public LayoutChangeListener2(LayerPanel host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
      switch(this.kind) {
      case 0:
         this.host.updateButtonLayout();
         return;
      case 1:
         this.host.positionToggle();
         return;
      case 2:
         // Kind 2 uses the changed view's new width and height. Any other kind instead measures
         // the panel's panelView.
         this.host.fitListHeight(right - left, bottom - top);
         return;
      default:
         LayerPanel panel = this.host;
         panel.fitListHeight(panel.panelView.getWidth(), this.host.panelView.getHeight());
      }
   }
}
