// Stand-in for the Play services RemoteCall interface (merged shape) com.google.android.gms.common.api.internal.RemoteCall (compile stand-in: called members only).
package com.google.android.gms.common.api.internal;

public interface RemoteCall<A, B> {
    void accept(A client, B source);
}
