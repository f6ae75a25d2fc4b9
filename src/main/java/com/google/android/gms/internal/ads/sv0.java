package com.google.android.gms.internal.ads;

import android.app.Activity;

import analytics.AdAnalytics;

/**
 * A merged holder of small app Runnables, one per kind.
 * Kind 16: shows the progress dialog with text a over activity b (the restore progress, posted to
 * the main thread when the restore starts elsewhere).
 */
public class sv0 implements Runnable {
    public final Object a;
    public final int kind;
    public final Object b;

    public sv0(Object a, int kind, Object b) {
        this.a = a;
        this.kind = kind;
        this.b = b;
    }

    @Override
    public void run() {
        if (kind == 16) {
            AdAnalytics.showProgress((String) a, (Activity) b);
        }
    }
}
