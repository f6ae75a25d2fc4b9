/*
 * Rebuilds objects from an Android Parcel, picking one layout from the integer given at
 * construction, so one creator instance serves exactly one type; values 0 through 28 each have a
 * branch and every other value is read as ResultStatus. Some branches hand the parcel to a
 * constructor, some read bare values in a fixed order, and most read a header-delimited object:
 * readObjectHeader yields an end position, a loop reads tagged fields until dataPosition reaches
 * it, and values collect in defaulted locals before the result is built. newArray uses the same
 * type numbers, so both methods must stay in step.
 */
package app.parcel

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentSender
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.view.View

import androidx.recyclerview.widget.n2_2
import androidx.recyclerview.widget.o0_2
import androidx.recyclerview.widget.p2_2
import androidx.versionedparcelable.ParcelImpl

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import app.maps.OverlayOptions
import app.maps.callback.ImageDescriptor
import app.ui.CommonHelpers

import blockstore.BytesBundle
import blockstore.BytesEntry
import blockstore.KeyFilter
import blockstore.KeySelection
import blockstore.StoreRequest
import location.ProviderStatus
import params.NamedParams
import result.IntentResult
import result.SenderRequest
import savedstate.IntState
import status.ResultStatus
import viewstate.BooleanState
import wrapper.RemoteObjects

import java.util.ArrayList
import java.util.LinkedHashMap

/**
 * [Parcelable.Creator] that creates one of several parcelable types, selected by [type].
 */
class ParcelCreator(val type: Int) : Parcelable.Creator<Any> {

