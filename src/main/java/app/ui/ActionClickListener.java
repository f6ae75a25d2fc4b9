/*
 * Turns a tap into one fixed action of the root activity, chosen by the action id given at
 * construction. The branches open the store listing, web pages or settings, start and close the
 * info screen, show a wallpaper menu, toggle pass alerts, or by default ask the GL view to render.
 * Most branches read and change state held on the activity, such as promoBanner, infoOpen, glView,
 * savedRenderMode and infoGeneration, and the static RootActivity.transitionInProgress flag.
 * Branch 9 returns early while that flag or infoOpen is set.
 */
package app.ui;

import ada.Addons.MyBillingManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.Log;
import android.view.View;

import app.RootActivity;
import app.ads.AppOpenManager;
import app.ads.BillingTask;
import app.ads.ActivityAction;
import app.ads.RootActivityTask;
import app.dispatch.DialogClickHandler;
import app.earthmoon.ViewActionTask;
import platform.BackDispatch;
import app.settings.SettingsLauncher;
import app.util.AppHelpers;

import com.deluxeware.earthmoon.wp.R;

import java.lang.ref.WeakReference;

import opengl.MyOGLView;

public final class ActionClickListener implements View.OnClickListener {
  /**
   * Selects the switch branch in onClick: 0 through 12 have their own cases, and any other value
   * runs the default branch.
   */
  public final int actionId;
  public final RootActivity activity;

