/*
 * Routes the dialog back key to a BackKeyHandler and consumes it, passing the host panel's
 * onBackPressed action and a supplier that always returns true; any other key is left for the
 * dialog to handle.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 拦截对话框的返回键，交给处理器执行宿主的返回动作。
 */
public final class BackKeyListener implements DialogInterface.OnKeyListener {
    public final FloatingPanel host;
    public final BackKeyHandler handler;

    public BackKeyListener(FloatingPanel host, BackKeyHandler handler) {
        this.host = host;
        this.handler = handler;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. Returning false lets the dialog's own key handling
        // run for every other key.
        if (i != 4) {
            return false;
        }
        TrueSupplier supplier = new TrueSupplier();
        Runnable runnable = host.onBackPressed;
        // onKey fires for both the down and the up event. Each one reaches the handler with its
        // KeyEvent and is consumed by the return below.
        handler.handleBackKey(keyEvent, supplier, runnable);
        return true;
    }
}
