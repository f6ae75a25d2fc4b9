/*
 * Forwards setEnabled, equals and hashCode to a RemoteDelegate, cast to RemoteDelegateProxy, as
 * Parcel calls identified by codes 14, 16 and 17. A RemoteException from any of them is rethrown
 * as a RemoteCallException.
 */
package app.maps;

import app.parcel.RemoteCallException;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.l6_2;

import remote.ParcelHelper;
import remote.RemoteDelegate;
import remote.RemoteDelegateProxy;

public class RemoteProxy {

    public final RemoteDelegate delegate;

    public RemoteProxy(RemoteDelegate delegate) {
        this.delegate = delegate;
    }

    public final void setEnabled(boolean z) {
        try {
            // Keeps the RemoteException handler reachable.
            if (false) {
                throw (RemoteException) null;
            }
            l6_2 proxy = (RemoteDelegateProxy) this.delegate;
            Parcel parcel = proxy.m1();
            int marker = ParcelHelper.marker;
            parcel.writeInt(z ? 1 : 0);
            // Sends the 1 or 0 under code 14; no reply is read.
            proxy.y1(parcel, 14);
        } catch (RemoteException e) {
            throw new RemoteCallException(e, 16);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Null or any other type is unequal without making a remote call.
        if (!(obj instanceof RemoteProxy)) {
            return false;
        }
        try {
            RemoteDelegateProxy proxy = (RemoteDelegateProxy) this.delegate;
            RemoteDelegate other = ((RemoteProxy) obj).delegate;
            Parcel request = proxy.m1();
            ParcelHelper.writeInterface(request, other);
            // The remote side compares the two delegates, and a nonzero reply int means equal.
            Parcel reply = proxy.n(request, 16);
            boolean equal = reply.readInt() != 0;
            reply.recycle();
            return equal;
        } catch (RemoteException e) {
            throw new RemoteCallException(e, 16);
        }
    }

    @Override
    public final int hashCode() {
        try {
            RemoteDelegateProxy proxy = (RemoteDelegateProxy) this.delegate;
            // The hash comes from the remote object under code 17, not from this local wrapper.
            Parcel reply = proxy.n(proxy.m1(), 17);
            int hash = reply.readInt();
            reply.recycle();
            return hash;
        } catch (RemoteException e) {
            throw new RemoteCallException(e, 16);
        }
    }
}
