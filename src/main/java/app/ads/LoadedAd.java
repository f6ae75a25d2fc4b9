package app.ads;

import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Holds a loaded AppOpenAd so it can be passed along inside a DispatchRunnable.
 */
public final class LoadedAd {

    public final AppOpenAd ad;

    public LoadedAd(AppOpenAd ad) { this.ad = ad; }


}
