/*
 * A View.OnClickListener that carries a second object, argument, beside target and dispatches on
 * kind, casting both to the types that branch expects. Several branches check the target's state
 * (gesture flags, an idle adapter, an onboarding animation) and drop the click when the check
 * fails. In kind 0 the current draft composition is passed to an ActionConsumer's accept.
 */
package app.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;

import app.RootActivity;
import app.earthmoon.WallpaperComposition;
import app.ui.AutoDismissDialog;
import app.ui.LayerItem;
import app.ui.LayerListAdapter;
import app.ui.LayerPanel;
import app.ui.LocationActionTask;
import app.ui.MissionInfo;
import app.ui.MissionPanel;
import app.ui.OnboardingView;
import app.ui.OrbitalPanel;
import app.ui.WallpaperSettingsView;

import com.google.android.gms.internal.ads.qr0;

import java.util.List;

import orbit.OrbitCalculator;
import app.settings.Callback2;
import app.settings.SettingsLauncher;

import yads.ah0;
import yads.dh0;
import yads.du3;
import yads.lr0;
import yads.pa_2;
import yads.sz1;
import yads.v0_2;
import yads.yt;

/** Обработчик нажатий с аргументом; действие выбирается по kind. */
public final class ClickHandler implements android.view.View.OnClickListener {

	public final Object	target;
	public final Object	argument;
	public final int		kind;

	public ClickHandler(Object obj, int type, Object arg) {
		this.kind = type;
		this.target = obj;
		this.argument = arg;
	}

	@Override
	public final void onClick(View v) {
		switch (kind) {
			case 0: {
				CloudCache compositionView = (CloudCache) target;
				ActionConsumer actionConsumer = (ActionConsumer) argument;
				if (compositionView.gesturesEnabled && compositionView.applyAllowed && !compositionView.closed) {
					// The gesture is flushed first, stamped with uptimeMillis, and only then is
					// the draft read and handed on.
					compositionView.flushGesture(SystemClock.uptimeMillis());
					actionConsumer.accept((WallpaperComposition) compositionView.draft.get());
				}
			}
			break;
			case 1: {
				du3.a((du3) target, (CheckBox) argument, v);
			}
			break;
			case 2: {
				lr0.a((sz1) target, (yt) argument, v);
			}
			break;
			case 3: {
				pa_2.a((pa_2) target, (ah0) argument, v);
			}
			break;
			case 4: {
				v0_2.a((v0_2) target, (dh0) argument, v);
			}
			break;
			case 5: {
				LayerListAdapter adapter = (LayerListAdapter) target;
				final LayerItem item = (LayerItem) argument;
				LayerPanel panel = adapter.owner;
				if (adapter.isIdle()) {
					AdapterView adapterView = panel.listView;
					RootActivity activity = panel.activity;
					// The first visible position and the first child's top are recorded before the
					// panel is hidden; the top is 0 when the list has no children.
					panel.checkedCount = adapterView.getFirstVisiblePosition();
					ViewGroup group = panel.listView;
					View child = group.getChildAt(0);
					panel.scrollOffset = child == null ? 0 : child.getTop();
					panel.pendingRefresh = true;
					panel.opened = false;
					panel.hideKeyboard();
					panel.slidingPanel.dismiss();
					// 8 is View.GONE, so the panel also gives up its layout space.
					panel.panelView.setVisibility(8);
					if (panel.showMoon) {
						MissionPanel mp = activity.missionPanel;
						if (mp.catalog != null) {
							// A linear scan finds the first catalog entry whose id equals item.id;
							// a match at position 2 shows the path {2}, and no match shows
							// nothing.
							for (int i = 0; i < ((List) mp.catalog.d).size(); i++) {
								if (((MissionInfo) ((List) mp.catalog.d).get(i)).id.equals(item.id)) {
									mp.clearPending();
									mp.pendingFinish = true;
									mp.parentIndices = null;
									mp.showMission(new int[] { i });
									break;
								}
							}
						}
					} else {
						OrbitalPanel op = activity.orbitalPanel;
						if (op != null) {
							// item.id must parse as an int here, or parseInt throws
							// NumberFormatException; with no orbital panel the selection is
							// skipped.
							op.selectNorad(Integer.parseInt(item.id));
						}
					}
					// The back callback and the UI are refreshed on both branches, after the panel
					// is closed.
					activity.updatePanelBackCallback();
					activity.refreshUi();
				}
			}
			break;
			case 6: {
				MissionPanel panel = (MissionPanel) target;
				final String url = (String) argument;
				try {
					// If no activity handles the URL, the exception is swallowed and the click has
					// no effect.
					panel.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
				} catch (ActivityNotFoundException e) {
				}
			}
			break;
			case 7: {
				OnboardingView onboardingView = (OnboardingView) target;
				Runnable action = (Runnable) argument;
				// Clicks during an animation are dropped rather than queued.
				if (!onboardingView.animating) {
					action.run();
				}
			}
			break;
			case 8: {
				OnboardingView onboardingView = (OnboardingView) target;
				LocationActionTask task = (LocationActionTask) argument;
				if (!onboardingView.animating) {
					task.run();
				}
			}
			break;
			case 9: {
				qr0 holder = (qr0) target;
				((AutoDismissDialog) argument).dismiss();
				// The dialog is dismissed before the settings screen is opened.
				SettingsLauncher.open((RootActivity) holder.e);
			}
			break;
			case 10: {
				Switch toggle = (Switch) target;
				RelativeLayout container = (RelativeLayout) argument;
				final boolean newState = OrbitCalculator.isLocationEnabled(v.getContext());
				toggle.setChecked(newState);
				// The switch is set first, so the container's click handler sees the current
				// location state.
				container.performClick();
			}
			break;
			default: {
				WallpaperSettingsView host = (WallpaperSettingsView) target;
				Switch pushToggle = (Switch) argument;
				final boolean pushEnabled = OrbitCalculator.isLocationEnabled(host.getContext());
				pushToggle.setChecked(pushEnabled);
				// The toggle shows the state that was read before toggleLocation runs.
				Callback2.toggleLocation(host.getContext());
			}
		}
	}
}
