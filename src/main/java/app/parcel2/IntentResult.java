/*
 * Parcelable carrying a result code, a request code and an optional Intent. `writeToParcel` writes
 * them as fields 1 to 3 inside an object header.
 */
package app.parcel2;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import connection.ParcelCreator;

import parcelio.ParcelWriter;

public final class IntentResult extends parcelbase.BaseParcelable {

    public static final Parcelable.Creator<IntentResult> CREATOR = new ParcelCreator(23);

    public final Intent data;

    public final int requestCode;

    public final int resultCode;

    public IntentResult(int resultCode, int requestCode, Intent intent) {
        this.resultCode = resultCode;
        this.requestCode = requestCode;
        this.data = intent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The fields must be written between the begin and finish calls, and the position returned
        // by the begin call is handed to the finish call.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        // Field 1's header declares a 4-byte payload to match the int written next.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.requestCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, flags);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
