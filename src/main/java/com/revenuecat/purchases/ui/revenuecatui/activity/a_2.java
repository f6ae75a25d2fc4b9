package com.revenuecat.purchases.ui.revenuecatui.activity;

import app.bootstrap.CancellationCheck;
import app.bootstrap.RequestState;
import app.earthmoon.CatalogEntry;
import app.earthmoon.OrbitalFeed;

import com.google.android.gms.internal.ads.pa_2;

import opengl.FrameSequencer;

/**
 * A merged holder of small app callbacks, one per kind, each bound to the target d_3.
 * Kind 4: the promo banner is built (PromoBanner ctor), its update tick is scheduled.
 * Kind 18: the orbital feed's catalog request, made while the feed is ready and idle.
 * Kind 20: the cancellation and deadline check of a catalog request.
 */
public final class a_2 implements Runnable, CancellationCheck {
    public final Object d_3;
    public final int kind;

    public a_2(Object target, int kind) {
        this.d_3 = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4:
                // The promo banner's created request: its update tick starts (it runs only once
                // the banner is enabled).
                ((app.ui.PromoBanner) d_3).scheduleUpdate();
                return;
            case 18: {
                OrbitalFeed feed = (OrbitalFeed) d_3;
                if (feed.isReady() && feed.pending == null) {
                    feed.requestFeed(null, false);
                }
                return;
            }
            case 20:
                try {
                    ((RequestState) d_3).checkDeadline();
                } catch (java.io.IOException e) {
                    // The check's checked exceptions leave unchanged (CancellationCheck declares them).
                    throw a_2.<RuntimeException>rethrow(e);
                }
                return;
            default:
                return;
        }
    }

    /**
     * Kind 17 (target a CatalogLoader): the renderer reports the cloud sequence entry on screen
     * (index, fingerprint, generation). Once that is the sequencer's secondary plan, it becomes the
     * primary plan and the entry after it is loaded; a report of the primary plan starts nothing.
     */
    public final void f(int index, long fingerprint, long generation) {
        if (kind == 17) {
            FrameSequencer engine = ((app.earthmoon.CatalogLoader) d_3).engine;
            synchronized (engine) {
                pa_2 next = engine.secondaryPlan;
                if (next != null && ((CatalogEntry) next.e).generation == generation) {
                    engine.primaryPlan = next;
                    engine.secondaryPlan = null;
                    engine.startRequest((index + 1) % ((CatalogEntry) next.e).keyCount);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
