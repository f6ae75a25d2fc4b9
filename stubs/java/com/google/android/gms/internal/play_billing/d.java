// Stand-in for the Play services binder stub base (R8-renamed) com.google.android.gms.internal.play_billing.d (compile stand-in: called members only).
package com.google.android.gms.internal.play_billing;

import android.os.Binder;
import android.os.Parcel;

public abstract class d extends Binder {
    public d(String descriptor, int kind) {
    }

    public abstract boolean z1(int code, Parcel data, Parcel reply);
}
