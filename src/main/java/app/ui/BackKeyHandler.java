package app.ui;

/**
 * Stateful KEYCODE_BACK tracker: consumes the key only when it handled the
 * back gesture, so the system default runs otherwise.
 */
public final class BackKeyHandler {
    public boolean keyDown;
    public long    keyDownTime;

    /**
     * Returns true if the back key was consumed. onHandled runs on release
     * when handle still returns true.
     */
    public boolean handleBackKey(android.view.KeyEvent event,
                                 java.util.function.BooleanSupplier handle,
                                 java.lang.Runnable onHandled) {
        if (event.getKeyCode() != android.view.KeyEvent.KEYCODE_BACK) return false;
        if (event.getAction() == android.view.KeyEvent.ACTION_DOWN) {
            // Further DOWN events of a press already consumed stay consumed.
            if (keyDown && event.getDownTime() == keyDownTime) return true;
            // Repeats of a press that was not claimed pass through to the system.
            if (event.getRepeatCount() != 0) return false;
            // Reset before asking, so a false answer leaves no press tracked.
            keyDown = false;
            if (!handle.getAsBoolean()) return false;
            keyDown     = true;
            keyDownTime = event.getDownTime();
            return true;
        }
        // UP is consumed only for the press whose DOWN was consumed. A cancelled press, or handle
        // returning false, skips onHandled.
        if (event.getAction() == android.view.KeyEvent.ACTION_UP &&
            keyDown && event.getDownTime() == keyDownTime) {
            keyDown = false;
            if (!event.isCanceled() && handle.getAsBoolean()) onHandled.run();
            return true;
        }
        return false;
    }
}
