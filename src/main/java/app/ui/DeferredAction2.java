/*
 * Runs one deferred step on a BlurTextureListener, chosen by kind. Kinds 0 and 1 do not act
 * directly. They post a release or pause step onto the controller's handler, so that step runs on
 * a later handler pass.
 */
package app.ui;

public final class DeferredAction2 implements Runnable {
   public final int kind;
   public final BlurTextureListener host;

   public DeferredAction2(BlurTextureListener host, int kind) {
      this.kind = kind;
      this.host = host;
   }

   public final void run() {
      // Kinds 0 and 1 re-post kinds 4 and 3 onto the controller's handler.
      switch(this.kind) {
      case 0:
         BlurTextureListener listener = this.host;
         listener.host.handler.post(new DeferredAction2(listener, 4));
         return;
      case 1:
         BlurTextureListener pending = this.host;
         pending.host.handler.post(new DeferredAction2(pending, 3));
         return;
      case 2:
         this.host.updateTransform();
         return;
      case 3:
         CrossfadeController controller = this.host.host;
         // The pause runs only if this listener is still the controller's current session and has
         // not been released. A stale or released listener does nothing.
         if(controller.session == this.host && !this.host.released) {
            controller.pause();
            return;
         }
         break;
      // Kind 4, and any other kind not listed above, releases the listener.
      default:
         this.host.release();
         return;
      }

   }
}
