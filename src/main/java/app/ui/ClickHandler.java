/*
 * Handles clicks for four kinds of target, with kind fixed at construction and word holding the
 * target. Kind 0 reapplies the RootActivity's orbital settings. Kind 1 cycles the quality setting
 * and its label. Kind 2 posts a message for a dialog. Every other kind, including 3 from the
 * ClickTarget constructor, calls performAction.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.RootActivity;

import com.deluxeware.earthmoon.wp.R;

import controls.ClickTarget;
import dialogs.DialogController;

import java.util.Objects;

import orbit.OrbitCalculator;

public final class ClickHandler implements View.OnClickListener {

   public final int kind;
   public final Object word;

   public ClickHandler(Object obj, int choice) {
      this.kind = choice;
      this.word = obj;
   }

   public ClickHandler(ClickTarget t) {
      this.kind = 3;
      // A null target fails at construction instead of at the first click.
      Objects.requireNonNull(t);
      this.word = t;
   }

   @Override // android.view.View.OnClickListener
   public final void onClick(View view) {
      switch(kind) {
         case 0: {
            RootActivity renderHost = (RootActivity)this.word;
            renderHost.applyOrbitalSettings();
            return;
         }

         case 1: {
            TextView tv2 = (TextView)this.word;
            Context context = view.getContext();
            // Cycles 0 → 1 (medium), 1 → 2 (low), 2 → 0 (high); the label names the level just
            // stored. Any other level leaves both the setting and the text unchanged.
            int orbitalCount = OrbitCalculator.getQualityLevel(context);
            if (orbitalCount == 0) {
               CommonHelpers.setIntSetting(context, "key_quality", 1);
               tv2.setText(R.string.settings_quality_medium);
            } else if (orbitalCount == 1) {
               CommonHelpers.setIntSetting(context, "key_quality", 2);
               tv2.setText(R.string.settings_quality_low);
            } else if (orbitalCount == 2) {
               CommonHelpers.setIntSetting(context, "key_quality", 0);
               tv2.setText(R.string.settings_quality_high);
            }

            return;
         }
         case 2: {
            DialogController t = (DialogController) this.word;
            // The message has what = 1 and the dialog as obj; sendToTarget queues it on the
            // handler instead of handling it during the click.
            t.handler.obtainMessage(1, t.dialog).sendToTarget();
            break;
         }

         default: {
            ((ClickTarget)this.word).performAction();
            break;
         }
      }

   }
}
