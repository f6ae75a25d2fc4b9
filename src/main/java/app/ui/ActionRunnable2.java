/*
 * Carries out one numbered UI action on an OrbitalPanel each time it runs, with the code fixed at
 * construction choosing the branch. Codes 0 through 25 each have their own case, and any other
 * code, negative ones included, falls to onModeChanged(2). The longer cases read the panel's
 * activity and its glView, change the panel state object, scroll fields or clock, and then refresh
 * the panel before the activity. The runnable keeps nothing but the code and the target panel, so
 * running it again repeats the same action.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.ScrollView;

import app.RootActivity;

import prefs.OrbitPrefs;

import com.google.android.gms.internal.ads.aq0;
import com.google.android.gms.internal.ads.v30;

public final class ActionRunnable2 implements Runnable {
    /**
     * Read on every run() and never changed after construction, so one instance always takes the
     * same branch.
     */
    public final int action;

    /**
     * Every branch acts on this panel, and its activity field supplies the RootActivity and GL
     * view that the longer cases use.
     */
    public final OrbitalPanel panel;

    public ActionRunnable2(OrbitalPanel orbitalPanel, int action) {
        this.action = action;
        this.panel = orbitalPanel;
    }

    @Override
    public final void run() {
        // Several codes share behaviour. Codes 3 and 15 both call onModeChanged(1), and 7 and 22
        // both flip orbit visibility and refresh the panel. Codes 5, 9 and 20 all toggle the clock
        // pause but differ in what follows: buttons, nothing, or a panel refresh.
        switch (this.action) {
            case 0:
                this.panel.refreshFilterList();
                return;
            case 1:
                this.panel.cycleSelection(-1);
                return;
            case 2:
                this.panel.cycleSelection(1);
                return;
            case 3:
                this.panel.onModeChanged(1);
                return;
            case 4:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    RootActivity rootActivity = orbitalPanel.activity;
                    aq0 state = orbitalPanel.panelState;
                    state.d(false);
                    // The expanded card is collapsed only if it was open, so state.i() runs only
                    // in that case.
                    if (orbitalPanel.expandedCard) {
                        orbitalPanel.expandedCard = false;
                        state.i();
                    }
                    // Camera following is switched off only while the selected object is tracked;
                    // otherwise the GL view's follow setting is left alone.
                    if (orbitalPanel.isSelectedTracked()) {
                        rootActivity.glView.setFollowing(false);
                    }
                    // Both refreshes run on every path through this case, whether or not the card
                    // was expanded.
                    orbitalPanel.refreshPanel();
                    rootActivity.refreshUi();
                    return;
                }
            case 5:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    orbitalPanel.toggleClockPause();
                    orbitalPanel.updateButtons();
                    return;
                }
            case 6:
                this.panel.activity.glView.resetView(1, true);
                return;
            case 7:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    RootActivity rootActivity = orbitalPanel.activity;
                    rootActivity.setOrbitVisible(!rootActivity.isOrbitVisible());
                    orbitalPanel.refreshPanel();
                    return;
                }
            case 8:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    orbitalPanel.panelState.h(4);
                    // The stateVersion counter is bumped together with the state change, as case
                    // 11 also does.
                    orbitalPanel.stateVersion++;
                    orbitalPanel.refreshPanel();
                    orbitalPanel.activity.refreshUi();
                    return;
                }
            case 9:
                this.panel.toggleClockPause();
                return;
            case 10:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    RootActivity rootActivity = orbitalPanel.activity;
                    // Nothing happens unless the selected object is tracked. When it is, following
                    // stops before the view reset, the orbit is forced visible rather than
                    // toggled, and zoom preset 2 is applied last.
                    if (orbitalPanel.isSelectedTracked()) {
                        aq0 state = orbitalPanel.panelState;
                        state.i();
                        rootActivity.glView.setFollowing(false);
                        rootActivity.glView.resetView(1, true);
                        rootActivity.setOrbitVisible(true);
                        rootActivity.glView.setZoomPreset(2);
                        orbitalPanel.refreshPanel();
                        rootActivity.refreshUi();
                        return;
                    }
                    return;
                }
            case 11:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    RootActivity rootActivity = orbitalPanel.activity;
                    ViewGroup viewGroup = orbitalPanel.listContainer;
                    aq0 state = orbitalPanel.panelState;
                    // Returns early when state.g() is true, leaving the scroll fields and the
                    // version counter untouched.
                    if (state.g()) {
                        return;
                    }
                    // The list's scroll offset is kept only when the container holds exactly one
                    // child and that child is a ScrollView. With no child, several children or
                    // another kind of child, detailScrollY becomes 0.
                    int childCount = viewGroup.getChildCount();
                    int scrollY = 0;
                    if (childCount == 1 && (viewGroup.getChildAt(0) instanceof ScrollView)) {
                        scrollY = viewGroup.getChildAt(0).getScrollY();
                    }
                    orbitalPanel.detailScrollY = scrollY;
                    orbitalPanel.cardScrollY = orbitalPanel.detailScroll.getScrollY();
                    orbitalPanel.stateVersion++;
                    // Copies the old value of state.a into state.b before setting a to 4 and d to
                    // 0. An a of 3 gives b 3, an a of 1 gives b 1, and any other value, such as 0
                    // or 5, gives b 2.
                    if (!state.g()) {
                        int current = state.a;
                        state.b = current == 3 ? 3 : current != 1 ? 2 : 1;
                        state.a = 4;
                        state.d = 0;
                    }
                    if (orbitalPanel.isSelectedTracked()) {
                        rootActivity.glView.setFollowing(false);
                    }
                    // The highlight reaches the renderer before the panel and activity refresh.
                    orbitalPanel.pushHighlightToRenderer();
                    orbitalPanel.refreshPanel();
                    rootActivity.refreshUi();
                    return;
                }
            case 12:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    // The expanded flag is cleared unconditionally here, unlike case 4, and before
                    // state.k() and the refreshes.
                    orbitalPanel.expandedCard = false;
                    orbitalPanel.panelState.k();
                    orbitalPanel.refreshPanel();
                    orbitalPanel.activity.refreshUi();
                    return;
                }
            case 13:
                this.panel.resetToDefault();
                return;
            case 14:
                this.panel.layoutCard();
                return;
            case 15:
                this.panel.onModeChanged(1);
                return;
            case 16:
                this.panel.handleBack();
                return;
            case 17:
                this.panel.exitSelection();
                return;
            case 18:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    RootActivity rootActivity = orbitalPanel.activity;
                    aq0 state = orbitalPanel.panelState;
                    // Three outcomes. When state.g() is true, the selection resets and a render
                    // refresh is scheduled. When a layer panel exists with a layerState and
                    // pendingRefresh set, the card collapses and that layer panel is dismissed.
                    // Otherwise handleBack() runs, as in case 16.
                    if (state.g()) {
                        orbitalPanel.resetSelection();
                        orbitalPanel.refreshPanel();
                        rootActivity.refreshUi();
                        orbitalPanel.scheduleRenderRefresh();
                        return;
                    }
                    LayerPanel layerPanel = rootActivity.layerPanel;
                    if (layerPanel != null && layerPanel.layerState != null && layerPanel.pendingRefresh) {
                        orbitalPanel.expandedCard = false;
                        state.i();
                        if (orbitalPanel.isSelectedTracked()) {
                            rootActivity.glView.setFollowing(false);
                        }
                        orbitalPanel.refreshPanel();
                        // The layer panel is read from the activity again after refreshPanel() and
                        // null-checked before dismiss().
                        LayerPanel currentLayerPanel = rootActivity.layerPanel;
                        if (currentLayerPanel != null) {
                            currentLayerPanel.dismiss();
                            return;
                        }
                        return;
                    }
                    orbitalPanel.handleBack();
                    return;
                }
            case 19:
                this.panel.reloadCatalog();
                return;
            case 20:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    orbitalPanel.toggleClockPause();
                    orbitalPanel.refreshPanel();
                    return;
                }
            case 21:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    orbitalPanel.activity.glView.resetView(1, true);
                    orbitalPanel.refreshPanel();
                    return;
                }
            case 22:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    RootActivity rootActivity = orbitalPanel.activity;
                    rootActivity.setOrbitVisible(!rootActivity.isOrbitVisible());
                    orbitalPanel.refreshPanel();
                    return;
                }
            case 23:
                this.panel.updateScrollHint();
                return;
            case 24:
                this.panel.activity.glView.rotateTo(0.0f, 0.0f, 1.0f, true);
                return;
            case 25:
                {
                    OrbitalPanel orbitalPanel = this.panel;
                    v30 filter = orbitalPanel.filterState;
                    // Mask and flag are read before panelState.b(...) runs, and these read values
                    // are the ones validated, stored and applied below.
                    int mask = filter.c;
                    boolean filterFlag = filter.d;
                    orbitalPanel.panelState.b(orbitalPanel.savedSelectorMode);
                    RootActivity rootActivity = orbitalPanel.activity;
                    // The activity's OrbitPrefs is created on first use and kept on the activity
                    // for later runs.
                    if (rootActivity.orbitPrefs == null) {
                        rootActivity.orbitPrefs = new OrbitPrefs(rootActivity);
                    }
                    OrbitPrefs prefs = rootActivity.orbitPrefs;
                    prefs.getClass();
                    // The mask must fit in seven bits
                    if (mask < 0 || mask > 127) {
                        // An out-of-range mask throws out of run() after panelState.b(...) has
                        // already run, so nothing is written to preferences and no refresh
                        // follows.
                        throw new IllegalArgumentException("filter");
                    }
                    ((SharedPreferences) prefs.preferences).edit().putInt("filterMask", mask).putInt("filterVersion", 1).apply();
                    // filterMask is stored with filterVersion 1 through apply(), which writes
                    // asynchronously. The activity then re-applies its settings and sets the
                    // filter flag, and the catalog reloads before the final UI refresh.
                    rootActivity.applyOrbitalSettings();
                    rootActivity.setFilterActive(filterFlag);
                    orbitalPanel.reloadCatalog();
                    rootActivity.refreshUi();
                    return;
                }
            default:
                this.panel.onModeChanged(2);
                return;
        }
    }
}