    /**
     * Create the parcelable object from a [Parcel].
     */
    override fun createFromParcel(parcel: Parcel) = when (type) {

        // Types 0, 1 and 4 pass the parcel to their constructors, so their read order is set by
        // those constructors rather than here.
        0 -> ParcelItem(parcel)
        1 -> ParcelEvent(parcel)
        // Reads a string, then an int; the writer must have written them in this order, since
        // Parcel values carry no names.
        2 -> parcel.let {

            val tag = ParcelTag()

            tag.category = it.readString()
            tag.order = it.readInt()

            return@let tag
        }
        // Eight values are read in this order: items, selected, derived, index, primaryKey, tags,
        // events and tagInfos. Moving any read shifts every read after it.
        3 -> parcel.let {

            val list = ParcelList()

            list.primaryKey = null
            list.tags = ArrayList()
            list.events = ArrayList()

            list.items = it.createStringArrayList()
            list.selected = it.createStringArrayList()
            // derived is an array built by ParcelItem.CREATOR, while events and tagInfos are lists
            // built by ParcelEvent.CREATOR and ParcelTag.CREATOR.
            list.derived = it.createTypedArray(ParcelItem.CREATOR)
            list.index = it.readInt()
            list.primaryKey = it.readString()
            list.tags = it.createStringArrayList()
            list.events = it.createTypedArrayList(ParcelEvent.CREATOR)
            list.tagInfos = it.createTypedArrayList(ParcelTag.CREATOR)

            return@let list
        }
        4 -> ParcelBundle(parcel)
        5 -> parcel.let {

            val state = o0_2()

            // The first int goes to c and the second to d. e is true only when the third int
            // equals 1, so 0 and 2 both give false.
            state.c = it.readInt()
            state.d = it.readInt()
            state.e = it.readInt() == 1

            return@let state
        }
        // Reads c, d and the flag f before the sized array, so the flag precedes the array here,
        // unlike type 7.
        6 -> parcel.let {

            val item = n2_2()

            item.c = it.readInt()
            item.d = it.readInt()
            item.f = it.readInt() == 1

            // A length prefix comes before the int array. Only a positive size allocates e and
            // fills it with readIntArray; for 0 or a negative size nothing more is read and e
            // stays as the new n2_2 left it.
            val size = it.readInt()

            if (size > 0) {
                item.e = IntArray(size)
                it.readIntArray(item.e)
            }

            return@let item
        }
        // Type 7 reads, in this order, two ints, two counted int arrays, three flags and a list.
        7 -> parcel.let {

            val state = p2_2()

            state.c = it.readInt()
            state.d = it.readInt()

            val firstCount = it.readInt()
            // Each count is stored in its own field (e here, g below) as well as sizing its array,
            // so the field holds the written value even when it is 0 or negative and no array
            // follows.
            state.e = firstCount

            if (firstCount > 0) {
                state.f = IntArray(firstCount)
                it.readIntArray(state.f)
            }

            val secondCount = it.readInt()
            state.g = secondCount

            if (secondCount > 0) {
                state.h = IntArray(secondCount)
                it.readIntArray(state.h)
            }

            // The three flags are read after both arrays, and each is true only for the value 1.
            state.j = it.readInt() == 1
            state.k = it.readInt() == 1
            state.l = it.readInt() == 1

            // The list is read with n2_2's class loader so its elements can be rebuilt; a null
            // list comes back as null, hence the nullable cast.
            @Suppress("DEPRECATION", "UNCHECKED_CAST")
            val items = it.readArrayList(n2_2::class.java.classLoader) as ArrayList<n2_2>?
            state.i = items

            return@let state
        }


        // Type 8 delegates the whole read to ParcelImpl from androidx.versionedparcelable.
        8 -> ParcelImpl(parcel)

        9 -> parcel.let {

            // An int code comes first, then a presence flag. Any nonzero flag means an Intent
            // follows and is built by Intent.CREATOR; 0 leaves the intent null. Example: the ints
            // 5 and 0 give IntentResult(5, null).
            val code = it.readInt()
            var intent: Intent? = null

            if (it.readInt() != 0) {
                intent = Intent.CREATOR.createFromParcel(it)
            }

            IntentResult(code, intent)
        }

        10 -> parcel.let {

            // The IntentSender is required. The !! throws NullPointerException when the parcel
            // holds null, and the cast throws ClassCastException for any other Parcelable type.
            // The Intent read after it may be null.
            @Suppress("DEPRECATION")
            val intentSenderRaw = it.readParcelable<Parcelable>(IntentSender::class.java.classLoader)
            val intentSender = intentSenderRaw!! as IntentSender

            @Suppress("DEPRECATION")
            val intent = it.readParcelable<Parcelable>(Intent::class.java.classLoader) as Intent?

            val flags = it.readInt()
            val requestCode = it.readInt()

            // Arguments are passed in read order: sender, intent, flags, then request code.
            SenderRequest(intentSender, intent, flags, requestCode)
        }

        11 -> parcel.let {

            // IntState is given the parcel first, so anything its constructor consumes comes
            // before the int read here into value.
            val state = IntState(it)

            state.value = it.readInt()
            return@let state
        }

        12 -> parcel.let {

            // Fields are read up to the end position from the object header; the low 16 bits of each field header hold the field id.
            val position = CommonHelpers.readObjectHeader(it)
            // These starting values stay for any id that never appears. Example: a parcel holding
            // only field 4 gives c = 1, d_3 = 1, e = 0, f as read, and g null.
            var intRaw = 1000
            var intRaw1 = 1
            var intRaw2 = 1
            var longRaw = 0L
            var intParcelArray: Array<ProviderStatus>? = null

            while (it.dataPosition() < position) {

                // Each field starts with an int header. It is consumed here, then passed whole to
                // the helper that reads the value.
                val readHeader = it.readInt()

                // Ids map as 1 to c, 2 to d_3, 3 to e, 4 to f and 5 to g. Any other id goes to
                // skipUnknownField with its header instead of being stored.
                when (readHeader and 0xffff) {
                    1 -> intRaw1 = CommonHelpers.readInt(it, readHeader)
                    2 -> intRaw2 = CommonHelpers.readInt(it, readHeader)
                    3 -> longRaw = CommonHelpers.readLong(it, readHeader)
                    4 -> intRaw = CommonHelpers.readInt(it, readHeader)
                    5 -> intParcelArray = CommonHelpers.readTypedArray(it, readHeader, ProviderStatus.CREATOR)
                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            // Called with the same end position the loop used, and before any result object is
            // built.
            CommonHelpers.checkAtEnd(it, position)

            val locationAvailability = LocationAvailability()

            locationAvailability.c = intRaw1
            locationAvailability.d_3 = intRaw2

            locationAvailability.e = longRaw
            locationAvailability.f = intRaw
            locationAvailability.g = intParcelArray

            return@let locationAvailability
        }

        13 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)

            // Defaults for absent fields: c = 102, d_3 = 3600000, e = 600000, f = false, g =
            // Long.MAX_VALUE, h = Int.MAX_VALUE, i = 0, j = 0, k = false.
            var intRaw = 102
            var booleanRaw = false
            var longRaw1 = 600000L
            var longRaw2 = 3600000L
            var intRaw1 = Int.MAX_VALUE
            var floatRaw1 = 0F
            var longRaw3 = 0L
            var longRaw4 = Long.MAX_VALUE
            var booleanRaw1 = false

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                when (readHeader and 0xffff) {

                    1 -> intRaw = CommonHelpers.readInt(it, readHeader)
                    // Field 2 feeds longRaw2 and field 3 feeds longRaw1, which go to d_3 and e.
                    // The local names run opposite to the ids, so keep this pairing when editing.
                    2 -> longRaw2 = CommonHelpers.readLong(it, readHeader)
                    3 -> longRaw1 = CommonHelpers.readLong(it, readHeader)
                    4 -> booleanRaw = CommonHelpers.readBoolean(it, readHeader)
                    5 -> longRaw4 = CommonHelpers.readLong(it, readHeader)
                    6 -> intRaw1 = CommonHelpers.readInt(it, readHeader)
                    7 -> floatRaw1 = CommonHelpers.readFloat(it, readHeader)
                    8 -> longRaw3 = CommonHelpers.readLong(it, readHeader)
                    9 -> booleanRaw1 = CommonHelpers.readBoolean(it, readHeader)
                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            // Built with argument 0. Any value the constructor gives c through k is then
            // overwritten from the locals below.
            val locationRequest = LocationRequest(0)

            locationRequest.c = intRaw
            locationRequest.d_3 = longRaw2
            locationRequest.e = longRaw1
            locationRequest.f = booleanRaw
            locationRequest.g = longRaw4
            locationRequest.h = intRaw1
            locationRequest.i = floatRaw1
            locationRequest.j = longRaw3
            
            locationRequest.k = booleanRaw1

            return@let locationRequest
        }

        14 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)

            // The list starts as LocationResult.d_3 and is replaced only when field 1 appears, so
            // a parcel without field 1 yields LocationResult(LocationResult.d_3).
            var locationParcelArrayList = LocationResult.d_3

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                if ((readHeader and 0xffff) != 1) {
                    
                    CommonHelpers.skipUnknownField(it, readHeader)
                }
                else {
                    
                    // Elements are rebuilt with Location.CREATOR.
                    locationParcelArrayList = CommonHelpers.readTypedArrayList(it, readHeader, Location.CREATOR)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            return@let LocationResult(locationParcelArrayList)
        }

        15 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)

