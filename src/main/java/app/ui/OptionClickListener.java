/*
 * Click handler for an orbital panel option. It consumes the pending touch recorded in
 * LocationRequestState and, for a nonzero type, usually opens the overlap picker through
 * selectOverlapAt. Only in multi-select mode, with one tracked object both touched and selected in
 * an open active panel, does it instead update the panel state, reset the GL draw state and
 * refresh the panel and activity.
 */
package app.ui;

import android.view.View;

import app.RootActivity;


import com.google.android.gms.internal.ads.aq0;


public final class OptionClickListener implements View.OnClickListener {
    public final OrbitalPanel panel;
    public final LocationRequestState state;
    public final boolean multiSelect;

    public OptionClickListener(OrbitalPanel panel, LocationRequestState state, boolean multiSelect) {
        this.panel = panel;
        this.state = state;
        this.multiSelect = multiSelect;
    }

    @Override
    public void onClick(View v) {
        LocationRequestState s = state;
        // A recorded touch marked changed is treated as type 0; hasLast is cleared either way, so
        // a touch is acted on at most once.
        boolean skip = s.hasLast && s.changed;
        s.hasLast = false;
        int type = skip ? 0 : s.type;
        if (type == 0) return;
        OrbitalPanel p = panel;
        if (!multiSelect || type != p.touchedNorad || type != p.selectedNorad
                || !p.isSelectedTracked() || !p.active || p.closed) {
            p.selectOverlapAt(type);
            return;
        }
        // Several members under one label also need the picker.
        if (p.anchorMembers(type).length > 1) {
            p.selectOverlapAt(type);
            return;
        }
        aq0 panelState = p.panelState;
        panelState.k();
        RootActivity a = p.activity;
        if (a.glView.getDrawState() == 2) {
            a.glView.setDrawState(0);
            a.glView.setDrawFlag(1, true);
        }
        panelState.d(true);
        if (p.isSelectedTracked()) a.glView.setPaused(true);
        p.refreshPanel();
        a.refreshUi();
    }
}
