/*
 * Each click runs action whatever kind holds, because both switch branches call it; a null action
 * fails only when a click arrives.
 */
package app.ui;

import android.view.View;

/**
 * Simple {@link View.OnClickListener} that runs an arbitrary {@link Runnable} when clicked.
 */
public final class RunnableClickListener implements View.OnClickListener {
   public final int kind;
   public final Runnable action;

   public RunnableClickListener(int kind, Runnable action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public final void onClick(View view_r) {
      switch (kind) {
         case 0: {
            action.run();
            break;
         }
         default: {
            action.run();
         }
      }

   }
}
