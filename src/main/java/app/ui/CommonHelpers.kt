/*
 * Gathers static helpers used across the app, plus an abstract base whose boundary lookups are
 * built on two subclass primitives, following and preceding. Most of the companion reads fields
 * from a Parcel: each reader gets a size from readHeaderSize, records the position after it, reads
 * the value, then jumps to that position plus the size, so the reader stays aligned even when a
 * payload is longer than what was read. readObjectHeader and checkAtEnd bracket a whole object.
 * Other helpers pack int pairs into a Long, classify characters, keep settings in one
 * SharedPreferences file, build a confirm dialog from plain views, and call a camera factory over
 * a binder.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.AssetManager
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.Trace
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import app.RootActivity

import binder.ParcelWriter
import collections.GrowableList
import app.accessibility.AccessibilityHelper
import errors.WrappedException
import fontres.AssetFont
import fontres.FontSpec
import futures.BaseFuture
import futures.FutureListener
import futures.FutureWaiter
import geometry.Bounds
import geometry.Offsets
import input.PointerTarget
import maps.CameraFactoryBinder
import misc.CameraMove
import misc.FontSettings
import modifiers.ModifierNode
import nodes.AttachableNode
import nodes.LayoutCoordinator
import nodes.NodeLookups
import relocation.DefaultViewportParent
import relocation.ViewportKeys
import relocation.ViewportParent
import safeparcel.ParcelParseException
import text.BoundaryFinder
import units.PackedValues
import webfeatures.Feature
import webfeatures.FeatureEntry
import webfeatures.FeatureRegistry
import app.callbacks.SizedScrollView
import wrapping.ObjectWrapperStub

import com.google.android.gms.internal.play_billing.i1_2
import com.google.android.gms.maps.model.LatLng

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.RoundingMode
import java.util.Collections

/**
 * Subclasses supply following and preceding; the -1 checks below treat -1 from them as no boundary
 * in that direction. The BoundaryFinder methods here are derived from those two. The five future
 * operations are declared here and left entirely to subclasses.
 */
abstract class CommonHelpers : BoundaryFinder {

    /**
     * Returns the next boundary only if another boundary follows it, so the span after it is
     * complete. With boundaries 0, 5 and 9, offset 2 gives following(2)=5 and following(5)=9, so 5
     * is returned. Offset 6 gives following(6)=9, but following(9)=-1, so the result is -1.
     */
    override fun nextCompleteBoundary(offset: Int): Int {
        val next = following(offset)
        if (next == -1) {
            return -1
        }
        if (following(next) == -1) {
            return -1
        }
        return next
    }

    /**
     * Mirror of nextCompleteBoundary: a preceding boundary counts only if another boundary lies
     * before it. With boundaries 0, 5 and 9, offset 7 gives preceding(7)=5 and preceding(5)=0, so
     * 5 is returned. Offset 3 gives preceding(3)=0 and preceding(0)=-1, so the result is -1.
     */
    override fun previousCompleteBoundary(offset: Int): Int {
        val previous = preceding(offset)
        if (previous == -1) {
            return -1
        }
        if (preceding(previous) == -1) {
            return -1
        }
        return previous
    }

    /**
     * Plain pass-throughs with no completeness check; a -1 from the primitive is returned
     * unchanged.
     */
    override fun previousBoundary(offset: Int): Int {
        return preceding(offset)
    }

    override fun nextBoundary(offset: Int): Int {
        return following(offset)
    }

    /**
     * Must return the first boundary after offset, or -1 when there is none; the complete-boundary
     * methods depend on that -1.
     */
    abstract fun following(offset: Int): Int

    /**
     * Must return the last boundary before offset, or -1 when there is none.
     */
    abstract fun preceding(offset: Int): Int

    abstract fun setNext(waiter: FutureWaiter?, next: FutureWaiter?)

    abstract fun setThread(waiter: FutureWaiter?, thread: Thread?)

    /**
     * The three cas methods take an expected value and a new value and report through their
     * Boolean whether the field went from expect to update.
     */
    abstract fun casListeners(future: BaseFuture?, expect: FutureListener?, update: FutureListener?): Boolean

    abstract fun casValue(future: BaseFuture?, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: BaseFuture?, expect: FutureWaiter?, update: FutureWaiter?): Boolean

    companion object {
        /**
         * Cached reflective handle to Trace.isTagEnabled(long). It stays null until isTraceEnabled
         * takes its reflection path; once set, later calls go straight to invoke.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        /**
         * Value of Trace.TRACE_TAG_APP, read by reflection at the same time isTagEnabledMethod is
         * cached; it is 0 until then.
         */
        @JvmField
        var traceTagAppValue = 0L

        /**
         * Returns -1 both when the key is absent and when reading throws, so a caller cannot tell
         * a stored -1 from a missing value. All four settings helpers are synchronized on the
         * companion and use the same preferences file name.
         */
        @JvmStatic
        @Synchronized
        fun readSettingInt(context: Context, key: String): Int {
            return try {
                val sp = context.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE)
                sp.getInt(key, -1)
            } catch (e: Exception) {
                -1
            }
        }

