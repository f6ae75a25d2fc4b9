package com.revenuecat.purchases.ui.revenuecatui.activity;

import app.bootstrap.CancellationCheck;
import app.bootstrap.RequestState;
import app.earthmoon.OrbitalFeed;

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
     * (index, fingerprint, generation); the loader's sequencer then loads onward from that index.
     * startRequest does nothing while a request is in flight.
     */
    public final void f(int index, long fingerprint, long generation) {
        if (kind == 17) {
            ((app.earthmoon.CatalogLoader) d_3).engine.startRequest(index);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
