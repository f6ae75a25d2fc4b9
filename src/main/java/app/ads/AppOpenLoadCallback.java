package app.ads;

import android.content.Context;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

/**
 * Both outcomes go to the main thread as a DispatchRunnable tagged with the loader's id: kind 4 on
 * success, 3 on failure.
 */
public final class AppOpenLoadCallback
            extends AppOpenAd.AppOpenAdLoadCallback {

        public final AdLoadCallback loader;

        public AppOpenLoadCallback(AdLoadCallback loader) { this.loader = loader; }

        @Override
        public void onAdLoaded(AppOpenAd adModel) {
            LoadedAd wrapper = new LoadedAd(adModel);
            AppOpenManager.runOnMain(new DispatchRunnable(loader.id, (Context) loader.context, wrapper, 4));
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            AppOpenManager.runOnMain(new DispatchRunnable(loader.id, loadAdError, (WeakReference) loader.ref, 3));
        }
    }
