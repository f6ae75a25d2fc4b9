// Stand-in for the Play services AppSet AppSetIdClient com.google.android.gms.appset.AppSetIdClient (compile stand-in: called members only).
package com.google.android.gms.appset;

import com.google.android.gms.tasks.Task;

public interface AppSetIdClient {
    Task<AppSetIdInfo> getAppSetIdInfo();
}
