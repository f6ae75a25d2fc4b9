/*
 * Drives one pending paywall request, the qr0 held in pendingRequest, through static state shared
 * by every method here. presentIfReady acts only once the request has an Offering ready and the
 * registered host can show UI. It then clears the pending state, builds a numbered OfferingRequest
 * session, arms a 5000 ms timeout on mainHandler and starts EarthMoonPaywallActivity with the
 * session key as an extra. That activity later calls takePreparedOffering with the key to fetch
 * the offering while the session is still fresh. The failure paths show a toast, and finishRequest
 * advances the onboarding flow once per request.
 */
package app.clouds;

import ada.Addons.EarthMoonPaywallActivity;
import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import app.RootActivity;
import app.ads.AppOpenManager;

import com.deluxeware.earthmoon.wp.R;
import com.google.android.gms.internal.ads.qr0;
import com.revenuecat.purchases.Offering;

import java.lang.ref.WeakReference;

public abstract class PaywallCoordinator
{
   /**
    * Window in milliseconds, measured from session.startedAt, during which takePreparedOffering
    * still hands out the offering.
    */
   static final long requestTimeout = 5000L;

   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Only the host this points to passes isActivityValid, so a host that has been replaced is
    * treated as gone.
    */
   public static WeakReference<ActivityScope> currentHostRef = new WeakReference<ActivityScope>(null);
   /**
    * Pre-incremented at the start of each session, so the first session gets 1.
    */
   public static long sessionCounter;
   public static OfferingRequest latestSession;
   public static OfferingRequest currentSession;

   public static boolean paywallOpen;
   public static int pendingCount;

   /**
    * The one request that presentIfReady and failWithMessage act on; calls made with any other
    * request return at once.
    */
   public static qr0 pendingRequest;
   public static long lastShownTime = - 1L;

   public static void presentIfReady(qr0 request)
   {
      // A request that was dismissed or replaced is ignored.
      if (PaywallCoordinator.pendingRequest != request) return;

      ActivityScope host = (ActivityScope) ((WeakReference) request.e).get();

      if (isHostAlive(host) == false)
      {
         dismissPending();
         finishRequest(request);
         return;
      }

      Activity activity = (Activity) host.activity.get();
      if (MyBillingManager.hasNoAds(activity))
      {
         dismissPending();
         finishRequest(request);
         return;
      }

      // The request stays pending with no further action while c is false or h is null.
      if (request.c == false) return;
      if (request.h == null) return;
      if (RightsManager.isValidNoAdsOffering((Offering) request.h) == false)
      {
         failWithMessage(request, R.string.billing_paywall_configuration_unavailable);
         return;
      }

      Offering offering = (Offering) request.h;
      // The offering was read just above because dismissPending sets request.h to null.
      dismissPending();

      // Checked again because dismissPending runs request.f and changes the host's loading state.
      if (isHostAlive(host) == false)
      {
         finishRequest(request);
         return;
      }

      // is_action is set to true below when a launch begins, so a second request made while it is
      // true finishes without opening another paywall.
      if (MyBillingManager.hasNoAds(activity) || MyBillingManager.is_action)
      {
         finishRequest(request);
         return;
      }

      OfferingRequest session = new OfferingRequest(
         ++sessionCounter, offering, activity, request);
      latestSession = session;
      currentSession = session;
      MyBillingManager.is_action = true;

      AppOpenManager.onActivityResumed(activity);

      // Stored on the session so that takePreparedOffering and the catch block below can remove it
      // from mainHandler.
      session.task = new DispatchRunnable(session, 7);
      // Same 5000 ms as requestTimeout; takePreparedOffering also rejects deliveries 5000
      // ms or more after startedAt.
      mainHandler.postDelayed(session.task, 5000L);
      try
      {
         // The activity receives only the session key; it must pass that key back to
         // takePreparedOffering to get the offering.
         activity.startActivity(new Intent(activity, EarthMoonPaywallActivity.class).putExtra(
            "earthmoon_prepared_paywall", session.requestedAt
         ));
      }
      catch (RuntimeException error)
      {
         // If the launch fails, the timeout is cancelled, the session is dropped so
         // takePreparedOffering returns null, and a RequestTimeoutTask for this key is posted to
         // the billing handler.
         mainHandler.removeCallbacks(session.task);
         currentSession = null;
         long requestId = session.requestedAt;
         MyBillingManager.mainHandler.post(new RequestTimeoutTask(requestId));

         if (isHostAlive(host))
         {
            RootActivity rootActivity = (RootActivity) host.callback.activity;
            if (rootActivity.canShowOnboardingPrompt())
            {
               Toast.makeText(rootActivity, R.string.billing_paywall_unavailable, Toast.LENGTH_LONG).show();
            }
            if (rootActivity.onboardingFlow != null)
            {
               rootActivity.onboardingFlow.advanceToFinish();
            }
         }

         return;
      }
   }

