/*
 * Routes one accepted value to a UI action chosen by the kind fixed at construction, casting
 * target and value to the types that branch expects, so a mismatched pair throws
 * ClassCastException. Kind 0 saves a wallpaper composition for the settings screen. Kind 2
 * launches a VIEW intent for a banner's promoted package or hides the banner. Kind 3 feeds path
 * data to the mission panel and kind 4 forwards a blur flag. Any kind outside 0 to 4 updates the
 * root activity's body-switch lock.
 */
package app.callbacks;

import ada.Addons.MyBillingManager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import analytics.AdAnalytics;

import app.RootActivity;

import app.ads.ConsentFlow;

import app.earthmoon.WallpaperComposition;
import app.earthmoon.WallpaperPrefs;

import functions.Callback2;

import app.ui.FloatingPanel;
import app.ui.MissionPanel;
import app.ui.PromoBanner;
import app.ui.SearchState;

import com.deluxeware.earthmoon.wp.R;
import com.revenuecat.purchases.ui.revenuecatui.helpers.NonEmptyMapKt;

import java.util.function.Consumer;

import wallpaper.MyWallpaper_Settings;

/** Обработчик значений; действие выбирается по kind. */
public final class ActionConsumer implements Consumer {

	public final Object	target;
	public final int		kind;

	public ActionConsumer(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void accept(final Object arg) {
		switch (kind) {
			case 0: {
				MyWallpaper_Settings settings = (MyWallpaper_Settings) target;
				final WallpaperComposition composition = (WallpaperComposition) arg;
				// Toast duration 1 is Toast.LENGTH_LONG; onCompositionApplied is reached only when
				// saveComposition returns without a RuntimeException.
				int param = 1;
				try {
					WallpaperPrefs.saveComposition(settings, settings.getBody(), composition);
				} catch (RuntimeException e) {
					Toast.makeText(settings, R.string.wallpaper_composition_apply_failed, param).show();
					return;
				}
				settings.onCompositionApplied();
			}
			break;
			case 1: {
				NonEmptyMapKt.a(arg, (Callback2) target);
			}
			break;
			case 2: {
				PromoBanner promoBanner = (PromoBanner) target;
				final String bannerType = (String) arg;
				View adContainer = promoBanner.container;
				SearchState state = promoBanner.session;
				Context context = promoBanner.host;
				// All five checks must pass for a launch; failing any one, for example a no-ads
				// purchase or missing consent, hides the banner instead.
				if (!promoBanner.isBlocked() && adContainer.getVisibility() == 0 && adContainer.isShown() && !MyBillingManager.hasNoAds(context) && ConsentFlow.isConsentObtained()) {
					if (state.matchAll) {
						promoBanner.syncSession();
						// The comparison runs after syncSession, and a click is tracked only when
						// the query matches the reported id; the store launch below happens either
						// way.
						if (state.query != null && state.query.equals(promoBanner.sessionState.reportedId)) {
							AdAnalytics.trackClick(state.mode, bannerType, true);
						}
					}
					// state.mode indexes PROMO_PACKAGES and must be within its bounds.
					String pkg = PromoBanner.PROMO_PACKAGES[state.mode];
					try {
						Uri marketUri = PromoBanner.buildStoreUri(pkg, false);
						Intent marketIntent = new Intent("android.intent.action.VIEW", marketUri);
						context.startActivity(marketIntent);
						return;
					} catch (ActivityNotFoundException e) {
						// If no activity handles the first URI, the second buildStoreUri form is
						// tried; a second failure is swallowed, so the tap does nothing.
						try {
							Uri webUri = PromoBanner.buildStoreUri(pkg, true);
							Intent webIntent = new Intent("android.intent.action.VIEW", webUri);
							context.startActivity(webIntent);
						} catch (ActivityNotFoundException e2) {
						}
					}
				} else {
					promoBanner.hide();
				}
			}
			break;
			case 3: {
				MissionPanel missionPanel = (MissionPanel) target;
				final double[] array = (double[]) arg;
				// Data arriving while the panel is hidden, unsubscribed or locked is dropped, not
				// queued.
				if (missionPanel.visible && missionPanel.subscribed && !missionPanel.locked) {
					missionPanel.pathData = array;
					missionPanel.layoutMarkers();
				}
			}
			break;
			case 4: {
				FloatingPanel floatingPanel = (FloatingPanel) target;
				final Boolean blur = (Boolean) arg;
				floatingPanel.applyBlur(blur);
			}
			break;
			default: {
				RootActivity rootActivity = (RootActivity) target;
				// The value is unboxed, so it must be a non-null Boolean. Alpha follows only the
				// lock, while enabling also needs sceneReady: blocked false with sceneReady false
				// gives a disabled button at full alpha.
				final Boolean blocked = (Boolean) arg;
				rootActivity.bodySwitchPending = blocked;
				rootActivity.refreshUi();
				rootActivity.settingsButton.setEnabled(!blocked && rootActivity.sceneReady);
				rootActivity.settingsButton.setAlpha(blocked ? 0.5f : 1.0f);

			}
		}
	}
}
