// Stand-in for the Google datatransport Uploader (R8-renamed under the UMP consent SDK package) com.google.android.gms.internal.consent_sdk.d (compile stand-in: called members only).
package com.google.android.gms.internal.consent_sdk;

public class d {
    public Object d_3;
}
