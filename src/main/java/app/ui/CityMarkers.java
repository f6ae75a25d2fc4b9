/*
 * Keeps a static list of one map marker per city icon drawable and drives all of them through
 * their remote delegates. addMarkers clears any old markers and builds each new one from the
 * drawable resolved by its icon name, starting it hidden and anchored at its center. clearMarkers
 * makes a delegate call on each marker and then empties the list. setPosition moves every marker
 * to the same coordinates. CityMarkerCycler relies on list index i matching cityIconNames[i].
 */
package app.ui;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import app.RootActivity;

import com.google.android.gms.internal.measurement.l6_2;
import com.google.android.gms.maps.model.LatLng;

import app.maps.OverlayOptions;
import app.maps.RemoteProxy;
import app.parcel.RemoteCallException;

import descriptor.RemoteDescriptor;

import parcels.ParcelHelper;

import remote.RemoteDelegateProxy;

/**
 * Animated city icon markers.
 */
public abstract class CityMarkers {
    /**
     * Within this file, only addMarkers fills this list and only clearMarkers empties it.
     */
    public static final java.util.ArrayList<RemoteProxy> markers = new java.util.ArrayList<>();
    /**
     * Drawable resource names looked up at run time. The array length is the frame count of the
     * icon cycle.
     */
    public static final String[] cityIconNames = {
        "city00","city01","city02","city03","city04",
        "city05","city06","city07","city08","city09",
        "city10","city11"
    };

    public static void clearMarkers() {
        java.util.ArrayList<RemoteProxy> list = markers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RemoteProxy m = list.get(i);
            // A runtime failure on one marker is swallowed, so the remaining markers are still
            // processed.
            try {
                try {
                    // lets the RemoteException handler compile
                    if (false) {
                        throw (RemoteException) null;
                    }
                    l6_2 delegate = (RemoteDelegateProxy) m.delegate;
                    delegate.y1(delegate.m1(), 1);
                } catch (RemoteException e) {
                    throw new RemoteCallException(e, 16);
                }
            } catch (RuntimeException ignored) {
            }
        }
        // The list is emptied even when calls failed, so old proxies are not reused.
        list.clear();
    }

    public static void addMarkers(MultiRoleHolder map) {
        String[] names = cityIconNames;
        // A null map leaves the existing markers in place, because clearing happens only after
        // this check.
        if (map == null) return;
        try {
            // Clearing first keeps one marker per icon when this is called again, instead of
            // appending duplicates.
            clearMarkers();
            int count = names.length;
            for (int i = 0; i < count; i++) {
                RemoteDescriptor icon = null;
                try {
                    int resId = 0;
                    Context act = RootActivity.current();
                    String resName = names[i];
                    try {
                        // A missing drawable or a failed lookup leaves resId at 0, which is passed
                        // on as is.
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
                OverlayOptions opts = new OverlayOptions();
                opts.anchorU = 0.5f;
                opts.anchorV = 1f;
                opts.visible = true;
                opts.flat = false;
                opts.angle = 0f;
                opts.infoWindowAnchorU = 0.5f;
                opts.infoWindowAnchorV = 0f;
                opts.alpha = 1f;
                opts.clusterType = 0;
                opts.position = new LatLng(0.0, 0.0);
                opts.title = "";
                opts.active = false;
                // anchorU, anchorV and visible are assigned twice, and these later values are the ones used.
                opts.anchorU = 0.5f;
                opts.anchorV = 0.5f;
                opts.visible = false;
                if (icon != null) opts.descriptor = icon;
                // An exception from here on skips the add and abandons the remaining icons through
                // the outer catch.
                RemoteProxy markerDelegate = map.createMarkerDelegate(opts);
                try {
                    // lets the RemoteException handler compile
                    if (false) {
                        throw (RemoteException) null;
                    }
                    l6_2 delegate = (RemoteDelegateProxy) markerDelegate.delegate;
                    delegate.y1(delegate.m1(), 12);
                } catch (RemoteException e) {
                    throw new RemoteCallException(e, 16);
                }
                markers.add(markerDelegate);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Builds one LatLng from the two floats, used as latitude and longitude, and writes it into a
     * fresh parcel for each marker. Unlike clearMarkers, a failure stops the loop and propagates
     * to the caller.
     */
    public static void setPosition(float x_rel, float y_rel) {
        LatLng latLng = new LatLng(x_rel, y_rel);
        java.util.ArrayList<RemoteProxy> list = markers;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RemoteProxy m = list.get(i);
            try {
                // lets the RemoteException handler compile
                if (false) {
                    throw (RemoteException) null;
                }
                l6_2 delegate = (RemoteDelegateProxy) m.delegate;
                Parcel parcel = delegate.m1();
                ParcelHelper.writeParcelable(parcel, latLng);
                delegate.y1(parcel, 3);
            } catch (RemoteException e) {
                throw new RemoteCallException(e, 16);
            }
        }
    }
}
