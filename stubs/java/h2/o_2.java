// Stand-in for the Google Maps SDK MapFragment lifecycle delegate (R8-renamed) h2.o_2; getMapAsync (q) calls back with a plain map.
package h2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public class o_2 {
    private GoogleMap map;

    public void q(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (map == null) map = new GoogleMap();
            callback.onMapReady(map);
        });
    }
}
