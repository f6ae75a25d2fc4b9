// Stand-in for the Google datatransport CctBackendFactory com.google.android.datatransport.cct.CctBackendFactory (compile stand-in: called members only).
package com.google.android.datatransport.cct;

public class CctBackendFactory {
}
