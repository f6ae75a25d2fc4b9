// Stand-in for the Play services AppSet AppSetIdInfo com.google.android.gms.appset.AppSetIdInfo (compile stand-in: called members only).
package com.google.android.gms.appset;

public class AppSetIdInfo {
}
