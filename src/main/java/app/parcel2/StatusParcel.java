/*
 * Parcelable bundling a version number with a connection status and an extra object.
 * `writeToParcel` writes them inside one object header as fields 1, 2 and 3.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import client.CloudMission;

import connection.ConnectionStatus;
import connection.ParcelCreator;

import parcelio.ParcelWriter;

public final class StatusParcel extends parcelbase.BaseParcelable {

    public static final Parcelable.Creator<StatusParcel> CREATOR = new ParcelCreator(25);

    public final CloudMission extra;

    public final ConnectionStatus status;

    public final int version;

    /**
     * Keeps the given objects as they are; each one's own `writeToParcel` is reached through the
     * nested writes.
     */
    public StatusParcel(int version, ConnectionStatus status, CloudMission extra) {
        this.version = version;
        this.status = status;
        this.extra = extra;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // All three fields go between the begin and finish calls; the position returned by the
        // begin call is handed to the finish call.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.version);
        ParcelWriter.writeParcelable(parcel, 2, this.status, flags);
        ParcelWriter.writeParcelable(parcel, 3, this.extra, flags);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
