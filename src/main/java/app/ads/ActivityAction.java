/*
 * Runnable that carries an Activity and an integer kind; run switches on kind to react to one
 * lifecycle or user event by updating static state shared by AppOpenManager, AppOpenManager2,
 * ActivityChecker and PaywallCoordinator. Most branches act only when the activity is the one held
 * in AppOpenManager.activityRef, so events for any other activity leave that state alone. Any kind
 * outside 0 to 10 recreates the activity.
 */
package app.ads;

import android.app.Activity;

import app.RootActivity;

import com.google.android.gms.internal.ads.qr0;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callbacks.RendererCallback;

import app.clouds.ActivityScope;

import app.clouds.PaywallCoordinator;

public final class ActivityAction implements Runnable
{
	public final int kind;
	public final Activity activity;
	
	public ActivityAction(Activity activity, int kind)
	{
		this.kind = kind;
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{ 
		switch (kind) 
		{
			case 0:
			{
				final Activity dying = activity;

				// App-open teardown for this activity is queued as a separate kind-5 action
				// through runOnMain instead of running here.
				AppOpenManager.runOnMain(new ActivityAction(dying, 5));

				// The checker's reference is cleared only if it still points at this exact
				// instance.
				if (ActivityChecker.activityRef.get() == dying) ActivityChecker.activityRef.clear();

				// Sessions tied to the dying activity: kept-alive ones only drop the reference,
				// all others are closed.
				for (Object entry: new ArrayList<Object>(ActivityChecker.activities))
				{
					// The loop walks a snapshot copy, so it is unaffected if close() changes
					// ActivityChecker.activities; every entry must be an AdSession or this cast
					// throws.
					final AdSession session = (AdSession)entry;

					if (session.activityRef.get() == dying)
					{
						if (session.keepAlive) session.activityRef.clear();
						else session.close();
					}
				}
				
				return;
			}
			case 1:
			{
				final Activity dying = activity;

				// Only the boundary callback runs here; pending and activityRef are left as they
				// are.
				if (AppOpenManager.activityRef.get() == dying) AppOpenManager.onBoundaryReached();

				return;
			}
			case 2:
			{
				final Activity dying = activity;

				final AdsController keepSlot = ActivityChecker.bindingRef.get();

				// The host's next pause is marked as app-driven (no return ad) only for an open binding
				// of this activity; the cast requires a RootActivity owner.
				if (keepSlot != null && !keepSlot.closed && keepSlot.activityRef.get() == dying)
				{
					((RootActivity) ((RendererCallback) keepSlot.owner).owner).resumeState.passIntent = true;
				}

				// Besides the boundary callback, a match also drops the pending flag and clears
				// the activity in AppOpenManager2.
				if (AppOpenManager.activityRef.get() == dying)
				{
					AppOpenManager.pending = false;
					AppOpenManager.onBoundaryReached();
					AppOpenManager2.instance.clearActivity(dying);
				}

				return;
			}
			case 3:
			{
				final Activity active = activity;
				
				if (AppOpenManager.activityRef.get() == active) AppOpenManager.tryShow(active);
				
				return;
			}
			case 4:
			{
				final Activity active = activity;

				// A load starts only if something is waiting (the pending flag or a pending load
				// callback), the activity matches and isEligibleActivity accepts it.
				if ((AppOpenManager.pending || AppOpenManager.pendingLoadCallback != null) &&
				AppOpenManager.activityRef.get() == active && AppOpenManager.isEligibleActivity(active)) 
				AppOpenManager.tryLoad(active);
				
				return;
			}
			case 5:
			{
				final Activity dying = activity;

				// Full teardown: a skip is logged only when a load or pending show was in flight,
				// then the pending load is cancelled and activityRef and pending are reset.
				if (AppOpenManager.activityRef.get() == dying)
				{
					if (AppOpenManager.loading || AppOpenManager.pending)
						AppOpenManager.logSkip("destroy");

					AppOpenManager.onBoundaryReached();

					AppOpenManager.cancelPendingLoad();
					AppOpenManager.activityRef.clear();
					AppOpenManager.pending = false;
					AppOpenManager2.instance.clearActivity(dying);
				}

				return;
			}
			case 6:
			{
				AppOpenManager.logStage(activity, "ready", 0);

				return;
			}
			case 7:
			{
				final Activity resumed = activity;

				// A deadline ends the wait only while no ad is showing.
				if (AppOpenManager.activityRef.get() == resumed && !AppOpenManager.showing)
				{
					if (AppOpenManager.pending || AppOpenManager.loading)
						AppOpenManager.logSkip("deadline");

					AppOpenManager.pending = false;
					AppOpenManager.onBoundaryReached();
				}

				return;
			}
			case 8:
			{
				final Activity hidden = activity;

				// Unlike the deadline and interaction cases, going to the background leaves the
				// pending flag set.
				if (AppOpenManager.activityRef.get() == hidden && !AppOpenManager.showing)
				{
					if (AppOpenManager.loading || AppOpenManager.pending)
						AppOpenManager.logSkip("background");

					AppOpenManager.onBoundaryReached();

					AppOpenManager2.instance.clearActivity(hidden);
				}

				return;
			}
			case 9:
			{
				final Activity active = activity;

				// There is no showing check here, so an interaction also ends the wait while an ad
				// is on screen.
				if (AppOpenManager.activityRef.get() == active)
				{
					if (AppOpenManager.loading || AppOpenManager.pending)
						AppOpenManager.logSkip("interaction");

					AppOpenManager.pending = false;
					AppOpenManager.onBoundaryReached();

					AppOpenManager2.instance.clearActivity(active);
				}

				return;
			}
			case 10:
			{
				final Activity pc = activity;
				
				final qr0 real = PaywallCoordinator.pendingRequest;
				
				if (real != null)
				{
					// The request's e field holds a WeakReference to its ActivityScope; the
					// request is dismissed and finished when that scope is gone or belongs to this
					// activity.
					final ActivityScope scope = (ActivityScope)((WeakReference)real.e).get();
					
					if (scope == null || scope.activity.get() == pc)
					{
						final qr0 req = PaywallCoordinator.pendingRequest;

						PaywallCoordinator.dismissPending();

						PaywallCoordinator.finishRequest(req);
					}
				}
				
				return;
			}
			
			default:
			{
				// Any other kind recreates the activity unless it is already finishing.
				if (!activity.isFinishing()) activity.recreate();

				return;
			}
		}
	}
}