        /**
         * commit() writes synchronously on the calling thread. Its Boolean result and any
         * exception are discarded.
         */
        @JvmStatic
        @Synchronized
        fun setIntSetting(context: Context, key: String, value: Int) {
            try {
                val editor = context.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit()
                editor.putInt(key, value)
                editor.commit()
            } catch (e: Exception) {
            }
        }

        /**
         * Same pattern as setIntSetting, storing a Float under the caller's key.
         */
        @JvmStatic
        @Synchronized
        fun setFloatSetting(context: Context, key: String, value: Float) {
            try {
                val editor = context.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit()
                editor.putFloat(key, value)
                editor.commit()
            } catch (e: Exception) {
            }
        }

        /**
         * Stores a Long under a fixed key. readSettingInt uses getInt, so reading this key through
         * it hits a ClassCastException, which is caught and returned as -1.
         */
        @JvmStatic
        @Synchronized
        fun setRateCounter(context: Context, value: Long) {
            try {
                val editor = context.getSharedPreferences("earthmoon.settingsv1", Context.MODE_PRIVATE).edit()
                editor.putLong("setting_key_rate_counter", value)
                editor.commit()
            } catch (e: Exception) {
            }
        }

        /**
         * Multiplies by the display density and rounds to the nearest int. At density 2.75, 24 dp
         * gives 66 px and 1 dp gives 3 px, because 2.75 rounds up.
         */
        @JvmStatic
        fun dpToPx(activity: Activity, dp: Int): Int =
            Math.round(dp * activity.resources.displayMetrics.density)

        /**
         * Called after an object's fields are read, with the end returned by readObjectHeader. Any
         * position other than end, whether short or long, throws.
         */
        @JvmStatic
        fun checkAtEnd(parcel: Parcel, end: Int) {
            if (parcel.dataPosition() != end) {
                throw ParcelParseException("Overread allowed size end=$end", parcel)
            }
        }

        /**
         * Extracts a 5-bit slot, 0 to 31, after the right shift. For example, i=0x3A0 with shift=5
         * gives 0x1D, which is 29.
         */
        @JvmStatic
        fun shiftIndex(i: Int, shift: Int): Int = (i shr shift) and 0x1f

        /**
         * Puts i in the upper 32 bits and leaves the lower 32 bits zero. For example, i=1 gives
         * 0x0000000100000000, and a negative i keeps its sign in the high word.
         */
        @JvmStatic
        fun toHighLong(i: Int): Long {
            val marker = PackedValues.base
            return ((i.toLong()) shl 32) or (0L and 4294967295L)
        }

        /**
         * Rounds each coordinate of a packed offset to an int and repacks them with x high and y
         * low. For example, x=3.6 and y=-1.2 round to 4 and -1, giving 0x00000004FFFFFFFF; masking
         * y keeps its sign extension out of the x half.
         */
        @JvmStatic
        fun packFloatPair(offset: Long): Long {
            val x = Math.round(Offsets.x(offset))
            val y = Math.round(Offsets.y(offset))
            return ((y.toLong()) and 4294967295L) or ((x.toLong()) shl 32)
        }

        /**
         * Same layout as packFloatPair, for two ints: packInts(2, -1) is 0x00000002FFFFFFFF.
         * Without the mask, a negative low value would fill all 32 high bits with ones.
         */
        @JvmStatic
        fun packInts(high: Int, low: Int): Long {
            return (low.toLong() and 4294967295L) or ((high.toLong()) shl 32)
        }

        /**
         * Takes a code point. The literals are tab, line feed, form feed, carriage return and
         * space. Type 12 is Character.SPACE_SEPARATOR, which adds other space characters such as
         * the no-break space.
         */
        @JvmStatic
        fun isWhitespace(i: Int): Boolean {
            if (i == 9 || i == 10 || i == 12 || i == 13 || i == 32) {
                return true
            }
            return java.lang.Character.getType(i) == 12
        }

        /**
         * Types 29 and 30 are Character.INITIAL_QUOTE_PUNCTUATION and FINAL_QUOTE_PUNCTUATION, and
         * 20 to 24 are the dash, start, end, connector and other punctuation categories. Any other
         * character counts only if it is one of the ASCII symbols $ + ^ ` | ~ < = >, so letters,
         * digits and spaces return false.
         */
        @JvmStatic
        fun isPunctuation(i: Int): Boolean {
            val type = java.lang.Character.getType(i)
            if (type != 29 && type != 30) {
                when (type) {
                    20, 21, 22, 23, 24 -> {
                        return true
                    }

                    else -> {
                        if (i != 36 && i != 43 && i != 94 && i != 96 && i != 124 && i != 126) {
                            when (i) {
                                60, 61, 62 ->
                                    return true

                                else -> return false
                            }
                        }
                        return true
                    }
                }
            }
            return true
        }

