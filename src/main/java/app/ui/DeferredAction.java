/*
 * Runnable whose action code picks one of three UI toggles on an OrbitalPanel and its host
 * activity: 0 flips the panel's follow flag, 1 switches the GL view to mode 1 or resets the panel
 * if already there, and any other value toggles orbit visibility.
 */
package app.ui;

import app.RootActivity;

public final class DeferredAction implements Runnable {
    public final OrbitalPanel screen;
    public final RootActivity host;

    public DeferredAction(OrbitalPanel screen, RootActivity host, int action) {
        super();
        this.action = action;
        this.screen = screen;
        this.host = host;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                screen.panelState.d(!screen.panelState.e());
                // The new follow flag reaches the GL view only for a tracked selection; the panel
                // and host refresh either way.
                if (screen.isSelectedTracked()) {
                    host.glView.setFollowing(screen.panelState.e());
                }
                screen.refreshPanel();
                host.refreshUi();
                break;
            }
            case 1: {
                if (host.glView.getViewMode() == 1) {
                    screen.resetToDefault();
                } else {
                    // An open layer panel with a pending refresh is dismissed before the mode
                    // switch.
                    if (host.layerPanel != null
                            && host.layerPanel.layerState != null
                            && host.layerPanel.pendingRefresh) {
                        host.layerPanel.dismiss();
                    }
                    host.glView.setViewMode(1);
                    screen.panelState.i();
                    screen.refreshPanel();
                }
                break;
            }
            default: {
                host.setOrbitVisible(!host.isOrbitVisible());
                screen.updateButtons();
                break;
            }
        }
    }

    public final int action;
}
