/*
 * Runs one step of the app-open ad and billing flow, chosen by kind. Kind 0 registers the
 * lifecycle callbacks at most once and starts a load for the current activity. Kind 1 abandons a
 * pending load at its deadline. Kinds 2 to 4 show the ad to the activity in front. Kind 7 warms up
 * billing and, for an ad-free user, removes the ad UI. Other kinds return at once.
 */
package app.ads;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.RootActivity;

import app.util.AppHelpers;

import app.ui.PromoBanner;

import com.deluxeware.earthmoon.wp.R;

public final class ActivityCallbackTask implements Runnable
{
	public final int kind;
	
	public ActivityCallbackTask(int kind)
	{
		this.kind = kind;
	}
	
	private final void noop() {}
	
	@Override
	public final void run()
	{
		switch (kind)
		{
			case 0:
			{
				final Activity createdAct = RootActivity.current();

				// A finishing or destroyed activity starts no load and registers nothing.
				if (createdAct == null || createdAct.isFinishing() || createdAct.isDestroyed()) return;

				// The flag limits the lifecycle registration to one time while it stays set.
				if (!ActivityChecker.callbacksRegistered)
				{
					ActivityChecker.callbacksRegistered = true;

					createdAct.getApplication().registerActivityLifecycleCallbacks(new AdLifecycleCallbacks());
				}

				AppOpenManager.tryLoad(createdAct);

				return;
			}
			case 1:
			{
				// Runs only while a load is still pending and no ad is on screen.
				if (AppOpenManager.pendingLoadCallback == null || AppOpenManager.showing) return;

				AppOpenManager.logSkip("deadline");
				AppOpenManager.onBoundaryReached();
				AppOpenManager.cancelPendingLoad();

				return;
			}
			case 2:
			{
				// The weak reference may already be cleared, and then nothing is shown.
				final Activity next = (Activity)AppOpenManager.activityRef.get();
				
				if (next != null) AppOpenManager.tryShow(next);
				
				return;
			}
			case 3:
			{
				final Activity next = (Activity)AppOpenManager.activityRef.get();
				
				if (next != null) AppOpenManager.tryShow(next);
				
				return;
			}
			case 4:
			{
				final Activity next = (Activity)AppOpenManager.activityRef.get();
				
				if (next != null) AppOpenManager.tryShow(next);
				
				return;
			}
			case 6:
			{
				final boolean no_ads = MyBillingManager.is_action;
				
				return;
			}
			case 7:
			{
				final boolean no_ads = MyBillingManager.is_action;
				
				final RootActivity act = RootActivity.current();

				if (act != null)
				{
					// BillingTask kind 0 creates the shared billing manager if it does not exist
					// yet.
					MyBillingManager.mainHandler.post(new BillingTask(
					act.getApplicationContext(), 0));
				}

				if (act != null && MyBillingManager.hasNoAds(act))
				{
					ActivityChecker.handler.post(new ActivityAction(act, 0));
					
					final PromoBanner pb = act.promoBanner;
					
					if (pb != null) pb.reset();
					
					// Any failure here skips the remaining view updates, but refreshOnMain below
					// still runs.
					try
					{
						act.removeAdsButton.setVisibility(View.GONE);
						
						act.scheduleHudLayout();
						
						AppHelpers.updateRestoreButton(act, act.infoScreen);
						
						((ImageView)act.findViewById(R.id.buttonLink)).setVisibility(View.GONE);
					}
					catch (Exception ignored) {}
					
					RootActivity.refreshOnMain();
				}
				
				return;
			}
			case 8:
			{
				return;
			}
			default:
			{
				return;
			}
		}
	}
}