   /**
    * True only for the registered, live host whose RootActivity can show UI now (resumed, focused, nothing in front).
    */
   public static boolean isHostAlive(ActivityScope host)
   {
      if (isActivityValid(host) == false) return false;
      RootActivity rootActivity = (RootActivity) host.callback.activity;
      return rootActivity.canShowOnboardingPrompt();
   }

   /**
    * pendingRequest is cleared before request.f runs, so any code reached from f sees no pending
    * request. A second call returns at once.
    */
   public static void dismissPending()
   {
      qr0 request = PaywallCoordinator.pendingRequest;
      if (request == null) return;

      PaywallCoordinator.pendingRequest = null;
      // The field g holds the DispatchRunnable that was posted for this request; it is removed so
      // it cannot fire after the dismissal.
      mainHandler.removeCallbacks((DispatchRunnable) request.g);
      ((Runnable) request.f).run();

      ActivityScope host = (ActivityScope) ((WeakReference) request.e).get();
      if (isActivityValid(host))
      {
         host.callback.setLoading(false);
      }

      request.h = null;
   }

   public static void failWithMessage(qr0 request, int title)
   {
      if (PaywallCoordinator.pendingRequest != request) return;

      ActivityScope host = (ActivityScope) ((WeakReference) request.e).get();
      dismissPending();

      // The toast appears only on a host that can show UI, but finishRequest runs in every case.
      if (isHostAlive(host))
      {
         RootActivity rootActivity = (RootActivity) host.callback.activity;
         if (rootActivity.canShowOnboardingPrompt())
         {
            Toast.makeText(rootActivity, title, Toast.LENGTH_LONG).show();
         }
         if (rootActivity.onboardingFlow != null)
         {
            rootActivity.onboardingFlow.advanceToFinish();
         }
      }

      finishRequest(request);
   }

   public static boolean isActivityValid(ActivityScope host)
   {
      // A null or closed scope is invalid whatever its activity's state.
      if (host == null || host.closed) return false;

      // Only the currently registered host counts as valid.
      ActivityScope cached = (ActivityScope) currentHostRef.get();
      if (cached != host) return false;

      Activity activity = (Activity) host.activity.get();
      // The activity reference is weak, so a collected activity reads as null and makes the host
      // invalid.
      return activity != null && activity.isFinishing() == false && activity.isDestroyed() == false;
   }

   /**
    * The flag d makes this run at most once per request, and a null request is ignored. The
    * onboarding flow advances only if the host is still registered and live.
    */
   public static void finishRequest(qr0 request)
   {
      if (request == null || request.d) return;
      request.d = true;

      ActivityScope host = (ActivityScope) ((WeakReference) request.e).get();
      if (isActivityValid(host))
      {
         RootActivity rootActivity = (RootActivity) host.callback.activity;
         if (rootActivity.onboardingFlow != null)
         {
            rootActivity.onboardingFlow.advanceToFinish();
         }
      }
   }

   /**
    * Returns the offering only when requestId matches the current session, the elapsed time falls
    * in [0, 5000) ms, the activity is alive and the user lacks no-ads. Example: with startedAt
    * 10000 and elapsedRealtime 14999, elapsed is 4999 and the offering is returned. At 15000 the
    * session is cleared and null is returned. Passing consume=false leaves the session and its
    * timeout in place.
    */
   public static Offering takePreparedOffering(long requestId, boolean consume)
   {
      OfferingRequest request = currentSession;
      if (request == null || request.requestedAt != requestId) return null;

      Activity resumed = (Activity) request.activity.get();
      long elapsed = SystemClock.elapsedRealtime() - request.startedAt;
      boolean freshDelivery =
         elapsed >= 0
            && elapsed < requestTimeout
            && resumed != null
            && resumed.isFinishing() == false
            && resumed.isDestroyed() == false
            && MyBillingManager.hasNoAds(resumed) == false;

      // A stale delivery also drops the session, so later calls with the same key return null.
      if (freshDelivery == false)
      {
         mainHandler.removeCallbacks(request.task);
         currentSession = null;
         return null;
      }

      if (consume)
      {
         mainHandler.removeCallbacks(request.task);
         currentSession = null;
      }
      return request.offering;
   }

}
