// Stand-in for the Play services RemoteCall interface (R8-renamed) com.google.android.gms.common.api.internal.l_2 (compile stand-in: called members only).
package com.google.android.gms.common.api.internal;

public interface l_2 {
    void accept(Object client, Object source);
}
