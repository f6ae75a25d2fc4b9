/*
 * Handles the end of RootActivity animations. The requestId captured at construction must still
 * equal the activity's infoGeneration, so an animation that finishes after a newer one has started
 * changes nothing. Kind 0 only clears the static transitionInProgress flag. Any other kind first
 * closes the info screen and restores the main screen's state.
 */
package app.ui;

import android.os.Build;
import android.view.animation.Animation;

import app.RootActivity;
import app.callbacks.BackCallbackAdapter;

import com.deluxeware.earthmoon.wp.R;


public final class ActivityAnimationListener implements Animation.AnimationListener {

   public final int kind;
   public final RootActivity activity;
   public final int requestId;

   public ActivityAnimationListener(RootActivity a, int id, int choice) {
      this.kind = choice;
      this.activity = a;
      this.requestId = id;
   }

   private void onStartHook(Animation animation) {

   }

   private void onRepeatHook(Animation animation) {

   }

   private void onEndHook(Animation animation) {

   }

   private void onCancelHook(Animation animation) {

   }

   @Override // android.view.animation.Animation$AnimationListener
   public final void onAnimationEnd(Animation animation) {
      switch(kind) {
         case 0: {
            if(this.requestId == this.activity.infoGeneration) {
               RootActivity.transitionInProgress = false;
            }
            return;
         }
         default: {
            // Restores in order: hides the info screen (4 is INVISIBLE), finishes the capture,
            // shows the HUD (0 is VISIBLE), leaves GL info mode and restores the saved render
            // mode. It then clears the info flags, refreshes the UI and drops the back callback.
            if(this.requestId == this.activity.infoGeneration) {
               RootActivity a = this.activity;

               a.infoScreen.setVisibility(4);
               a.infoScreenCapturer.finishCapture(null, false);
               a.findViewById(R.id.main_hud).setVisibility(0);

               a.glView.setInfoMode(false, null);

               a = this.activity;
               a.glView.setRenderMode(a.savedRenderMode);

               a = this.activity;
               a.infoPendingRestore = false;
               a.infoOpen = false;

               a.refreshUi();

               a = this.activity;
               // OnBackInvokedDispatcher exists only from API 33; nulling the field keeps a later
               // close from unregistering the same callback twice.
               if(Build.VERSION.SDK_INT >= 33) {
                  BackCallbackAdapter tmp = a.infoBackCallback;
                  if(tmp != null) {
                     a.getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(tmp);
                     a.infoBackCallback = null;
                  }
               }

               // Cleared only after every restore step above has run.
               RootActivity.transitionInProgress = false;
            }

         }
      }
   }

   @Override // android.view.animation.Animation$AnimationListener
   public final void onAnimationRepeat(Animation animation) {
      int kind = this.kind;
   }

   @Override // android.view.animation.Animation$AnimationListener
   public final void onAnimationStart(Animation animation) {
      int kind = this.kind;
   }
}
