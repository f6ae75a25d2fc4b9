package app.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import app.RootActivity;

import com.google.android.gms.internal.measurement.l6_2;
import com.google.android.gms.maps.model.LatLng;

/**
 * Animated city icon markers.
 */
public abstract class CityMarkers {
    /**
     * addMarkers fills this in cityIconNames order, so index i is the marker for name i.
     */
    public static final java.util.ArrayList<p9.b_2> markers = new java.util.ArrayList<>();
    public static final String[] cityIconNames = {
        "city00","city01","city02","city03","city04",
        "city05","city06","city07","city08","city09",
        "city10","city11"
    };

    /**
     * A failure on one marker does not stop the others, and the list is always emptied.
     */
    public static void clearMarkers() {
        java.util.ArrayList<p9.b_2> list = markers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            p9.b_2 m = list.get(i);
            try {
                try {
                    // lets the RemoteException handler compile
                    if (false) {
                        throw (RemoteException) null;
                    }
                    l6_2 delegate = (j9.a_2) m.a;
                    delegate.y1(delegate.m1(), 1);
                } catch (RemoteException e) {
                    throw new a5.u_2(e, 16);
                }
            } catch (RuntimeException ignored) {
            }
        }
        list.clear();
    }

    public static void addMarkers(MultiRoleHolder map) {
        String[] names = cityIconNames;
        // A null map leaves existing markers untouched.
        if (map == null) return;
        try {
            clearMarkers();
            int count = names.length;
            for (int i = 0; i < count; i++) {
                n9.a_2 icon = null;
                try {
                    int resId = 0;
                    Context act = RootActivity.current();
                    String resName = names[i];
                    try {
                        // An unknown name gives 0 from getIdentifier. resId also stays 0 if the
                        // lookup throws.
                        resId = act.getResources().getIdentifier(resName, "drawable", act.getPackageName());
                    } catch (Exception ignored) {
                    }
                    icon = w9.u_2.l(resId);
                } catch (OutOfMemoryError ex) {
                    System.runFinalization();
                    Runtime.getRuntime().gc();
                    System.gc();
                }
                // defaults first, then this marker's own settings
                p9.c opts = new p9.c();
                opts.g = 0.5f;
                opts.h = 1f;
                opts.j = true;
                opts.k = false;
                opts.l = 0f;
                opts.m = 0.5f;
                opts.n = 0f;
                opts.o = 1f;
                opts.q = 0;
                opts.c = new LatLng(0.0, 0.0);
                opts.d_3 = "";
                opts.i = false;
                // g, h and j are assigned twice, and these later values are the ones used.
                opts.g = 0.5f;
                opts.h = 0.5f;
                opts.j = false;
                if (icon != null) opts.f = icon;
                p9.b_2 markerDelegate = map.createMarkerDelegate(opts);
                try {
                    // lets the RemoteException handler compile
                    if (false) {
                        throw (RemoteException) null;
                    }
                    l6_2 delegate = (j9.a_2) markerDelegate.a;
                    delegate.y1(delegate.m1(), 12);
                } catch (RemoteException e) {
                    throw new a5.u_2(e, 16);
                }
                // Only fully set-up markers are added. An exception ends the loop, keeping the
                // markers added so far.
                markers.add(markerDelegate);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * x_rel is the latitude and y_rel the longitude. LatLng clamps latitude to ±90 and wraps
     * longitude. A failure on one marker stops the remaining ones.
     */
    public static void setPosition(float x_rel, float y_rel) {
        LatLng latLng = new LatLng(x_rel, y_rel);
        java.util.ArrayList<p9.b_2> list = markers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            p9.b_2 m = list.get(i);
            try {
                // lets the RemoteException handler compile
                if (false) {
                    throw (RemoteException) null;
                }
                l6_2 delegate = (j9.a_2) m.a;
                Parcel parcel = delegate.m1();
                j9.d.a(parcel, latLng);
                delegate.y1(parcel, 3);
            } catch (RemoteException e) {
                throw new a5.u_2(e, 16);
            }
        }
    }
}
