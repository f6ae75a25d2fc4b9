package orbital.alerts;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.ads.DispatchRunnable;
import app.bootstrap.BootstrapRepository;
import app.bootstrap.Catalog;
import app.bootstrap.ResultListener;
import app.earthmoon.AssetStreamSource;
import app.flags.FlagSource;
import app.util.AppHelpers;
import app.util.RefreshJobState;

import java.io.File;
import java.util.Arrays;

import keys.KeyFactory;

/**
 * Jobs 47001 (every 6 h) and 47011 (once, soon after alerts are enabled): refreshes the stations
 * group of the satellite catalog (shared cache with the globe's feed) and recomputes the ISS pass
 * plan for the saved observer, which schedules the notify job.
 */
public final class PassRefreshJob extends JobService {
    /** Stations source bit of the catalog filter (holds the ISS, NORAD 25544). */
    public static final int STATIONS_MASK = 1;

    /** Bumped for every start and stop; a finish posted for an older run is ignored. */
    public int generation;
    public BootstrapRepository repository;

    @Override
    public boolean onStartJob(JobParameters params) {
        int run = ++generation;
        if (!AppHelpers.Companion.isPassAlertsActive(this)) {
            return false;
        }
        long planGeneration = AppHelpers.Companion.getPrefs(this).getLong("generation", 0L);
        BootstrapRepository previous = repository;
        if (previous != null) {
            previous.close();
        }
        BootstrapRepository storage = new BootstrapRepository(new File(getApplicationContext().getFilesDir(), "orbital-feed"),
                new KeyFactory(24), new FlagSource(1), new AssetStreamSource(this, 1));
        repository = storage;
        Handler main = new Handler(Looper.getMainLooper());
        ResultListener listener = new ResultListener() {
            Catalog latest;

            @Override
            public void onLoaded(Catalog catalog) {
                if (catalog != null && Arrays.binarySearch(catalog.noradIds, 25544) >= 0) {
                    latest = catalog;
                }
            }

            /** Called once at the end of every fetch, whatever its outcome. */
            @Override
            public void onError(int status, String state) {
                try {
                    AppHelpers.computePassPlan(PassRefreshJob.this, latest, planGeneration);
                } finally {
                    main.post(new DispatchRunnable(new RefreshJobState(PassRefreshJob.this), run, params, 15));
                }
            }
        };
        try {
            storage.submitFetch(STATIONS_MASK, listener, true);
        } catch (RuntimeException e) {
            storage.close();
            repository = null;
            return false;
        }
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        generation++;
        BootstrapRepository storage = repository;
        repository = null;
        if (storage != null) {
            storage.close();
        }
        return true;
    }
}
