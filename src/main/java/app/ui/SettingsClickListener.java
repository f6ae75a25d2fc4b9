package app.ui;

import android.view.View;

import app.settings.Callback2;

public final class SettingsClickListener implements View.OnClickListener {
   public final int kind;

   public SettingsClickListener(int kind) {
      this.kind = kind;
   }

   private void ignoreClick(View view) {
   }

   public final void onClick(View view) {
      // Kind 1 (the settings panel's location row) passes the view's context to
      // Callback2.toggleLocation. The other kinds (0, 3, 4: screen backgrounds and the hidden
      // link button) only swallow the click.
      switch(this.kind) {
      case 1:
         Callback2.toggleLocation(view.getContext());
         break;
      default:
         ignoreClick(view);
      }
   }
}
