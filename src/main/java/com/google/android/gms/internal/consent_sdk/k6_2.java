package com.google.android.gms.internal.consent_sdk;

/**
 * The stored code of a rate prompt state (rating.RatePolicy): the unboxed value itself.
 */
public final class k6_2 {
    private k6_2() {
    }

    public static int a(int state) {
        return state;
    }
}
