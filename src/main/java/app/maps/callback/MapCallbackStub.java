/*
 * Handles three kinds of map callbacks, chosen by the constructor used: map ready (kind 0), map
 * loaded (kind 1) and camera move (kind 2, served by the default branch). z1 switches on kind,
 * acts only on transaction code 1 and returns false for any other code. Map-ready stores the map
 * delegate in the shared static MapOverlay.mapInstance and configures it. Map-loaded compares a
 * snapshot with the expected colours and either reapplies the viewport or starts a 300 ms
 * animation. Camera-move projects the camera target through the map projection and hands a new
 * target camera to MapOverlay.beginTransition.
 */
package app.maps.callback;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.BadParcelableException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.RootActivity;

import app.earthmoon.GlobeController;

import app.libversion.Dispatcher2;

import remote.AdSession2;

import app.ui.AlphaUpdateListener2;
import app.ui.AnimationEndCallback;
import app.ui.AnimatorCallback;
import app.ui.CityMarkers;
import app.ui.MultiRoleHolder;
import app.ui.MapOverlay;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import parcels.ParcelHelper;

import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;

import mapinternal.MapDelegateProxy;
import mapinternal.ProjectionDelegateProxy;
import mapinternal.UiSettingsProxy;

import mapui.MapUiSettings;

import text.StringConcat;

import app.tasks.SnapshotTask;

import java.util.Arrays;

public final class MapCallbackStub extends com.google.android.gms.internal.play_billing.d {
    /**
     * kind selects the branch in z1 and also fixes the runtime type of target: 0 is a MapOverlay,
     * 1 a SnapshotTask, 2 a Dispatcher2 whose target is a MapOverlay. Each constructor pairs its
     * kind with the matching interface descriptor.
     */
    public final int kind;
    public final Object target;

    public MapCallbackStub(MapOverlay tc) {
        super("com.google.android.gms.maps.internal.IOnMapReadyCallback", 3);
        this.kind = 0;
        this.target = tc;
    }

    public MapCallbackStub(SnapshotTask lambda) {
        super("com.google.android.gms.maps.internal.IOnMapLoadedCallback", 3);
        this.kind = 1;
        this.target = lambda;
    }

