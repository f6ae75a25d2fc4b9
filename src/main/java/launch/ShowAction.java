/*
 * Wraps one loaded fallback ad behind the AppOpenAd2 calls. canShow asks the owner for consent,
 * and isReady checks the ad. show attaches a listener carrying the close callback and then
 * displays the ad, while close detaches that listener again. Which ad it is gets decided by an
 * instanceof test on ad, and which owner by an instanceof test on owner.
 */
package launch;

import android.app.Activity;

import app.ads.AppOpenAd2;
import app.ads.DelayedTask;
import app.ads.LevelPlayInterstitialController;
import app.ads.LevelPlayShowListener;
import app.ads.YandexAppOpenLoader;
import app.ads.YandexShowListener;

import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;
import com.yandex.mobile.ads.appopenad.AppOpenAd;

/**
 * A loaded fallback ad ready for AppOpenManager.tryShow: a Yandex app-open ad (owner the Yandex
 * loader) or a LevelPlay interstitial (owner the LevelPlay controller). kind is the ad's slot (3 =
 * launch); shown is set once show() ran.
 */
public final class ShowAction implements AppOpenAd2 {
    public final int kind;
    public final Object owner;
    public final Object ad;
    /**
     * Readiness depends on this flag only for the Yandex ad.
     */
    public boolean shown;

    public ShowAction(int kind, Object owner, Object ad, boolean shown) {
        this.kind = kind;
        this.owner = owner;
        this.ad = ad;
        this.shown = shown;
    }

    @Override
    public boolean canShow(Activity activity) {
        if (owner instanceof LevelPlayInterstitialController) {
            return ((LevelPlayInterstitialController) owner).hasConsent(activity);
        }
        // Any owner other than the LevelPlay controller is cast to the Yandex loader.
        return ((YandexAppOpenLoader) owner).hasConsent(activity);
    }

    @Override
    public boolean isReady() {
        if (ad instanceof LevelPlayInterstitialAd) {
            return ((LevelPlayInterstitialAd) ad).isAdReady();
        }
        // A Yandex app-open ad counts as ready until show has run once.
        return !shown;
    }

    @Override
    public void close() {
        if (ad instanceof LevelPlayInterstitialAd) {
            ((LevelPlayInterstitialAd) ad).setListener(null);
        } else {
            ((AppOpenAd) ad).setAdEventListener(null);
        }
    }

    @Override
    public void show(Activity activity, DelayedTask closeCallback) {
        // Set before displaying, so isReady turns false at once whatever the show call then does.
        shown = true;
        if (ad instanceof LevelPlayInterstitialAd) {
            LevelPlayInterstitialAd interstitial = (LevelPlayInterstitialAd) ad;
            interstitial.setListener(new LevelPlayShowListener(this, closeCallback, activity));
            interstitial.showAd(activity);
        } else {
            AppOpenAd appOpenAd = (AppOpenAd) ad;
            appOpenAd.setAdEventListener(new YandexShowListener(closeCallback, activity));
            appOpenAd.show(activity);
        }
    }
}
