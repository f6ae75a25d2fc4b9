// Stand-in for the Play services AppSet client implementation (renamed) appset.AppSetClient (compile stand-in: called members only).
package appset;

import android.content.Context;

import availability.ServiceAvailabilityLight;

import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Task;

public class AppSetClient {
    public AppSetClient(Context context, ServiceAvailabilityLight availability) {
    }

    public Task<AppSetIdInfo> getAppSetIdInfo() {
        return null;
    }
}