        /**
         * Returns an immutable one-element list; add or set on it throws
         * UnsupportedOperationException, and a null obj gives a list holding null.
         */
        @JvmStatic
        fun toSingletonList(obj: Any?): List<Any?> {
            val singletonList = Collections.singletonList(obj)
            return singletonList
        }

        /**
         * Does nothing when the node is detached. Otherwise it looks up the viewport parent under
         * ViewportKeys.parent, falling back to a DefaultViewportParent for the node when none is
         * set. That parent is asked to reveal the child at the node's coordinates, with bounds
         * supplied lazily through a lambda; a null bounds is passed along as is.
         */
        @JvmStatic
        suspend fun runNodeAttached(node: AttachableNode, bounds: Bounds?) {
            if (node.node.isAttached) {
                val coordinates = NodeLookups.requireCoordinates(node)
                val parent = if (node.node.isAttached) {
                    (NodeLookups.currentValueOf(node, ViewportKeys.parent) as ViewportParent?) ?: DefaultViewportParent(node)
                } else null
                parent?.revealChild(coordinates) { bounds }
            }
        }

        /**
         * Hit-tests a window position against the node's outer layout coordinator, with edges
         * included. The measured size packs width in the high 32 bits and height in the low 32.
         * With origin (10, 20) and size 100x50, x may run from 10 to 110 and y from 20 to 70, so
         * (110, 70) hits and (111, 70) misses. Detached or unplaced nodes never hit.
         */
        @JvmStatic
        fun isPointerInBounds(target: PointerTarget, position: Long): Boolean {
            if (!(target as ModifierNode).node.isAttached) return false

            // The cast assumes the outermost node in the chain is a LayoutCoordinator; any other
            // type throws ClassCastException.
            val coordinator = NodeLookups.requireLayoutNode(target).nodeChain.outer as LayoutCoordinator
            if (!coordinator.isPlaced()) return false

            val size = coordinator.measuredSize
            val origin = coordinator.toWindowPosition(0L)
            val left = Offsets.x(origin)
            val top = Offsets.y(origin)

            val bottom = top + (size and 0xFFFFFFFFL).toInt()
            val right = left + (size shr 32).toInt()
            val x = Offsets.x(position)

            if (left <= x && x <= right) {
                val y = Offsets.y(position)
                if (top <= y && y <= bottom) {
                    return true
                }
            }
            return false
        }

        /**
         * Matches names exactly across all FeatureEntry values. An unknown name throws instead of
         * returning false. A known feature is enabled when any matching entry is supported by the
         * framework or by the provider.
         */
        @JvmStatic
        fun isFeatureEnabled(str: String): Boolean {
            val registry = FeatureRegistry.instance
            val featureList = FeatureEntry.values
            val unmodifiableSet = Collections.unmodifiableSet(featureList)
            val matches = HashSet<Feature>()

            for (element in unmodifiableSet) {
                if ((element as FeatureEntry).name == str) {
                    matches.add(element)
                }
            }
            if (matches.isEmpty()) {
                throw RuntimeException("Unknown feature $str")
            }
            for (element2 in matches) {
                val entry = element2 as FeatureEntry
                if (entry.isFrameworkSupported() || entry.isProviderSupported()) {
                    return true
                }
            }
            return false
        }

        /**
         * Skips a field this reader does not handle: it reads the size from the header, consuming
         * the extra int when the long form is used, and moves past the payload.
         */
        @JvmStatic
        fun skipUnknownField(parcel: Parcel, i: Int) {
            val size = readHeaderSize(parcel, i)
            parcel.setDataPosition(parcel.dataPosition() + size)
        }