  public ActionClickListener(int actionId, RootActivity activity) {
    this.actionId = actionId;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (actionId) {
      case 0:
        RootActivity.openStoreListing(activity);
        break;
      case 1:
        AppHelpers.openUrl(activity, "https://www.vendor.example");
        break;
      case 2:
        RootActivity.openStoreListing(activity);
        break;
      case 3:
        AppHelpers.openUrl(activity, "https://www.vendor.example/support.html");
        break;
      case 4:
        AppHelpers.openUrl(activity, "https://www.vendor.example/terms_and_conditions.html");
        break;
      case 5:
        SettingsLauncher.openSettings(activity);
        break;
      case 6:
        AppHelpers.openUrl(activity, "https://play.google.com/store/account/subscriptions");
        break;
      case 7:
        {
          RootActivity currentActivity = activity;
          // The task is posted to the billing handler only when hasNoAds returns false for this
          // activity.
          if (!MyBillingManager.hasNoAds(currentActivity)) {
            MyBillingManager.mainHandler.post(new RootActivityTask(2, currentActivity));
          }
          break;
        }
      case 8:
        {
          RootActivity currentActivity = activity;
          // promoBanner can be null, so it is checked before reset; branch 9 uses the same guard.
          if (currentActivity.promoBanner != null) {
            currentActivity.promoBanner.reset();
          }
          AppOpenManager.onActivityResumed(currentActivity);
          Context context = view.getContext();
          // Only an Activity context gets the billing task posted; any other context leaves the
          // branch with nothing further done.
          if (context instanceof Activity) {
            MyBillingManager.mainHandler.post(new BillingTask(context, 2));
            break;
          }
          boolean isAction = MyBillingManager.is_action;
          break;
        }
      case 9:
        {
          RootActivity currentActivity = activity;
          WeakReference unusedRootActivityRef = RootActivity.instanceRef;
          MyBillingManager.runOnMainThread(currentActivity);
          // Returns early when info is already open or a transition is running, so the capture and
          // opening steps below run only from the idle state.
          if (currentActivity.infoOpen || RootActivity.transitionInProgress) {
            break;
          }
          MyBillingManager.runOnMainThread(currentActivity);
          MissionPanel missionPanel = currentActivity.missionPanel;
          if (missionPanel != null) {
            missionPanel.dismissPanel();
          }
          ScreenCapturer screenCapturer = currentActivity.infoScreenCapturer;
          RootActivity background = screenCapturer.activity;
          // The old capture is recycled and cleared first, so a skipped or failed capture leaves
          // previousCapture null rather than holding a stale image.
          if (screenCapturer.previousCapture != null) {
            screenCapturer.previousCapture.recycle();
            screenCapturer.previousCapture = null;
          }
          View screenAd = background.findViewById(R.id.screen_ad);
          int width = background.mainScreen.getWidth();
          int height = background.mainScreen.getHeight();
          // A snapshot is taken only when the capturer is not paused, the main screen has a
          // positive size, and screen_ad is visible with a positive size; an alpha of zero or less
          // is ruled out just below.
          if (!screenCapturer.paused
              && width > 0
              && height > 0
              && screenAd != null
              && screenAd.getVisibility() == View.VISIBLE
              && screenAd.getWidth() > 0
              && screenAd.getHeight() > 0) {
            if (!(screenAd.getAlpha() <= 0.0f)) {
              // Snapshot of the visible promo, scaled down to at most 640 px on the longer side.
              Bitmap bitmap = null;
              try {
                // Scale is capped at 1, so small screens are never enlarged. For a 1080 by 2400
                // screen, scale is 640 / 2400 ≈ 0.267, giving a 288 by 640 bitmap; Math.max(1, …)
                // keeps each side at least one pixel.
                float scale = Math.min(1.0f, 640.0f / Math.max(width, height));
                int bitmapWidth = Math.max(1, Math.round(width * scale));
                int bitmapHeight = Math.max(1, Math.round(height * scale));
                bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // The scale uses the rounded bitmap size over the screen size, so both views draw
                // in screen coordinates and land exactly inside the bitmap.
                canvas.scale(bitmap.getWidth() / (float) width, bitmap.getHeight() / (float) height);
                screenCapturer.drawViewOnScreen(screenAd, canvas);
                View applyView = background.findViewById(R.id.textViewApply);
                if (applyView.getVisibility() == View.VISIBLE) {
                  screenCapturer.drawViewOnScreen(applyView, canvas);
                }
                // Only an immutable copy is kept; the working bitmap is recycled in finally
                // whether or not drawing succeeded.
                screenCapturer.previousCapture = bitmap.copy(Bitmap.Config.ARGB_8888, false);
              } catch (RuntimeException | OutOfMemoryError failure) {
                Log.w("InfoCapture", "visible promo snapshot failed: "
                    + failure.getClass().getSimpleName());
              } finally {
                if (bitmap != null) {
                  bitmap.recycle();
                }
              }
            }
          }
          if (currentActivity.promoBanner != null) {
            currentActivity.promoBanner.reset();
          }
          currentActivity.infoOpen = true;
          currentActivity.refreshUi();
          // On API 33 and later, a back callback is registered once with priority 1000000 and kept
          // in infoBackCallback; a non-null value skips registration.
          if (Build.VERSION.SDK_INT >= 33) {
            if (currentActivity.infoBackCallback == null) {
              currentActivity.infoBackCallback = BackDispatch.register(
                  currentActivity,
                  new RootActivityTask(17, currentActivity),
                  1000000);
            }
          }
          // Setting the flag here makes later taps hit the early return above; the GL render mode
          // is saved before the first info step, and infoGeneration is incremented before use, so
          // each opening passes a new generation number with step 0.
          RootActivity.transitionInProgress = true;
          currentActivity.savedRenderMode = currentActivity.glView.getRenderMode();
          currentActivity.openInfoStep(++currentActivity.infoGeneration, 0);
          break;
        }
      case 10:
        {
          RootActivity currentActivity = activity;
          WeakReference unusedMenuRootActivityRef = RootActivity.instanceRef;
          MyBillingManager.runOnMainThread(currentActivity);
          // The two menu items map to indexes 0 and 1, which the handler created with id 4
          // receives.
          new AlertDialog.Builder(currentActivity)
              .setTitle(R.string.wallpaper_settings_body_group)
              .setItems(new CharSequence[] {
                  currentActivity.getString(R.string.accessibility_set_wallpaper),
                  currentActivity.getString(R.string.settings_title)
              }, new DialogClickHandler(currentActivity, 4))
              .show();
          break;
        }
      case 11:
        {
          RootActivity currentActivity = activity;
          WeakReference unusedBackRootActivityRef = RootActivity.instanceRef;
          currentActivity.closeInfo();
          break;
        }
      case 12:
        {
          RootActivity currentActivity = activity;
          WeakReference unusedSwitchRootActivityRef = RootActivity.instanceRef;
          android.content.SharedPreferences prefs =
              currentActivity.getSharedPreferences("earthmoon.pass_alerts.v1", Context.MODE_PRIVATE);
          // The stored flag is the current state: when it is on, alerts are turned off and the
          // switch refreshed; when it is off, the switch is refreshed and, if an onboarding flow
          // exists, it is asked to ensure notifications with task 19 as the follow-up.
          boolean wantedPassAlertState = prefs.getBoolean("enabled", false);
          if (wantedPassAlertState) {
            AppHelpers.setAlertsEnabled(currentActivity, false);
            currentActivity.updatePassRemindersSwitch();
          } else {
            currentActivity.updatePassRemindersSwitch();
            OnboardingFlow locationFlow = currentActivity.onboardingFlow;
            if (locationFlow != null) {
              locationFlow.ensureNotifications(new RootActivityTask(19, currentActivity));
            }
          }
          break;
        }
      default:
        {
          RootActivity currentActivity = activity;
          WeakReference unusedDefaultRootActivityRef = RootActivity.instanceRef;
          AppOpenManager.runOnMain(new ActivityAction(currentActivity, 9));
          MyOGLView glView = currentActivity.glView;
          // Nothing is rendered once the view is detached. In preview mode compareAndSet lets only
          // one task be pending at a time, and the value from beginRequest(true) is handed to that
          // task; otherwise render task 6 is queued and a render is requested.
          if (!glView.detached) {
            if (glView.renderer.previewMode) {
              if (glView.taskPending.compareAndSet(false, true)) {
                long requested = glView.beginRequest(true);
                glView.executor.execute(new ViewActionTask(glView, requested, 0));
              }
            } else {
              glView.queueEvent(new RenderTask(glView, 6));
              glView.requestRender();
            }
          }
          break;
        }
    }
  }
}
