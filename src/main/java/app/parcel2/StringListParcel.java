/*
 * Parcelable holding a list of strings and a title, written as field 1 and field 2 inside one
 * object header.
 */
package app.parcel2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import connection.ParcelCreator;

import parcelio.ParcelWriter;

public final class StringListParcel extends parcelbase.BaseParcelable {

    public static final Parcelable.Creator<StringListParcel> CREATOR = new ParcelCreator(24);

    public final List items;

    public final String title;

    /**
     * Takes the title first and the list second, then keeps the caller's list object itself, so
     * later changes to it appear when it is written.
     */
    public StringListParcel(String str, ArrayList arrayList) {
        this.items = arrayList;
        this.title = str;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeStringList(parcel, 1, this.items);
        ParcelWriter.writeString(parcel, 2, this.title);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
