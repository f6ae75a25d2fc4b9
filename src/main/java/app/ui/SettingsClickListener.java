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
      // Kind 0 ignores the click. Every other kind passes the view's context to
      // Callback2.toggleLocation.
      switch(this.kind) {
      case 0:
         break;
      default:
         Callback2.toggleLocation(view.getContext());
      }
   }
}
