/*
 * Holds overlay settings and writes them into a Parcel as numbered fields between beginObject and
 * finishObject. Any reader of this Parcel must use the same field numbers. CREATOR supplies the
 * reading side through a shared ParcelCreator.
 */
package app.maps;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.google.android.gms.maps.model.LatLng;

import app.parcel.ParcelCreator;

import binder.ObjectBinder;

import descriptor.RemoteDescriptor;

import parcelable.ParcelableBase;

import serial.ParcelWriter;

public class OverlayOptions extends ParcelableBase {
    public static final Parcelable.Creator<OverlayOptions> CREATOR = (Parcelable.Creator) new ParcelCreator(22);
    public LatLng position;
    public String title;
    public String snippet;
    public RemoteDescriptor descriptor;
    public float anchorU;
    public float anchorV;
    public boolean active;
    public boolean visible;
    public boolean flat;
    public float angle;
    public float infoWindowAnchorU;
    public float infoWindowAnchorV;
    public float alpha;
    public float zIndex;
    public int clusterType;
    public View view;
    public int infoWindowMode;
    public String tag;
    public float fadeDuration;
    public int style;

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginObject returns the start position that finishObject needs in order to close this
        // object after the last field.
        int start = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 2, position, flags);
        ParcelWriter.writeString(parcel, 3, title);
        ParcelWriter.writeString(parcel, 4, snippet);
        RemoteDescriptor descriptor = this.descriptor;
        // A null descriptor is written as a null binder; otherwise the binder of its remote is
        // written.
        ParcelWriter.writeBinder(parcel, 5, descriptor == null ? null : descriptor.remote.asBinder());
        float anchorU = this.anchorU;
        // Each primitive field is a header carrying its field number and 4, matching the four
        // bytes that writeFloat or writeInt writes next.
        ParcelWriter.writeHeader(parcel, 6, 4);
        parcel.writeFloat(anchorU);
        float anchorV = this.anchorV;
        ParcelWriter.writeHeader(parcel, 7, 4);
        parcel.writeFloat(anchorV);
        // Booleans are written as ints, 1 for true and 0 for false, under their own field numbers
        // 8, 9 and 10.
        int active = this.active ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 8, 4);
        parcel.writeInt(active);
        int visible = this.visible ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 9, 4);
        parcel.writeInt(visible);
        int flat = this.flat ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 10, 4);
        parcel.writeInt(flat);
        float angle = this.angle;
        ParcelWriter.writeHeader(parcel, 11, 4);
        parcel.writeFloat(angle);
        float infoWindowAnchorU = this.infoWindowAnchorU;
        ParcelWriter.writeHeader(parcel, 12, 4);
        parcel.writeFloat(infoWindowAnchorU);
        float infoWindowAnchorV = this.infoWindowAnchorV;
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeFloat(infoWindowAnchorV);
        float alpha = this.alpha;
        ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeFloat(alpha);
        float zIndex = this.zIndex;
        ParcelWriter.writeHeader(parcel, 15, 4);
        parcel.writeFloat(zIndex);
        int clusterType = this.clusterType;
        // Readers match values by field number, not by position, so clusterType is found under 17.
        ParcelWriter.writeHeader(parcel, 17, 4);
        parcel.writeInt(clusterType);
        View view = this.view;
        // The view is always wrapped in an ObjectBinder, even when it is null, unlike the
        // descriptor above.
        ParcelWriter.writeBinder(parcel, 18, new ObjectBinder(view));
        int infoWindowMode = this.infoWindowMode;
        ParcelWriter.writeHeader(parcel, 19, 4);
        parcel.writeInt(infoWindowMode);
        // The tag is written as field 20, and fadeDuration follows as field 21, the last field
        // before finishObject.
        ParcelWriter.writeString(parcel, 20, tag);
        float fadeDuration = this.fadeDuration;
        ParcelWriter.writeHeader(parcel, 21, 4);
        parcel.writeFloat(fadeDuration);
        ParcelWriter.finishObject(parcel, start);
    }
}
