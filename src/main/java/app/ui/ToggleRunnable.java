package app.ui;

/**
 * Deactivates an orbital entry; any mode other than 0 also refreshes the panel.
 */
public final class ToggleRunnable implements Runnable {
    public final int mode, i;
    public final OrbitalPanel o;

    public ToggleRunnable(OrbitalPanel panel, int index, int kind) {
        mode = kind;
        o = panel;
        i = index;
    }

    @Override
    public void run() {
        // Both modes deactivate entry i.
        switch (mode) {
            case 0:
                o.activity.orbitals.setActive(i, false);
                return;
            default:
                o.activity.orbitals.setActive(i, false);
                // Refresh runs after deactivation so the panel shows the new state.
                o.refreshPanel();
        }
    }
}