            // Defaults 1, 1, -1 and -1 stand for fields 1 to 4 when they are absent, and the
            // constructor takes them in id order.
            var intRaw = 1
            var intRaw1 = 1
            var longRaw = -1L
            var longRaw1 = -1L

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                when (readHeader and 0xffff) {

                    1 -> intRaw = CommonHelpers.readInt(it, readHeader)
                    2 -> intRaw1 = CommonHelpers.readInt(it, readHeader)
                    3 -> longRaw = CommonHelpers.readLong(it, readHeader)
                    4 -> longRaw1 = CommonHelpers.readLong(it, readHeader)
                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            return@let ProviderStatus(
                    
                intRaw,
                intRaw1,
                longRaw,
                longRaw1
            )
        }

        16 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)

            // Every byte flag starts at -1, so an absent flag reaches toNullableBoolean as -1
            // rather than 0 or 1. intRaw and intRaw1 start at 0 and the object fields at null.
            var intRaw = 0
            val b = (-1).toByte()

            var b1 = b
            var b2 = b
            var cameraPosition: CameraPosition? = null
            var b3 = b
            var b4 = b
            var b5 = b
            var b6 = b
            var b7 = b
            var b8 = b
            var b9 = b
            var b10 = b
            var b11 = b
            var b12 = b
            var floatObj1: Float? = null
            var floatObj: Float? = null
            var latLngBounds: LatLngBounds? = null
            var intObj: Int? = null
            var string: String? = null
            var intRaw1 = 0

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                // Ids 1, 13 and 22 have no branch and, like every other unlisted id, go to
                // skipUnknownField.
                when (readHeader and 0xffff) {

                    2 -> b1 = CommonHelpers.readByte(it, readHeader)
                    3 -> b2 = CommonHelpers.readByte(it, readHeader)
                    4 -> intRaw = CommonHelpers.readInt(it, readHeader)
                    5 -> cameraPosition = CommonHelpers.readParcelable(it, readHeader, CameraPosition.CREATOR)
                    6 -> b3 = CommonHelpers.readByte(it, readHeader)
                    7 -> b4 = CommonHelpers.readByte(it, readHeader)
                    8 -> b5 = CommonHelpers.readByte(it, readHeader)
                    9 -> b6 = CommonHelpers.readByte(it, readHeader)
                    10 -> b7 = CommonHelpers.readByte(it, readHeader)
                    11 -> b8 = CommonHelpers.readByte(it, readHeader)
                    12 -> b9 = CommonHelpers.readByte(it, readHeader)
                    14 -> b10 = CommonHelpers.readByte(it, readHeader)
                    15 -> b11 = CommonHelpers.readByte(it, readHeader)
                    16 -> floatObj = CommonHelpers.readNullableFloat(it, readHeader)
                    17 -> floatObj1 = CommonHelpers.readNullableFloat(it, readHeader)
                    18 -> latLngBounds = CommonHelpers.readParcelable(it, readHeader, LatLngBounds.CREATOR)
                    19 -> b12 = CommonHelpers.readByte(it, readHeader)

                    20 -> {
                        
                        // Field 20 is an optional int: a size of 0 means null, and any other size
                        // must match 4 bytes before one int is read. Example: size 0 gives t =
                        // null; size 4 followed by 17 gives t = 17.
                        val readParcelInt = CommonHelpers.readHeaderSize(it, readHeader)

                        if (readParcelInt == 0) {
                            
                            intObj = null
                        }
                        else {
                        
                            CommonHelpers.checkSizeMatch(it, readParcelInt, 4)
                            
                            intObj = it.readInt()
                        }
                    }

                    21 -> string = CommonHelpers.readString(it, readHeader)
                    23 -> intRaw1 = CommonHelpers.readInt(it, readHeader)
                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            // Constructed with 0 and then filled field by field. e, p, q, r, t and u are all
            // reassigned below, so their final values come from the locals.
            val googleMapOptions = GoogleMapOptions(0)

            googleMapOptions.e = -1
            googleMapOptions.p = null
            googleMapOptions.q = null
            googleMapOptions.r = null
            googleMapOptions.t = null
            googleMapOptions.u = null

            // Each byte becomes a nullable Boolean through toNullableBoolean, paired by field id:
            // for example, id 2 goes to c, id 14 to n and id 19 to s.
            googleMapOptions.c = CommonHelpers.toNullableBoolean(b1)
            googleMapOptions.d_3 = CommonHelpers.toNullableBoolean(b2)
            googleMapOptions.e = intRaw
            googleMapOptions.f = cameraPosition
            googleMapOptions.g = CommonHelpers.toNullableBoolean(b3)
            googleMapOptions.h = CommonHelpers.toNullableBoolean(b4)
            googleMapOptions.i = CommonHelpers.toNullableBoolean(b5)
            googleMapOptions.j = CommonHelpers.toNullableBoolean(b6)
            googleMapOptions.k = CommonHelpers.toNullableBoolean(b7)
            googleMapOptions.l = CommonHelpers.toNullableBoolean(b8)
            googleMapOptions.m = CommonHelpers.toNullableBoolean(b9)
            googleMapOptions.n = CommonHelpers.toNullableBoolean(b10)
            googleMapOptions.o = CommonHelpers.toNullableBoolean(b11)
            // floatObj comes from field 16 and floatObj1 from field 17, so p holds field 16 and q
            // holds field 17, despite the declaration order above.
            googleMapOptions.p = floatObj
            googleMapOptions.q = floatObj1
            googleMapOptions.r = latLngBounds
            googleMapOptions.s = CommonHelpers.toNullableBoolean(b12)
            googleMapOptions.t = intObj
            googleMapOptions.u = string
            googleMapOptions.v = intRaw1
            
            return@let googleMapOptions
        }

        17 -> parcel.let {

            // The first string must be non-null, since !! throws otherwise. A count then says how
            // many key and value string pairs follow.
            val string = it.readString()!!
            val size = it.readInt()

            // LinkedHashMap keeps the pairs in parcel order. A count of 0 gives an empty map,
            // while a negative count makes this constructor throw IllegalArgumentException.
            val hashMap = LinkedHashMap<String, String>(size)

            for (i in 0..<size) {

                // The key is read before the value, and both must be non-null. it and parcel are
                // the same object, so each read advances the same position.
                hashMap[it.readString()!!] = parcel.readString()!!
            }

            return@let NamedParams(string, hashMap)
        }

        18 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)

            var uri: Uri? = null
            var string: String? = null
            var string1: String? = null
            var string2: String? = null
            var string3: String? = null
            var string4: String? = null
            var string5: String? = null
            var stringArrayList: ArrayList<Scope>? = null
            var string6: String? = null
            var string7: String? = null

            // Absent fields leave 0 for intRaw and longRaw and null for every object field.
            var longRaw = 0L
            var intRaw = 0

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                when (readHeader and 0xffff) {

                    // Ids 1 to 12 map to the constructor's twelve arguments in ascending order, so
                    // a new id also needs a matching argument. stringArrayList holds Scope
                    // elements built by Scope.CREATOR.
                    1 -> intRaw = CommonHelpers.readInt(it, readHeader)
                    2 -> string = CommonHelpers.readString(it, readHeader)
                    3 -> string1 = CommonHelpers.readString(it, readHeader)
                    4 -> string2 = CommonHelpers.readString(it, readHeader)
                    5 -> string3 = CommonHelpers.readString(it, readHeader)
                    6 -> uri = CommonHelpers.readParcelable(it, readHeader, Uri.CREATOR)
                    7 -> string4 = CommonHelpers.readString(it, readHeader)
                    8 -> longRaw = CommonHelpers.readLong(it, readHeader)
                    9 -> string5 = CommonHelpers.readString(it, readHeader)
                    10 -> stringArrayList = CommonHelpers.readTypedArrayList(it, readHeader, Scope.CREATOR)
                    11 -> string6 = CommonHelpers.readString(it, readHeader)
                    12 -> string7 = CommonHelpers.readString(it, readHeader)
                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            return@let GoogleSignInAccount(
                    
                intRaw,
                string,
                string1,
                string2,
                string3,
                uri,

                string4,
                longRaw,
                string5,
                stringArrayList,

                string6,
                string7
            )
        }

        19 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)

            // Field 2 is the LatLng and fields 3 to 5 are the three floats, passed to the
            // constructor in that order. Absent values are null and 0.0.
            var latLng: LatLng? = null
            var float1 = 0.0f
            var float2 = 0.0f
            var float3 = 0.0f

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                when (readHeader and 0xffff) {

                    2 -> latLng = CommonHelpers.readParcelable(it, readHeader, LatLng.CREATOR)
                    3 -> float1 = CommonHelpers.readFloat(it, readHeader)
                    4 -> float2 = CommonHelpers.readFloat(it, readHeader)
                    5 -> float3 = CommonHelpers.readFloat(it, readHeader)
                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            return@let CameraPosition(latLng, float1, float2, float3)
        }

        20 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)
            var latLng2: LatLng? = null
            var latLng1: LatLng? = null

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                when (readHeader and 0xffff) {

                    // Field 2 goes to latLng1, the first constructor argument, and field 3 to
                    // latLng2, the second; the local names are swapped against the ids.
                    2 -> latLng1 = CommonHelpers.readParcelable(it, readHeader, LatLng.CREATOR)
                    3 -> latLng2 = CommonHelpers.readParcelable(it, readHeader, LatLng.CREATOR)
                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            return@let LatLngBounds(latLng1, latLng2)
        }

        21 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)
            // longRaw is a Double 0.0 despite its name, and serves as the shared default for both
            // coordinates.
            val longRaw = 0.0

            var doubleRaw = longRaw
            var doubleRaw1 = longRaw

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                when (readHeader and 0xffff) {

                    2 -> {

                        // Each coordinate field must be 8 bytes, checked by checkFieldSize, before
                        // readDouble runs. Field 2 becomes the first LatLng argument and field 3
                        // the second.
                        CommonHelpers.checkFieldSize(it, readHeader, 8)
                        doubleRaw = it.readDouble()
                    }

                    3 -> {

                        CommonHelpers.checkFieldSize(it, readHeader, 8)
                        doubleRaw1 = it.readDouble()
                    }

                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            return@let LatLng(doubleRaw, doubleRaw1)
        }

        22 -> parcel.let {

            val position = CommonHelpers.readObjectHeader(it)

            var latLng: LatLng? = null
            var string: String? = null
            var string1: String? = null
            var iBinder: IBinder? = null

            // Absent fields keep these starting values. Only float4 (0.5) and float6 (1.0) are
            // nonzero, and they end up as infoWindowAnchorU and alpha.
            var float1 = 0.0f
            var float2 = 0.0f
            var float3 = 0.0f
            var float4 = 0.5f
            var float5 = 0.0f
            var float6 = 1.0f
            var float7 = 0.0f

            var intRaw = 0
            var intRaw1 = 0

            var booleanRaw = false
            var booleanRaw1 = false
            var booleanRaw2 = false

            var iBinder1: IBinder? = null
            var string2: String? = null

            var floatRaw = 0.0f

            while (it.dataPosition() < position) {

                val readHeader = it.readInt()

                // Ids 1 and 16 have no branch and go to skipUnknownField. Ids 17 and 19 are ints
                // for infoWindowMode and clusterType, and id 21 is the fadeDuration float.
                when (readHeader and 0xffff) {

                    2 -> latLng = CommonHelpers.readParcelable(it, readHeader, LatLng.CREATOR)
                    3 -> string = CommonHelpers.readString(it, readHeader)
                    4 -> string1 = CommonHelpers.readString(it, readHeader)
                    5 -> iBinder = CommonHelpers.readIBinder(it, readHeader)
                    6 -> float1 = CommonHelpers.readFloat(it, readHeader)
                    7 -> float2 = CommonHelpers.readFloat(it, readHeader)
                    8 -> booleanRaw = CommonHelpers.readBoolean(it, readHeader)
                    9 -> booleanRaw1 = CommonHelpers.readBoolean(it, readHeader)
                    10 -> booleanRaw2 = CommonHelpers.readBoolean(it, readHeader)
                    11 -> float3 = CommonHelpers.readFloat(it, readHeader)
                    12 -> float4 = CommonHelpers.readFloat(it, readHeader)
                    13 -> float5 = CommonHelpers.readFloat(it, readHeader)
                    14 -> float6 = CommonHelpers.readFloat(it, readHeader)
                    15 -> float7 = CommonHelpers.readFloat(it, readHeader)
                    17 -> intRaw = CommonHelpers.readInt(it, readHeader)
                    18 -> iBinder1 = CommonHelpers.readIBinder(it, readHeader)
                    19 -> intRaw1 = CommonHelpers.readInt(it, readHeader)
                    20 -> string2 = CommonHelpers.readString(it, readHeader)
                    21 -> floatRaw = CommonHelpers.readFloat(it, readHeader)
                    else -> CommonHelpers.skipUnknownField(it, readHeader)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            // The result is assembled only after checkAtEnd. position, title and snippet come from
            // fields 2, 3 and 4 and are null when absent.
            val markerOptions = OverlayOptions()

            markerOptions.anchorU = 0.5f
            markerOptions.anchorV = 1.0f
            markerOptions.visible = true

            markerOptions.flat = false
            markerOptions.angle = 0.0f

            markerOptions.infoWindowAnchorU = 0.5f
            markerOptions.infoWindowAnchorV = 0.0f
            markerOptions.alpha = 1.0f

            markerOptions.infoWindowMode = 0

            markerOptions.position = latLng
            markerOptions.title = string
            markerOptions.snippet = string1

            // A present binder is wrapped by RemoteObjects.fromBinder and passed to
            // ImageDescriptor together with 1; with no binder, descriptor stays null.
            if (iBinder == null) {

                markerOptions.descriptor = null
            }
            else {

                markerOptions.descriptor = ImageDescriptor(RemoteObjects.fromBinder(iBinder), 1)
            }

            // Float fields land by id: 6 anchorU, 7 anchorV, 11 angle, 12 infoWindowAnchorU, 13
            // infoWindowAnchorV, 14 alpha, 15 zIndex.
            markerOptions.anchorU = float1
            markerOptions.anchorV = float2

            // Fields 8, 9 and 10 give active, visible and flat, and each is false when absent.
            markerOptions.active = booleanRaw
            markerOptions.visible = booleanRaw1
            markerOptions.flat = booleanRaw2

            markerOptions.angle = float3
            markerOptions.infoWindowAnchorU = float4
            markerOptions.infoWindowAnchorV = float5
            markerOptions.alpha = float6
            markerOptions.zIndex = float7

            markerOptions.infoWindowMode = intRaw
            markerOptions.clusterType = intRaw1

            // fromBinder is called even when iBinder1 is null, and only a non-null result is
            // unwrapped. The as View? cast throws ClassCastException if the unwrapped object is
            // any other non-null type.
            val infoObject = RemoteObjects.fromBinder(iBinder1)
            if (infoObject == null) {

                markerOptions.view = null
            }
            else {

                markerOptions.view = RemoteObjects.unwrap(infoObject) as View?
            }

            markerOptions.tag = string2
            markerOptions.fadeDuration = floatRaw

            return@let markerOptions
        }

        23 -> parcel.let {

            // BooleanState is built from the parcel first, then one byte is read: 0 gives false,
            // and any other value, such as 1 or -1, gives true.
            val state = BooleanState(it)

            state.flag = (0 != it.readByte().toInt())
            return@let state
        }

        24 -> parcel.let {

            val bArr: ByteArray? = null
            var wrappedKeyMetadata: String? = null
            var legacyKey: ByteArray? = bArr
            // Field 1 is the byte array and field 2 the string, but BytesEntry takes the string
            // first. Both stay null when absent.
            val position: Int = CommonHelpers.readObjectHeader(it)
            while (parcel.dataPosition() < position) {
                val readInt: Int = parcel.readInt()
                when (readInt and '\uffff'.code) {
                    1 -> legacyKey = CommonHelpers.readByteArray(parcel, readInt)
                    2 -> wrappedKeyMetadata = CommonHelpers.readString(parcel, readInt)
                    else -> CommonHelpers.skipUnknownField(parcel, readInt)
                }
            }
            CommonHelpers.checkAtEnd(parcel, position)
            return@let BytesEntry(wrappedKeyMetadata, legacyKey)
        }

        25 -> parcel.let {

            var arrayList: ArrayList<String>? = null
            var booleanRaw: Boolean = false
            // Field 1 is a list of strings and field 2 a flag; absent values give null and false.
            val position: Int = CommonHelpers.readObjectHeader(it)
            while (parcel.dataPosition() < position) {
                val readInt: Int = parcel.readInt()
                when (readInt and '\uffff'.code) {
                    1 -> arrayList = CommonHelpers.readStringArrayList(parcel, readInt)
                    2 -> booleanRaw = CommonHelpers.readBoolean(parcel, readInt)
                    else -> CommonHelpers.skipUnknownField(parcel, readInt)
                }
            }
            CommonHelpers.checkAtEnd(parcel, position)
            return@let KeySelection(arrayList, booleanRaw)
        }

        26 -> parcel.let {

            var arrayList: ArrayList<String>? = null
            var booleanRaw: Boolean = false
            // Same field layout as type 25 but builds KeyFilter, so the two are told apart only by
            // the creator's type number.
            val position: Int = CommonHelpers.readObjectHeader(it)
            while (parcel.dataPosition() < position) {
                val readInt: Int = parcel.readInt()
                when (readInt and '\uffff'.code) {
                    1 -> arrayList = CommonHelpers.readStringArrayList(parcel, readInt)
                    2 -> booleanRaw = CommonHelpers.readBoolean(parcel, readInt)
                    else -> CommonHelpers.skipUnknownField(parcel, readInt)
                }
            }
            CommonHelpers.checkAtEnd(parcel, position)
            return@let KeyFilter(arrayList, booleanRaw)
        }

        27 -> parcel.let {

            var bundle: Bundle? = null
            var arrayList: ArrayList<BytesEntry>? = null
            val position: Int = CommonHelpers.readObjectHeader(it)
            while (parcel.dataPosition() < position) {
                val readInt: Int = parcel.readInt()
                when (readInt and '\uffff'.code) {
                    // Field 1 is a Bundle and field 2 a list of BytesEntry built by
                    // BytesEntry.CREATOR; either stays null when absent.
                    1 -> bundle = CommonHelpers.readBundle(parcel, readInt)
                    2 -> arrayList = CommonHelpers.readTypedArrayList(parcel, readInt, BytesEntry.CREATOR)
                    else -> CommonHelpers.skipUnknownField(parcel, readInt)
                }
            }
            CommonHelpers.checkAtEnd(parcel, position)
            return@let BytesBundle(bundle, arrayList)
        }

        28 -> parcel.let {

            val str = "com.google.android.gms.auth.blockstore.DEFAULT_BYTES_DATA_KEY"
            val bArr = null
            val position = CommonHelpers.readObjectHeader(it)

            // key keeps the constant string unless field 3 is present. The constructor takes key,
            // flag and bytes in that order, while their ids are 3, 2 and 1. Example: a parcel with
            // only field 1 gives StoreRequest(the constant, false, those bytes).
            var key: String? = str
            var bytes: ByteArray? = bArr
            var booleanRaw: Boolean = false

            while (parcel.dataPosition() < position) {

                val readInt = parcel.readInt()

                when (readInt and 0xffff) {

                    1 -> bytes = CommonHelpers.readByteArray(parcel, readInt)
                    2 -> booleanRaw = CommonHelpers.readBoolean(parcel, readInt)
                    3 -> key = CommonHelpers.readString(parcel, readInt)
                    else -> CommonHelpers.skipUnknownField(parcel, readInt)
                }
            }

            CommonHelpers.checkAtEnd(parcel, position)

            return@let StoreRequest(key, booleanRaw, bytes)
        }
        
        else -> parcel.let {

            // Every type outside 0 to 28, negative values included, reaches this branch and is
            // read as ResultStatus.
            val readHeader = CommonHelpers.readObjectHeader(it)
            val position = readHeader

            var pendingIntent: PendingIntent? = null
            var string: String? = null
            var intObj: Int? = null

            var intRaw = 0
            var intRaw1 = 0

            while (it.dataPosition() < position) {

                val readHeader1 = it.readInt()

                when (readHeader1 and 0xffff) {

                    1 -> intRaw = CommonHelpers.readInt(it, readHeader1)
                    2 -> intRaw1 = CommonHelpers.readInt(it, readHeader1)
                    3 -> pendingIntent = CommonHelpers.readParcelable(it, readHeader1, PendingIntent.CREATOR)
                    4 -> string = CommonHelpers.readString(it, readHeader1)

                    // Field 5 is an optional int read the same way as field 20 of
                    // GoogleMapOptions: size 0 gives null, and any other size must match 4 before
                    // one int is read.
                    5 -> {

                        val readHeader2 = CommonHelpers.readHeaderSize(it, readHeader1)

                        if (readHeader2 == 0) {
                            
                            intObj = null
                        }
                        else {
                            
                            CommonHelpers.checkSizeMatch(it, readHeader2, 4)
                            
                            intObj = it.readInt()
                        }
                    }

                    else -> CommonHelpers.skipUnknownField(it, readHeader1)
                }
            }

            CommonHelpers.checkAtEnd(it, position)

            // Arguments follow field ids 1 to 5 in order.
            return@let ResultStatus(intRaw, intRaw1, pendingIntent, string, intObj)
        }
    }

    /**
     * Create a new array of the parcelable object.
     */
    override fun newArray(size: Int) = when(type) {

        // Uses the same numbers as createFromParcel, and each array's element type is the class
        // that branch builds. Any other type gives ResultStatus, and a negative size throws
        // NegativeArraySizeException.
        0 -> arrayOfNulls<ParcelItem>(size)
        1 -> arrayOfNulls<ParcelEvent>(size)
        2 -> arrayOfNulls<ParcelTag>(size)
        3 -> arrayOfNulls<ParcelList>(size)
        4 -> arrayOfNulls<ParcelBundle>(size)
        5 -> arrayOfNulls<o0_2>(size)
        6 -> arrayOfNulls<n2_2>(size)
        7 -> arrayOfNulls<p2_2>(size)
        8 -> arrayOfNulls<ParcelImpl>(size)
        9 -> arrayOfNulls<IntentResult>(size)
        10 -> arrayOfNulls<SenderRequest>(size)
        11 -> arrayOfNulls<IntState>(size)
        12 -> arrayOfNulls<LocationAvailability>(size)
        13 -> arrayOfNulls<LocationRequest>(size)
        14 -> arrayOfNulls<LocationResult>(size)
        15 -> arrayOfNulls<ProviderStatus>(size)
        16 -> arrayOfNulls<GoogleMapOptions>(size)
        17 -> arrayOfNulls<NamedParams>(size)
        18 -> arrayOfNulls<GoogleSignInAccount>(size)
        19 -> arrayOfNulls<CameraPosition>(size)
        20 -> arrayOfNulls<LatLngBounds>(size)
        21 -> arrayOfNulls<LatLng>(size)
        22 -> arrayOfNulls<OverlayOptions>(size)
        23 -> arrayOfNulls<BooleanState>(size)
        24 -> arrayOfNulls<BytesEntry>(size)
        25 -> arrayOfNulls<KeySelection>(size)
        26 -> arrayOfNulls<KeyFilter>(size)
        27 -> arrayOfNulls<BytesBundle>(size)
        28 -> arrayOfNulls<StoreRequest>(size)
        else -> arrayOfNulls<ResultStatus>(size)
    }
}