        /**
         * Integer division rounded toward positive infinity; the mode is fixed to CEILING, so that
         * branch decides the result. For 7/2, quotient 3 and remainder 1 with signum 1 give 4. For
         * -7/2, quotient -3 with signum -1 stays -3. An exact division returns the quotient
         * directly, and a divisor of 0 throws ArithmeticException.
         */
        @JvmStatic
        fun divideCeiling(dividend: Int, divisor: Int): Int {
            val mode = RoundingMode.CEILING
            java.util.Objects.requireNonNull(mode)
            if (divisor == 0) {
                throw java.lang.ArithmeticException("/ by zero")
            }
            val quotient = dividend / divisor
            val remainder = dividend - (divisor * quotient)
            if (remainder != 0) {
                // The XOR is negative exactly when the operands' signs differ; shifting it gives 0
                // or -1, and or 1 turns those into +1 or -1.
                val signum: Int = (divisor xor dividend) shr 31 or 1
                var ceil: Int

                when (mode) {
                    RoundingMode.UNNECESSARY -> {
                        if (remainder != 0) {
                            throw java.lang.ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                        }
                        ceil = quotient
                    }
                    RoundingMode.DOWN -> ceil = quotient
                    RoundingMode.FLOOR -> ceil = if (signum < 0) quotient + signum else quotient
                    RoundingMode.UP -> ceil = quotient + signum
                    RoundingMode.CEILING -> ceil = if (signum > 0) quotient + signum else quotient
                    RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                        val abs = Math.abs(remainder)
                        val cmp = abs - (Math.abs(divisor) - abs)
                        if (cmp == 0) {
                            ceil = quotient
                        } else {
                            ceil = if (cmp > 0) quotient + signum else quotient
                        }
                    }
                    else -> throw java.lang.AssertionError()
                }
                return ceil
            }
            return quotient
        }

        /**
         * Seals the list by setting readOnly after ensureMutable. An empty list is swapped for the
         * shared GrowableList.EMPTY, so callers must not expect the same instance back.
         */
        @JvmStatic
        fun finalizeOrEmpty(list: GrowableList): GrowableList {
            list.ensureMutable()
            list.readOnly = true
            if (list.length > 0) {
                return list
            }
            return GrowableList.EMPTY
        }

        @JvmStatic
        fun newGrowableList(): GrowableList = GrowableList(10)

        /**
         * Builds an escaped form. Quotes, the backslash and the C control escapes get their letter
         * form, printable ASCII from 32 to 126 is copied, and anything else becomes a backslash
         * plus three octal digits of its low eight bits. For example, a value of -23 yields \351,
         * because 0xE9 splits into the digits 3, 5 and 1.
         */
        @JvmStatic
        fun escapeBytes(bytes: i1_2): String {
            val sb = StringBuilder(bytes.f())
            for (i in 0 until bytes.f()) {
                val value = bytes.a(i)
                when (value.toInt()) {
                    34 -> sb.append("\\\"")
                    39 -> sb.append("\\'")
                    92 -> sb.append("\\\\")
                    7 -> sb.append("\\a")
                    8 -> sb.append("\\b")
                    9 -> sb.append("\\t")
                    10 -> sb.append("\\n")
                    11 -> sb.append("\\v")
                    12 -> sb.append("\\f")
                    13 -> sb.append("\\r")
                    else -> if (value.toInt() < 32 || value.toInt() > 126) {
                        sb.append('\\')
                        // The masks keep only the low eight bits, so a negative value still yields
                        // digits of 0 to 3, 0 to 7 and 0 to 7. Adding 48 maps each digit to its
                        // character.
                        sb.append((((value.toInt() ushr 6) and 3) + 48).toChar())
                        sb.append((((value.toInt() ushr 3) and 7) + 48).toChar())
                        sb.append((((value.toInt() and 7) + 48)).toChar())
                    } else {
                        sb.append(value.toInt().toChar())
                    }
                }
            }
            return sb.toString()
        }

        /**
         * Tri-state decode that matches booleanToByte: 0 and 1 map to false and true. Any other
         * byte, including the -1 that booleanToByte writes for null, maps to null.
         */
        @JvmStatic
        fun toNullableBoolean(b: Byte): Boolean? = when (b.toInt()) {
            0 -> false
            1 -> true
            else -> null
        }

        /**
         * Inverse of toNullableBoolean; toNullableBoolean(booleanToByte(x)) returns x for all
         * three inputs.
         */
        @JvmStatic
        fun booleanToByte(bool: Boolean?): Byte = when (bool) {
            null -> -1
            false -> 0
            else -> 1
        }

        // The size sits in the high 16 bits unless they are 0xFFFF, in which case an explicit int follows.
        @JvmStatic
        fun readHeaderSize(parcel: Parcel, i: Int): Int =
            if (-65536 and i != -65536) {
                (i shr 16).toChar().toInt()
            } else {
                // In the short form nothing is read; for example, 0x00080002 gives size 8. The
                // long form consumes one more int from the parcel, so each reader must capture
                // dataPosition only after this call for its start-plus-size skip to land
                // correctly.
                parcel.readInt()
            }

        /**
         * Fixed-size readers: the header must declare exactly 4 bytes, or 8 for readLong, or
         * checkFieldSize throws. The value is then read directly, with no position reset. Any
         * nonzero int reads as true.
         */
        @JvmStatic
        fun readBoolean(parcel: Parcel, i: Int): Boolean {
            checkFieldSize(parcel, i, 4)
            return parcel.readInt() != 0
        }

        /**
         * The value is stored as a full int; toByte keeps its low eight bits, so 0x1FF reads as
         * -1.
         */
        @JvmStatic
        fun readByte(parcel: Parcel, i: Int): Byte {
            checkFieldSize(parcel, i, 4)
            return parcel.readInt().toByte()
        }

        @JvmStatic
        fun readFloat(parcel: Parcel, i: Int): Float {
            checkFieldSize(parcel, i, 4)
            return parcel.readFloat()
        }

        /**
         * A size of 0 means null; any other size must be 4. checkSizeMatch compares the size
         * already read, so the header is not parsed twice.
         */
        @JvmStatic
        fun readNullableFloat(parcel: Parcel, i: Int): Float? {
            val header = readHeaderSize(parcel, i)
            if (header == 0) return null
            checkSizeMatch(parcel, header, 4)
            return parcel.readFloat()
        }

        /**
         * The variable-size readers below share one shape. A size of 0 means null. After reading,
         * the position is set to start plus size, so a payload padded past what Parcel consumed is
         * still skipped whole.
         */
        @JvmStatic
        fun readIBinder(parcel: Parcel, i: Int): IBinder? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val readStrongBinder = parcel.readStrongBinder()
            parcel.setDataPosition(dataPosition + header)
            return readStrongBinder
        }

        @JvmStatic
        fun readInt(parcel: Parcel, i: Int): Int {
            checkFieldSize(parcel, i, 4)
            return parcel.readInt()
        }

        @JvmStatic
        fun readLong(parcel: Parcel, i: Int): Long {
            checkFieldSize(parcel, i, 8)
            return parcel.readLong()
        }

        /**
         * Reads the size itself and so advances the parcel; checkSizeMatch is the variant for a
         * size already in hand. The message shows the size in decimal and in hex.
         */
        @JvmStatic
        fun checkFieldSize(parcel: Parcel, i: Int, expected: Int) {
            val header = readHeaderSize(parcel, i)
            if (header != expected) {
                val hexString = Integer.toHexString(header)
                throw ParcelParseException(
                    "Expected size $expected got $header (0x$hexString)",
                    parcel
                )
            }
        }

        @JvmStatic
        fun checkSizeMatch(parcel: Parcel, i: Int, expected: Int) {
            if (i != expected) {
                val hexString = Integer.toHexString(i)
                throw ParcelParseException(
                    "Expected size $expected got $i (0x$hexString)",
                    parcel
                )
            }
        }

        /**
         * Reads an object's leading int, whose low 16 bits must equal the fixed marker 20293, and
         * returns the absolute end position of its body for checkAtEnd. The end is rejected if
         * adding the size wrapped below the start or if it runs past dataSize.
         */
        @JvmStatic
        fun readObjectHeader(parcel: Parcel): Int {
            val readInt = parcel.readInt()
            val header = readHeaderSize(parcel, readInt)
            // Captured after readHeaderSize so that a long-form size int is not counted as part of
            // the body.
            val dataPosition = parcel.dataPosition()
            if (65535 and readInt != 20293) {
                throw ParcelParseException(
                    "Expected object header. Got 0x${Integer.toHexString(readInt)}",
                    parcel
                )
            }
            val end = header + dataPosition
            if (end < dataPosition || end > parcel.dataSize()) {
                throw ParcelParseException(
                    "Size read is invalid start=$dataPosition end=$end",
                    parcel
                )
            }
            return end
        }

        @JvmStatic
        fun readBundle(parcel: Parcel, i: Int): Bundle? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val readBundle = parcel.readBundle()
            parcel.setDataPosition(dataPosition + header)
            return readBundle
        }

        @JvmStatic
        fun readByteArray(parcel: Parcel, i: Int): ByteArray? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val createByteArray = parcel.createByteArray()
            parcel.setDataPosition(dataPosition + header)
            return createByteArray
        }

        /**
         * Reads a count and then that many byte arrays; an entry is null where createByteArray
         * meets a -1 length. A negative count makes arrayOfNulls throw NegativeArraySizeException.
         */
        @JvmStatic
        fun readByteArrayArray(parcel: Parcel, i: Int): Array<ByteArray?>? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val readInt = parcel.readInt()
            val bArr = arrayOfNulls<ByteArray>(readInt)
            for (index in 0 until readInt) {
                bArr[index] = parcel.createByteArray()
            }
            parcel.setDataPosition(dataPosition + header)
            return bArr
        }

        @JvmStatic
        fun readIntArray(parcel: Parcel, i: Int): IntArray? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val createIntArray = parcel.createIntArray()
            parcel.setDataPosition(dataPosition + header)
            return createIntArray
        }

        /**
         * Same count-then-values layout, but each int is boxed and added one at a time. A count of
         * 0 gives an empty list, not null.
         */
        @JvmStatic
        fun readIntArrayList(parcel: Parcel, i: Int): ArrayList<Int>? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val arrayList = ArrayList<Int>()
            val readInt = parcel.readInt()
            for (index in 0 until readInt) {
                arrayList.add(parcel.readInt())
            }
            parcel.setDataPosition(dataPosition + header)
            return arrayList
        }

        /**
         * The creator consumes the payload; resetting the position afterwards keeps the reader
         * aligned even if the creator reads less than the declared size.
         */
        @JvmStatic
        fun <T> readParcelable(parcel: Parcel, i: Int, creator: Parcelable.Creator<T>): T? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val createFromParcel = creator.createFromParcel(parcel)
            parcel.setDataPosition(dataPosition + header)
            return createFromParcel
        }

        @JvmStatic
        fun readString(parcel: Parcel, i: Int): String? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val readString = parcel.readString()
            parcel.setDataPosition(dataPosition + header)
            return readString
        }

        @JvmStatic
        fun readStringArray(parcel: Parcel, i: Int): Array<String>? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val createStringArray = parcel.createStringArray()
            parcel.setDataPosition(dataPosition + header)
            return createStringArray
        }

        @JvmStatic
        fun readStringArrayList(parcel: Parcel, i: Int): ArrayList<String>? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val createStringArrayList = parcel.createStringArrayList()
            parcel.setDataPosition(dataPosition + header)
            return createStringArrayList
        }

        /**
         * The element layout is whatever Parcel.createTypedArray expects; only the outer size
         * framing comes from this class.
         */
        @JvmStatic
        fun <T> readTypedArray(parcel: Parcel, i: Int, creator: Parcelable.Creator<T>): Array<T>? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val createTypedArray = parcel.createTypedArray(creator)
            parcel.setDataPosition(dataPosition + header)
            return createTypedArray
        }

        @JvmStatic
        fun <T : Parcelable> readTypedArrayList(parcel: Parcel, i: Int, creator: Parcelable.Creator<T>): ArrayList<T>? {
            val header = readHeaderSize(parcel, i)
            val dataPosition = parcel.dataPosition()
            if (header == 0) return null
            val createTypedArrayList = parcel.createTypedArrayList(creator)
            parcel.setDataPosition(dataPosition + header)
            return createTypedArrayList
        }

        /**
         * setTextSize(float) treats the size as sp. Bold is expressed through the
         * sans-serif-medium family with a NORMAL style, not through Typeface.BOLD.
         */
        @JvmStatic
        fun createTextView(activity: Activity, text: String, size: Int, color: Int, bold: Boolean): TextView = TextView(activity).apply {
            this.text = text
            textSize = size.toFloat()
            setTextColor(color)
            gravity = Gravity.START
            typeface = Typeface.create(if (bold) "sans-serif-medium" else "sans-serif", Typeface.NORMAL)
        }

        /**
         * Uses Trace.isEnabled while no reflective handle is cached. Where that method is missing,
         * the NoSuchMethodError or NoClassDefFoundError is caught and the call falls through to
         * reflection. The first reflective call caches the tag and the method in the companion
         * fields for later calls.
         */
        @JvmStatic
        fun isTraceEnabled(): Boolean {
            try {
                if (isTagEnabledMethod == null) {
                    return Trace.isEnabled()
                }
            } catch (ignored: NoSuchMethodError) {
            } catch (ignored: NoClassDefFoundError) {
            }
            return try {
                if (isTagEnabledMethod == null) {
                    traceTagAppValue = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                }
                isTagEnabledMethod!!.invoke(null, traceTagAppValue) as Boolean
            } catch (e: Exception) {
                // An exception thrown inside isTagEnabled is rethrown, unwrapped when it is a
                // RuntimeException. Only failures of the reflection itself are logged and reported
                // as false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) throw cause
                    throw java.lang.RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                false
            }
        }

        /**
         * Builds the dialog in code: a scrolling vertical column holds the title, the message, an
         * optional spinner and an end-aligned button row. A null positiveText shows a spinner
         * instead of an OK button; if negativeText is also null, there are no buttons and the back
         * key is the only way to close it. The dialog is returned already shown.
         */
        @JvmStatic
        fun showConfirmDialog(
            activity: Activity,
            title: String,
            message: String,
            positiveText: String?,
            positiveCb: Runnable?,
            negativeText: String?,
            negativeCb: Runnable?,
            cancelCb: Runnable?
        ): Dialog {
            val dialog = Dialog(activity, android.R.style.Theme_Material_Dialog_NoActionBar)
            // Back cancels and runs cancelCb, but touches outside do not cancel. Button clicks
            // call dismiss instead, which does not fire the cancel listener, so each way of
            // closing runs only its own callback.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(false)

            val sv = SizedScrollView(activity, activity)
            sv.layoutDirection = View.LAYOUT_DIRECTION_LOCALE

            val layout = LinearLayout(activity)
            layout.orientation = LinearLayout.VERTICAL
            layout.setPadding(dpToPx(activity, 24), dpToPx(activity, 24), dpToPx(activity, 24), dpToPx(activity, 24))
            sv.addView(layout, FrameLayout.LayoutParams(-1, -2))

            val titleView = createTextView(activity, title, 22, -723466, true)
            // Heading semantics need API 28, so older versions get a plain title.
            if (Build.VERSION.SDK_INT >= 28) {
                AccessibilityHelper.markAsHeading(titleView)
            }
            layout.addView(titleView, LinearLayout.LayoutParams(-1, -2))

            val msgView = createTextView(activity, message, 16, -4406837, false)
            val msgLp = LinearLayout.LayoutParams(-1, -2)
            msgLp.topMargin = dpToPx(activity, 12)
            layout.addView(msgView, msgLp)

            if (positiveText == null) {
                val spinnerView = SpinnerImageView(activity, 24)
                spinnerView.contentDescription = message
                val spinLp = LinearLayout.LayoutParams(dpToPx(activity, 24), dpToPx(activity, 24))
                spinLp.topMargin = dpToPx(activity, 16)
                spinLp.gravity = Gravity.START
                layout.addView(spinnerView, spinLp)
            }

            val buttonRow = LinearLayout(activity)
            buttonRow.gravity = Gravity.END
            val rowLp = LinearLayout.LayoutParams(-1, -2)
            rowLp.topMargin = dpToPx(activity, 24)
            layout.addView(buttonRow, rowLp)

            val okBtn = if (positiveText != null) createDialogButton(activity, positiveText, true) else null
            val cancelBtn = if (negativeText != null) createDialogButton(activity, negativeText, false) else null

            // layoutButtons clears the row and re-adds the buttons at 48 dp height, cancel first
            // with an 8 dp gap before OK. buttonsLaid makes that work happen once, although the
            // runnable is posted on every layout change and again after show.
            var buttonsLaid = false
            val layoutButtons = Runnable {
                if (buttonsLaid) return@Runnable
                buttonRow.removeAllViews()
                if (okBtn != null && cancelBtn != null) {
                    val cancelLp = LinearLayout.LayoutParams(-2, dpToPx(activity, 48))
                    cancelLp.rightMargin = dpToPx(activity, 8)
                    buttonRow.addView(cancelBtn, cancelLp)
                    val okLp = LinearLayout.LayoutParams(-2, dpToPx(activity, 48))
                    buttonRow.addView(okBtn, okLp)
                    buttonsLaid = true
                } else if (okBtn != null) {
                    val okLp = LinearLayout.LayoutParams(-2, dpToPx(activity, 48))
                    buttonRow.addView(okBtn, okLp)
                    buttonsLaid = true
                } else if (cancelBtn != null) {
                    val cancelLp = LinearLayout.LayoutParams(-2, dpToPx(activity, 48))
                    buttonRow.addView(cancelBtn, cancelLp)
                    buttonsLaid = true
                }
            }

            buttonRow.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                buttonRow.post(layoutButtons)
            }

            // These first addView calls place the buttons with default params and attach the click
            // handlers; the posted layoutButtons later replaces them with the sized arrangement.
            if (cancelBtn != null) {
                buttonRow.addView(cancelBtn)
                cancelBtn.setOnClickListener {
                    dialog.dismiss()
                    negativeCb?.run()
                }
            }
            if (okBtn != null) {
                buttonRow.addView(okBtn)
                okBtn.setOnClickListener {
                    dialog.dismiss()
                    positiveCb?.run()
                }
            }

            dialog.setOnCancelListener { cancelCb?.run() }
            dialog.setContentView(sv)

            // The background, dim and width are applied to the window; a null window skips them,
            // but the dialog is still shown.
            val window = dialog.window
            val bg = GradientDrawable()
            bg.setColor(-183034327)
            bg.cornerRadius = dpToPx(activity, 24).toFloat()
            bg.setStroke(dpToPx(activity, 1), 872415231)

            if (window != null) {
                window.setBackgroundDrawable(bg)
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.setDimAmount(0.42f)
            }
            dialog.show()

            // Width is set after show: the available width minus 48 dp, clamped between 48 dp and
            // 360 dp, with height left as wrap_content. For a RootActivity, its insets are
            // subtracted from mainScreen. At density 2.75 with 1080 px and no insets, 1080 - 132 =
            // 948, which is under the 990 px cap, so 948 px is used.
            if (window != null) {
                val w = if (activity is RootActivity) {
                    activity.mainScreen.width - activity.insetLeft - activity.insetRight - dpToPx(activity, 48)
                } else {
                    val dv = activity.window.decorView
                    dv.width - dpToPx(activity, 48)
                }
                val finalW = Math.max(dpToPx(activity, 48), Math.min(dpToPx(activity, 360), w))
                window.setLayout(finalW, -2)
            }
            buttonRow.post(layoutButtons)
            return dialog
        }

        /**
         * Buttons are at least 48 dp tall, focusable and clickable. Primary buttons use the bold
         * family and their own fill and ripple colours. The rounded shape is the ripple's content
         * layer, and no mask is given.
         */
        @JvmStatic
        fun createDialogButton(activity: Activity, text: String, primary: Boolean): TextView {
            val tv = createTextView(activity, text, 16, if (primary) -15657700 else -4406837, primary)
            tv.gravity = Gravity.CENTER
            tv.minHeight = dpToPx(activity, 48)
            tv.setPadding(dpToPx(activity, 16), dpToPx(activity, 8), dpToPx(activity, 16), dpToPx(activity, 8))
            tv.isFocusable = true
            tv.isClickable = true

            val content = GradientDrawable().apply {
                setColor(if (primary) -723466 else 1515049)
                cornerRadius = dpToPx(activity, 24).toFloat()
            }
            val rippleColor = ColorStateList.valueOf(if (primary) 805306368 else 553648127)
            tv.background = RippleDrawable(rippleColor, content, null)
            return tv
        }

        /**
         * Variation settings come from FontSettings for the style and weight, and are passed
         * together with them to AssetFont.
         */
        @JvmStatic
        fun createFontResource(fontPath: String, assetManager: AssetManager, style: FontSpec, weight: Int): AssetFont {
            val settings = FontSettings.variationFor(style, weight)
            return AssetFont(assetManager, fontPath, style, weight, settings)
        }

        /**
         * Copies until read returns -1 and returns the total byte count. Neither stream is closed
         * or flushed here, and a read that returns 0 writes nothing and loops again.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun copyStream(inputStream: InputStream, outputStream: OutputStream, bufferSize: Int): Long {
            val buffer = ByteArray(bufferSize)
            var bytesRead = inputStream.read(buffer)
            var totalBytesCopied = 0L
            while (bytesRead >= 0) {
                outputStream.write(buffer, 0, bytesRead)
                totalBytesCopied += bytesRead
                bytesRead = inputStream.read(buffer)
            }
            return totalBytesCopied
        }

        /**
         * Exact base-2 logarithm: with the mode fixed to UNNECESSARY, only a power of two yields
         * 31 minus its leading zeros, and anything else throws. For example, 8 has 28 leading
         * zeros and gives 3, and 1 gives 0. 12 throws ArithmeticException, while 0 or a negative
         * number throws IllegalArgumentException.
         */
        @JvmStatic
        fun log2(i: Int): Int {
            var powerOfTwo = 1

            val mode = RoundingMode.UNNECESSARY
            val num = i
            if (num <= 0) {
                throw java.lang.IllegalArgumentException("x ($num) must be > 0")
            }
            return when (mode) {
                RoundingMode.UNNECESSARY -> {
                    // num - 1 and num clears the lowest set bit, so the result is 0 only when
                    // exactly one bit is set.
                    if (!((num > 0) and ((num - 1 and num) == 0))) powerOfTwo = 0
                    if (powerOfTwo == 0) {
                        throw java.lang.ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
                    }
                    val leadingZeros = Integer.numberOfLeadingZeros(num)
                    31 - leadingZeros
                }
                RoundingMode.DOWN, RoundingMode.FLOOR -> 31 - Integer.numberOfLeadingZeros(num)
                RoundingMode.UP, RoundingMode.CEILING -> 32 - Integer.numberOfLeadingZeros(num - 1)
                RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
                    val leadingZeros2 = Integer.numberOfLeadingZeros(num)
                    31 - leadingZeros2 + (((-1257966797 ushr leadingZeros2) - num) ushr 31)
                }
                else -> throw java.lang.AssertionError()
            }
        }

        /**
         * The buffer starts at available() when that exceeds 8192. available() is only an
         * estimate, and the output stream grows as needed.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(inputStream: InputStream): ByteArray {
            val buffer = ByteArrayOutputStream(Math.max(8192, inputStream.available()))
            copyStream(inputStream, buffer, 8192)
            return buffer.toByteArray()
        }

        /**
         * cameraUpdateFactory must be set first, or this throws NullPointerException. The LatLng
         * is written as a parcelable and then the zoom float, and the parcel goes to factory.n
         * with code 9. A strong binder is read from the returned parcel and wrapped, and the reply
         * is recycled only after that read. A RemoteException is rethrown as WrappedException.
         */
        @JvmStatic
        fun newLatLngZoom(latLng: LatLng, zoom: Float): CameraMove {
            try {
                val factory = cameraUpdateFactory ?: throw NullPointerException("CameraUpdateFactory is not initialized")
                val data = factory.m1()
                ParcelWriter.writeParcelable(data, latLng)
                data.writeFloat(zoom)
                val reply = factory.n(data, 9)
                val wrapper = ObjectWrapperStub.asInterface(reply.readStrongBinder())
                reply.recycle()
                return CameraMove(wrapper, 0)
            } catch (e: RemoteException) {
                throw WrappedException(e, 16)
            }
        }

        /**
         * Assigned from outside this class; newLatLngZoom reads it and throws while it is null.
         */
        @JvmField
        var cameraUpdateFactory: CameraFactoryBinder? = null

        @JvmField
        var sharedState: graphics.GraphicsState? = null

        @JvmField
        var appSettings: graphics.GraphicsSettings? = null

        @JvmField
        var fontLoader: drawing.FontLoader? = null
    }
}
