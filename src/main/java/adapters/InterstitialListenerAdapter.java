/*
 * Gives the seven listener callbacks shown here empty bodies and keeps no state, so no call order
 * matters and any subclass is a complete LevelPlay interstitial listener.
 */
package adapters;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

/**
 * LevelPlay interstitial listener that ignores every event; subclasses override the ones they need.
 */
public abstract class InterstitialListenerAdapter implements LevelPlayInterstitialAdListener {
    @Override
    public void onAdLoaded(LevelPlayAdInfo info) {
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo info) {
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo info) {
    }

    /**
     * Nothing follows a close here, so a subclass that must continue its flow after the ad has to
     * override this.
     */
    @Override
    public void onAdClosed(LevelPlayAdInfo info) {
    }

    @Override
    public void onAdInfoChanged(LevelPlayAdInfo info) {
    }
}
