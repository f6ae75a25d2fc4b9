/*
 * Animates the city icon markers by keeping one of them at a time enabled. A mode-0 instance, held
 * in the static current slot, polls on the main handler about ten times a second while the overlay
 * is attached, active, settling and not animating. Each poll computes a frame index from the time
 * elapsed since the overlay's lastToken and posts a mode-1 instance with that index to the UI
 * thread. That instance finds the marker shown now over the binder, enables the one at the index
 * and disables the old one. A failed check clears current, which ends the loop until schedule is
 * called again.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;

import app.RootActivity;

import com.google.android.gms.internal.measurement.l6_2;

import app.maps.RemoteProxy;
import app.parcel.RemoteCallException;

import remote.RemoteDelegateProxy;

/**
 * Cycles which city icon marker is visible. Mode 0 polls and reschedules
 * itself; mode 1 applies one computed index on the UI thread.
 */
public final class CityMarkerCycler implements Runnable {
    public final MapOverlay target;
    public final int         mode;     // 0 = visibility poller, 1 = one-shot apply
    public final int         intervalMs;   // poller: delay; applier: index

    /**
     * The one live poller. run and cancelScheduled compare against it, so replacing or clearing it
     * stops an older poller at its next tick.
     */
    public static CityMarkerCycler current;

    /** Self-rescheduling visibility poller. */
    public CityMarkerCycler(MapOverlay target) {
        mode = 0;
        this.target = target;
        // fps is fixed at 10, giving 1000 / 10 = 100 ms per frame, and both max calls keep the
        // divisor and the delay at least 1.
        int fps = Math.max(1, 10);
        this.intervalMs = Math.max(1, 1000 / fps);
        // lastToken is the cycle's time origin, with a negative value meaning unset. It is set on
        // first use and then kept for later pollers on the same overlay, so frames continue rather
        // than restart.
        if (target.lastToken < 0) target.lastToken = SystemClock.uptimeMillis();
    }
    /** One-shot apply of a computed city-icon index, posted to the UI thread. */
    public CityMarkerCycler(MapOverlay target, int index) { mode = 1; this.target = target; this.intervalMs = index; }

    public static void cancelScheduled() {
        CityMarkerCycler m = current;
        // current is cleared before the callback is removed, so a run that is already dequeued
        // also sees current != this and exits.
        current = null;
        if (m != null) {
            m.target.mainHandler.removeCallbacks(m);
        }
    }

    public static void schedule() {
        MapOverlay c = MapOverlay.instance;
        if (c == null || !c.isAttached() || !c.active) return;
        if (!MapOverlay.isSettling || MapOverlay.isAnimating) return;
        CityMarkerCycler prev = current;
        // A poller already running for the same overlay is left alone, so repeated schedule calls
        // don't restart the cycle. A poller for another overlay is cancelled first.
        if (prev == null || prev.target != c) {
            cancelScheduled();
            current = new CityMarkerCycler(c);
            // The first tick runs synchronously, and later ticks come from postDelayed.
            current.run();
        }
    }

    @Override public void run() {
        switch (mode) {
            case 0: {
                if (current != this) return;
                final MapOverlay self = target;
                if (!self.isAttached() || !self.active) { current = null; return; }
                if (!MapOverlay.isSettling || MapOverlay.isAnimating) { current = null; return; }

                long now = SystemClock.uptimeMillis();
                long elapsed = Math.max(0, now - self.lastToken);

                // Before API 26 frames always advance. From API 26 on, with animators disabled,
                // the index stays 0 and polling stops after this tick.
                boolean enabled = Build.VERSION.SDK_INT < 26
                        || ValueAnimator.areAnimatorsEnabled();
                // E.g. elapsed 1250 ms at 100 ms per frame gives frame 12, and 12 % 12 icons = 0,
                // which wraps back to the first icon.
                int idx = enabled
                        ? (int) ((elapsed / intervalMs) % CityMarkers.cityIconNames.length)
                        : 0;

                RootActivity act = (self != null) ? self.activityRef.get() : null;
                if (act != null) act.runOnUiThread(new CityMarkerCycler(self, idx));

                if (enabled && current == this) {
                    // Delays to the next frame boundary: elapsed 1250 leaves 100 - 50 = 50 ms.
                    // This keeps ticks aligned to the lastToken origin even when the handler runs
                    // late.
                    long left = intervalMs - (elapsed % intervalMs);
                    self.mainHandler.postDelayed(this, (int) left);
                } else if (current == this) {
                    current = null;
                }
                break;
            }
            case 1: {
                final MapOverlay c = target;
                if (c == null || !c.isAttached() || !c.active) return;
                try {
                    // Only indexes present in both the name table and the marker list are scanned,
                    // so a partly filled list is handled.
                    int n = Math.min(CityMarkers.cityIconNames.length, CityMarkers.markers.size());
                    int v = -1;
                    for (int i = 0; i < n; i++) {
                        RemoteProxy m = CityMarkers.markers.get(i);
                        boolean shown;
                        try {
                            // query the marker's state flag over the binder
                            l6_2 delegate = (RemoteDelegateProxy) m.delegate;
                            Parcel reply = delegate.n(delegate.m1(), 15);
                            shown = reply.readInt() != 0;
                            reply.recycle();
                        } catch (RemoteException e) {
                            throw new RemoteCallException(e, 16);
                        }
                        // Stops at the first shown marker, and v stays -1 when none is shown.
                        if (shown) { v = i; break; }
                    }
                    RemoteProxy currentVisible = (v != -1) ? CityMarkers.markers.get(v) : null;
                    // An index beyond the marker list yields null, and then the only action is to
                    // disable the shown marker.
                    RemoteProxy desired = (intervalMs < CityMarkers.markers.size())
                            ? CityMarkers.markers.get(intervalMs) : null;

                    // When the desired marker is already the shown one, both enable calls are
                    // skipped.
                    if (currentVisible == desired) return;
                    // The new marker is enabled before the old one is disabled.
                    if (desired != null) desired.setEnabled(true);
                    if (currentVisible != null) currentVisible.setEnabled(false);
                } catch (Exception ignored) {
                }
                break;
            }
        }
    }
}
