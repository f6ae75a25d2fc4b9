// Stand-in for the Google Maps SDK map com.google.android.gms.maps.GoogleMap with a plain in-process map service behind its binder delegates (answers the app's calls, draws nothing).
package com.google.android.gms.maps;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import binder.DelegateProxy;
import com.google.android.gms.internal.play_billing.d;
import maps.CameraFactoryBinder;
import mapinternal.MapDelegateProxy;
import mapinternal.UiSettingsProxy;

public final class GoogleMap {
    /** Binder of the IGoogleMapDelegate; its local interface is the map service below. */
    public final IBinder delegate;
    public final CameraFactoryBinder cameraUpdateFactory;

    public GoogleMap() {
        delegate = bind(new Service(), "com.google.android.gms.maps.internal.IGoogleMapDelegate");
        cameraUpdateFactory = new CameraFactory();
    }

    static IBinder bind(android.os.IInterface local, String descriptor) {
        Binder binder = new Binder();
        binder.attachInterface(local, descriptor);
        return binder;
    }

    static Parcel replyWith(IBinder binder) {
        Parcel reply = Parcel.obtain();
        reply.writeStrongBinder(binder);
        reply.setDataPosition(0);
        return reply;
    }

    /** Map delegate: addMarker (11), getUiSettings (25) and setOnMapLoadedCallback (42) answer; the rest are accepted. */
    static final class Service extends MapDelegateProxy {
        private final IBinder uiSettings = bind(new UiSettingsProxy(null, "com.google.android.gms.maps.internal.IUiSettingsDelegate", 4),
                "com.google.android.gms.maps.internal.IUiSettingsDelegate");

        Service() {
            super(null, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 4);
        }

        @Override
        public Parcel n(Parcel data, int code) {
            if (code == 11) return replyWith(bind(new Marker(), "com.google.android.gms.maps.model.internal.IMarkerDelegate"));
            if (code == 25) return replyWith(uiSettings);
            return Parcel.obtain();
        }

        /** A map-loaded callback is called back once, after the current main-thread pass. */
        @Override
        public void y1(Parcel data, int code) {
            if (code != 42) return;
            data.setDataPosition(0);
            final IBinder callback = data.readStrongBinder();
            if (!(callback instanceof d)) return;
            new Handler(Looper.getMainLooper()).post(() -> {
                Parcel args = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                ((d) callback).z1(1, args, reply);
                args.recycle();
                reply.recycle();
            });
        }
    }

    /** Marker delegate: keeps the visibility (setVisible 14, isVisible 15). */
    static final class Marker extends DelegateProxy {
        private boolean visible;

        Marker() {
            super(null, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 4);
        }

        @Override
        public Parcel n(Parcel data, int code) {
            Parcel reply = Parcel.obtain();
            if (code == 15) {
                reply.writeInt(visible ? 1 : 0);
                reply.setDataPosition(0);
            }
            return reply;
        }

        @Override
        public void y1(Parcel data, int code) {
            if (code != 14) return;
            data.setDataPosition(0);
            visible = data.readInt() != 0;
        }
    }

    /** Camera-update factory: every update is an opaque wrapper binder. */
    static final class CameraFactory extends CameraFactoryBinder {
        CameraFactory() {
            super(null, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate", 4);
        }

        @Override
        public Parcel n(Parcel data, int code) {
            return replyWith(new Binder());
        }
    }
}
