/*
 * A single callback class whose behaviour depends on the mode passed to its constructor. create
 * returns a ScheduledExecutorService from ExecutorsRegistrar for modes 10 to 12, DirectExecutor
 * for 13, and otherwise a LibraryInfo built from LibraryVersion components and a shared
 * Dispatcher2. then handles the outcome of enqueuing a Crashlytics report, and onFailure logs a
 * failed settings fetch. apply converts between linear and sRGB-encoded values for modes 5 and 6,
 * and run does nothing, so this never cancels when used as a CancellationCheck.
 */
package app.bootstrap;

import android.util.Log;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import java.io.File;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import color.TransferFunction;
import components.ComponentKey;
import components.InstanceFactory;
import components.Lazy;
import config.Options;
import executors.DirectExecutor;
import functions.FloatMapping;
import app.libversion.Dispatcher2;
import app.libversion.LibraryInfo;
import app.libversion.LibraryVersion;
import logging.Logger;
import reports.ReportResult;

public final class FirebaseCallbacks implements CancellationCheck, FloatMapping, InstanceFactory, OnFailureListener, Continuation, TransferFunction {
    public final int mode;

    @Override
    public final Object create(com.google.android.gms.internal.consent_sdk.w_2 container) {
        // Every mode outside 10 to 13, including 16 from the Options constructor, takes the
        // default branch.
        switch (this.mode) {
            case 10:
                return (ScheduledExecutorService) ExecutorsRegistrar.a.get();
            case 11:
                return (ScheduledExecutorService) ExecutorsRegistrar.c_2.get();
            case 12:
                return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
            case 13:
                Lazy lazy = ExecutorsRegistrar.a;
                return DirectExecutor.INSTANCE;
            default:
                Set set = container.g(ComponentKey.of(LibraryVersion.class));
                Dispatcher2 dispatcher2 = Dispatcher2.instance;
                if (dispatcher2 == null) {
                    // The instance is read again under the class lock, so two racing threads can't
                    // both create and store a Dispatcher2.
                    synchronized (Dispatcher2.class) {
                        dispatcher2 = Dispatcher2.instance;
                        if (dispatcher2 == null) {
                            dispatcher2 = new Dispatcher2(0);
                            Dispatcher2.instance = dispatcher2;
                        }
                    }
                }
                return new LibraryInfo(set, dispatcher2);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        // Success returns TRUE even when the report file can't be deleted, since the result
        // reports enqueuing and not cleanup.
        if (task.isSuccessful()) {
            ReportResult result = (ReportResult) task.getResult();
            Logger logger = Logger.instance;
            logger.debug("Crashlytics report successfully enqueued to DataTransport: " + result.reportId);
            File file = result.reportFile;
            if (file.delete()) {
                logger.debug("Deleted report file: ".concat(String.valueOf(file.getPath())));
                return Boolean.TRUE;
            }
            logger.warn(null, "Crashlytics could not delete report file: ".concat(String.valueOf(file.getPath())));
            return Boolean.TRUE;
        }
        Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        return Boolean.FALSE;
    }

    public FirebaseCallbacks(int i) {
        this.mode = i;
    }

    public FirebaseCallbacks(Options options) {
        // Mode 16 matches no case, so create builds a LibraryInfo and apply returns its input
        // unchanged.
        this.mode = 16;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exc);
    }

    @Override
    public final float map(float f) {
        return f;
    }

    @Override
    public final double apply(double d) {
        switch (this.mode) {
            case 5: {
                // sRGB encoding: linear to gamma-compressed
                double magnitude = d < 0.0d ? -d : d;
                double divisor;
                // This equals 1.055 x^(1/2.4) - 0.055 above the threshold and 12.92 x below it.
                // Example: 0.5 gives (0.74915 - 0.05213) / 0.94787 ≈ 0.7354, and 0.001 gives
                // 0.01292.
                if (magnitude >= 0.0031308049535603718d) {
                    magnitude = Math.pow(magnitude, 0.4166666666666667d) - 0.05213270142180095d;
                    divisor = 0.9478672985781991d;
                } else {
                    divisor = 0.07739938080495357d;
                }
                return Math.copySign(magnitude / divisor, d);
            }
            case 6: {
                // sRGB decoding: gamma-compressed to linear
                double magnitude = d < 0.0d ? -d : d;
                // Inverse of mode 5: 0.5 gives (0.47393 + 0.05213)^2.4 ≈ 0.2140, and 0.04 gives
                // 0.04 × 0.0774 ≈ 0.0031.
                return Math.copySign(magnitude >= 0.04045d ? Math.pow(0.9478672985781991d * magnitude + 0.05213270142180095d, 2.4d)
                        : magnitude * 0.07739938080495357d, d);
            }
            default:
                return d;
        }
    }

    @Override
    public final void run() {
    }
}
