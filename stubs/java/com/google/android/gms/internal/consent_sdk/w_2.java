// Stand-in for the Firebase ComponentContainer (R8-renamed under the UMP consent SDK package) com.google.android.gms.internal.consent_sdk.w_2 (compile stand-in: called members only).
package com.google.android.gms.internal.consent_sdk;

import java.util.Set;

public class w_2 {
    public Set g(components.ComponentKey key) {
        return null;
    }
}
