// Stand-in for the Play services connection listener adapter (R8-renamed) com.google.android.gms.common.api.internal.p_2 (compile stand-in: called members only).
package com.google.android.gms.common.api.internal;

public interface p_2 extends apiclient.ConnectionCallbacks, apiclient.ConnectionFailedListener {
}
