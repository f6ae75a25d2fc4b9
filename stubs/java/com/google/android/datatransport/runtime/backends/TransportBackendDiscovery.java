// Stand-in for the Google datatransport TransportBackendDiscovery service com.google.android.datatransport.runtime.backends.TransportBackendDiscovery (compile stand-in: called members only).
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
