/*
 * Turns D-pad arrow key presses on the orbital panel into map view pans of 32 dp in the arrow's
 * direction. Releases and all other keys return false, so default handling still runs for them.
 */
package app.ui;

import app.RootActivity;

public final class ArrowKeyListener implements android.view.View.OnKeyListener {
    public final OrbitalPanel host;

    public ArrowKeyListener(OrbitalPanel host) { this.host = host; }

    @Override
    public boolean onKey(android.view.View v, int kc, android.view.KeyEvent e) {
        OrbitalPanel host = this.host;
        RootActivity act = host.activity;
        // Only ACTION_DOWN pans, so a press and release moves once, while each auto-repeat down
        // pans again.
        if (e.getAction() != android.view.KeyEvent.ACTION_DOWN) return false;
        switch (kc) {
            case android.view.KeyEvent.KEYCODE_DPAD_LEFT:  act.glView.pan(-host.dp(32f), 0, 1f, false); return true;
            case android.view.KeyEvent.KEYCODE_DPAD_RIGHT: act.glView.pan( host.dp(32f), 0, 1f, false); return true;
            case android.view.KeyEvent.KEYCODE_DPAD_UP:    act.glView.pan(0, -host.dp(32f), 1f, false); return true;
            case android.view.KeyEvent.KEYCODE_DPAD_DOWN:  act.glView.pan(0,  host.dp(32f), 1f, false); return true;
            default: return false;
        }
    }
}
