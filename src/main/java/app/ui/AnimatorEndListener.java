/*
 * One animator listener whose end behaviour depends on kind and on the matching type of target.
 * Kind 0 ends an OnboardingView animation and runs its pending listener. Kind 1 resets two fields
 * of an ActionBarOverlayLayout on both cancel and end. Other kinds end an AnimationTask and detach
 * from the animator.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import animation.AnimationTask;

import app.dispatch.TaskRunnable;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

   public final int kind;
   public final Object target;

   public AnimatorEndListener(Object obj, int choice) {
      super();
      this.kind = choice;
      this.target = obj;
   }

   @Override // android.animation.AnimatorListenerAdapter
   public void onAnimationCancel(Animator var) {
      int kind = this.kind;
      if(kind != 1) {
         // Kinds other than 1 get only the adapter's default; kind 0 and other kinds act in
         // onAnimationEnd, which Animator also calls after a cancel.
         super.onAnimationCancel(var);
      } else {
         ActionBarOverlayLayout ab = (ActionBarOverlayLayout)this.target;
         ab.y = null;
         ab.l = false;
      }
   }

   @Override // android.animation.AnimatorListenerAdapter
   public final void onAnimationEnd(Animator var) {
      switch(kind) {
         case 0:
            OnboardingView view = (OnboardingView)this.target;
            view.animating = false;
            TaskRunnable listener = view.listener;
            // The field is cleared before running, so this listener runs at most once and any
            // listener stored during run() is kept.
            view.listener = null;
            if(listener != null) {
               listener.run();
            }
            return;
         case 1:
            ActionBarOverlayLayout ab = (ActionBarOverlayLayout)this.target;
            ab.y = null;
            ab.l = false;
            return;
         default:
            AnimationTask task = (AnimationTask)this.target;
            task.end();
            // Detaching stops a reused animator from calling task.end() again on a later run.
            var.removeListener(this);
            return;
      }
   }
}