    public MapCallbackStub(Dispatcher2 q) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 3);
        this.kind = 2;
        this.target = q;
    }

    @Override
    public final boolean z1(int code, Parcel data, Parcel reply) {
        int kind = this.kind;
        MapDelegateProxy proxy;
        boolean handled = true;
        MapDelegateProxy mapDelegate = null;
        switch (kind) {
            case 0:
                // Any code other than 1 skips the reply entirely and returns false.
                if (code == 1) {
                    IBinder binder = data.readStrongBinder();
                    // A null binder leaves mapDelegate null, and the MultiRoleHolder then wraps null.
                    if (binder != null) {
                        IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
                        // queryLocalInterface returns the in-process object when the binder is
                        // local; otherwise a new MapDelegateProxy wraps the remote binder.
                        proxy = iface instanceof MapDelegateProxy
                                ? (MapDelegateProxy) iface
                                : new MapDelegateProxy(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate", 4);
                        mapDelegate = proxy;
                    }
                    int tag = ParcelHelper.initToken;
                    int dataAvail = data.dataAvail();
                    // Bytes left unread after the binder mean the parcel carried more than this
                    // callback reads, so the transaction is rejected before any state is touched.
                    if (dataAvail > 0) {
                        throw new BadParcelableException(StringConcat.concat(dataAvail, "Parcel data not fully consumed, unread size: "));
                    }
                    MultiRoleHolder tokenWrap = new MultiRoleHolder(mapDelegate);
                    MapOverlay tc = (MapOverlay) this.target;
                    // If the overlay is no longer attached, the delegate is dropped and only the
                    // reply is written.
                    if (tc.isAttached()) {
                        try {
                            // The static is set first because every call below goes through
                            // MapOverlay.mapInstance.
                            MapOverlay.mapInstance = tokenWrap;
                            MultiRoleHolder lt = MapOverlay.mapInstance;
                            try {
                                // lets the RemoteException catch compile
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                // Delegate call 16 is sent with argument 2, and then five
                                // UiSettings calls each pass 0 with codes 18, 2, 16, 3 and 7, in
                                // that order. A RemoteException at any step is rethrown as
                                // AdSession2, which skips every later setup step.
                                Parcel out = ((MapDelegateProxy) lt.first).m1();
                                out.writeInt(2);
                                ((MapDelegateProxy) lt.first).y1(out, 16);
                            } catch (RemoteException re) {
                                throw new AdSession2(re, 16);
                            }

                            MapUiSettings settingsHolder = tokenWrap.getUiSettings();
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                Parcel p = ((UiSettingsProxy) settingsHolder.holder).m1();
                                p.writeInt(0);
                                ((UiSettingsProxy) settingsHolder.holder).y1(p, 18);
                            } catch (RemoteException re) {
                                throw new AdSession2(re, 16);
                            }
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                Parcel p = ((UiSettingsProxy) settingsHolder.holder).m1();
                                p.writeInt(0);
                                ((UiSettingsProxy) settingsHolder.holder).y1(p, 2);
                            } catch (RemoteException re) {
                                throw new AdSession2(re, 16);
                            }
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                Parcel p = ((UiSettingsProxy) settingsHolder.holder).m1();
                                p.writeInt(0);
                                ((UiSettingsProxy) settingsHolder.holder).y1(p, 16);
                            } catch (RemoteException re) {
                                throw new AdSession2(re, 16);
                            }
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                Parcel p = ((UiSettingsProxy) settingsHolder.holder).m1();
                                p.writeInt(0);
                                ((UiSettingsProxy) settingsHolder.holder).y1(p, 3);
                            } catch (RemoteException re) {
                                throw new AdSession2(re, 16);
                            }
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                Parcel p = ((UiSettingsProxy) settingsHolder.holder).m1();
                                p.writeInt(0);
                                ((UiSettingsProxy) settingsHolder.holder).y1(p, 7);
                            } catch (RemoteException re) {
                                throw new AdSession2(re, 16);
                            }
                            // bind camera move listener
                            MapOverlay.mapInstance.setRemoteListener(new Dispatcher2(tc, 10));
                            // Markers are added to the map just stored. After that the viewport is
                            // updated and the fragment is ensured for the overlay's activity.
                            CityMarkers.addMarkers(MapOverlay.mapInstance);
                            MapOverlay.updateViewport();
                            MapOverlay.ensureMapFragment((RootActivity) tc.activityRef.get());
                        } catch (Exception ignore) { }
                    }
                    reply.writeNoException();
                    break;
                }
                handled = false;
                break;
            case 1:
                if (code == 1) {
                    SnapshotTask loading = (SnapshotTask) this.target;
                    // read args
                    Object o1 = loading.owner;
                    MapOverlay tc2 = (MapOverlay) loading.controller;
                    long gen = loading.generation;
                    long ver = loading.viewportVersion;
                    int[] basePixels = (int[]) loading.expectedColors;

                    // The snapshot is used only while the overlay is attached and active, the
                    // task's generation still equals the overlay's, and an animation is in
                    // progress. If any check fails, the reply is the only effect.
                    if (tc2.isAttached() && tc2.active && gen == tc2.generation && MapOverlay.isAnimating) {
                        // A changed viewportVersion also makes the callback do nothing.
                        if (ver == tc2.viewportVersion) {
                            int[] current = tc2.computeSnapshot(gen);
                            // If the current snapshot differs from expectedColors, applyViewport
                            // runs again with the same generation. If they match, the remote
                            // callback is cleared and a 300 ms animator from 0 to 1 is prepared
                            // with listeners that carry the generation, version and expected
                            // pixels.
                            if (!Arrays.equals(basePixels, current)) {
                                tc2.applyViewport(gen);
                            } else {
                                MapOverlay.mapInstance.setRemoteCallback(null);
                                ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
                                va.addUpdateListener(new AlphaUpdateListener2(ver, gen, tc2, basePixels));
                                va.addListener(new AnimationEndCallback(gen, ver, tc2, basePixels));
                                va.setDuration(300L);
                                MapOverlay tcr = MapOverlay.instance;
                                // The animator starts only when MapOverlay.instance exists and is
                                // attached. It is registered in that instance's animators and
                                // given an AnimatorCallback bound to it, and that instance may be
                                // a different object from tc2.
                                if (tcr != null && tcr.isAttached()) {
                                    tcr.animators.add(va);
                                    va.addListener(new AnimatorCallback(tcr, 0, va));
                                    va.start();
                                }
                            }
                        }
                    }
                    reply.writeNoException();
                    break;
                }
                handled = false;
                break;
            default:
                if (code != 1) {
                    handled = false;
                    break;
                }
                Dispatcher2 holder = (Dispatcher2) this.target;
                MapOverlay tcMain = (MapOverlay) holder.target;
                // Camera moves are ignored while an animation runs, and also unless isSettling is
                // set.
                if (tcMain.isAttached() && !MapOverlay.isAnimating) {
                    if (MapOverlay.isSettling) {
                        MultiRoleHolder token = MapOverlay.mapInstance;
                        CameraPosition cam;
                        try {
                            // Delegate call 1 replies with a CameraPosition, where a leading int
                            // of 0 stands for null; the reply parcel is recycled after reading.
                            Parcel m1 = ((MapDelegateProxy) token.first).m1();
                            Parcel n = ((MapDelegateProxy) token.first).n(m1, 1);
                            Parcelable.Creator<CameraPosition> creator = CameraPosition.CREATOR;
                            int tag = ParcelHelper.initToken;
                            cam = n.readInt() == 0 ? null : creator.createFromParcel(n);
                            n.recycle();
                        } catch (RemoteException re) {
                            throw new AdSession2(re, 16);
                        }
                        float zoom = cam.zoom;
                        LatLng target = cam.target;
                        RootActivity root = RootActivity.current();
                        // A transition is considered only at zoom 3.9 or below, when the overlay
                        // is ready and the current RootActivity is the one the overlay instance
                        // holds. The negated form !(zoom > 3.9f) is also true when zoom is NaN.
                        if (!(zoom > 3.9f) && MapOverlay.isReady() && root == MapOverlay.instance.activityRef.get()) {
                            if (!MapOverlay.isAnimating) {
                                // The target is narrowed to float before ll is built, so the
                                // projection starts from rounded latitude and longitude.
                                float newLat = (float) target.latitude;
                                float newLon = (float) target.longitude;
                                // compute screen coords from LatLng
                                LatLng ll = new LatLng(newLat, newLon);
                                MultiRoleHolder lt = MapOverlay.mapInstance;
                                ProjectionDelegateProxy projProxy;
                                try {
                                    // Delegate call 26 returns a binder that is wrapped as a
                                    // ProjectionDelegateProxy, reusing the local instance when
                                    // there is one; a null binder leaves projProxy null.
                                    Parcel q = ((MapDelegateProxy) lt.first).m1();
                                    Parcel qrep = ((MapDelegateProxy) lt.first).n(q, 26);
                                    IBinder bok = qrep.readStrongBinder();
                                    IInterface iface = bok == null ? null
                                            : bok.queryLocalInterface("com.google.android.gms.maps.internal.IProjectionDelegate");
                                    projProxy = bok == null ? null
                                            : iface instanceof ProjectionDelegateProxy
                                            ? (ProjectionDelegateProxy) iface
                                            : new ProjectionDelegateProxy(bok, "com.google.android.gms.maps.internal.IProjectionDelegate", 4);
                                    qrep.recycle();
                                } catch (RemoteException re) {
                                    throw new AdSession2(re, 16);
                                }
                                Point screenPt;
                                try {
                                    // ll is written to projection call 2, and the object wrapped
                                    // in the reply is unwrapped and cast to Point.
                                    Parcel p = projProxy.m1();
                                    ParcelHelper.writeParcelable(p, ll);
                                    Parcel rep = projProxy.n(p, 2);
                                    IObjectWrapper wrap = ObjectWrapper.asInterface(rep.readStrongBinder());
                                    rep.recycle();
                                    Object unwrapped = ObjectWrapper.unwrap(wrap);
                                    screenPt = (Point) unwrapped;
                                } catch (RemoteException re) {
                                    throw new AdSession2(re, 16);
                                }
                                float dp = (float) screenPt.y;
                                int dpi = RootActivity.current().getResources().getDisplayMetrics().densityDpi;
                                int adjustedY = (int)(dp - 0.0F);
                                screenPt.y = adjustedY;
                                LatLng out;
                                try {
                                    // The Point is wrapped and sent to projection call 1, which
                                    // returns a LatLng, or null when the leading int is 0. This
                                    // round trip turns the projected point back into coordinates.
                                    ObjectWrapper wrapped = new ObjectWrapper(screenPt);
                                    Parcel p = projProxy.m1();
                                    ParcelHelper.writeStrongInterface(p, wrapped);
                                    Parcel rep = projProxy.n(p, 1);
                                    Parcelable.Creator<LatLng> c = LatLng.CREATOR;
                                    out = rep.readInt() == 0 ? null : c.createFromParcel(rep);
                                    rep.recycle();
                                } catch (RemoteException re) {
                                    throw new AdSession2(re, 16);
                                }
                                MapOverlay tcrrr = MapOverlay.instance;
                                // The target camera takes the latitude as fx and 180 minus the
                                // longitude as fy, with a fixed 0 as the last element. For
                                // example, longitude 30 gives 150 and longitude -30 gives 210.
                                float fx = (float) out.latitude;
                                float fy = 180f - (float) out.longitude;
                                int idx = GlobeController.activeIndex;
                                float fovScale;
                                // fovFactors is read under the GlobeController class lock and
                                // scaled by 2/0.658, so a factor of 0.329 yields 1.0.
                                synchronized (GlobeController.class) {
                                    fovScale = 2f * GlobeController.fovFactors[GlobeController.activeIndex] / 0.658f;
                                }
                                tcrrr.targetCamera = new float[] { fx, fy, fovScale, 0f };
                                // beginTransition receives the static instance together with the
                                // RootActivity that was checked above.
                                MapOverlay.beginTransition(MapOverlay.instance, root);
                            }
                        }
                    }
                }
                // The reply is written for every code-1 transaction, whether or not the move led
                // to a transition.
                reply.writeNoException();
                break;
        }
        return handled;
    }
}
