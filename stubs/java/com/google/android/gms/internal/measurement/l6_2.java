// Stand-in for the Play services binder proxy base (R8-renamed) com.google.android.gms.internal.measurement.l6_2 (compile stand-in: called members only).
package com.google.android.gms.internal.measurement;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class l6_2 implements IInterface {
    public l6_2(IBinder binder, String descriptor, int kind) {
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public Parcel m1() {
        return Parcel.obtain();
    }

    public Parcel n(Parcel data, int code) throws RemoteException {
        return Parcel.obtain();
    }

    public void y1(Parcel data, int code) {
    }
}
