// Stand-in for a Play services internal options/container class (R8-renamed) com.google.android.gms.internal.consent_sdk.w_2 (compile stand-in: called members only).
package com.google.android.gms.internal.consent_sdk;

public class w_2 {
}
