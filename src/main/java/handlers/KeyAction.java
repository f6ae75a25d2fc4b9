package handlers;

import java.util.function.BooleanSupplier;

import app.ui.MissionPanel;

/**
 * Asks a panel whether a back key press is its own. Kind 2: the mission panel claims it while a
 * mission card or group list is shown.
 */
public final class KeyAction implements BooleanSupplier {
    public final Object target;
    public final int kind;

    public KeyAction(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final boolean getAsBoolean() {
        return ((MissionPanel) target).hasPanel();
    }
}
