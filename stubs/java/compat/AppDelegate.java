// Stand-in for the AndroidX AppCompatDelegateImpl (renamed) compat.AppDelegate (compile stand-in: called members only).
package compat;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

public class AppDelegate {
    public Object modePopup;
    public Window window;
    public Runnable showPopupTask;
    public View modeView;
    public viewcompat.ViewSupport fadeAnimation;
    public Object actionMode;
    public ViewGroup subDecor;

    public void refreshBackCallback() {
    }
}
