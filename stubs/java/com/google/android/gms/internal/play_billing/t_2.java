// Stand-in for the Play Billing internal logger (R8-renamed) com.google.android.gms.internal.play_billing.t_2 (compile stand-in: called members only).
package com.google.android.gms.internal.play_billing;

public final class t_2 {
    public static void i(String tag, String message, Throwable error) {
    }
}
