/*
 * Bundles four captured values and a kind number into one Callback2 whose invoke() takes one more
 * runtime input and picks what to do by kind. Kinds 0 through 13 cast the captured values and the
 * input and forward them, returning the target's result. Any other kind updates a MutablePrefs
 * editor and returns null. That update tracks the last namespace seen, a count capped near 30, and
 * string sets kept under preference keys. The two secondary constructors fix kind at 10 or 13 and
 * store their values in the slots those branches read back.
 */
package app.dispatch

import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import entries.EntryStore
import functions.Callback2
import keys.KeyFactory
import org.json.JSONArray
import preferences.MutablePrefs
import preferences.PrefKey
import prefs.PrefValues
import yads.a61
import yads.a71
import yads.ah1
import yads.av0
import yads.bd1
import yads.bl1
import yads.bq0
import yads.cd1
import yads.cl1
import yads.d61
import yads.d71
import yads.e31
import yads.e71
import yads.eh1
import yads.f51
import yads.g91
import yads.h61
import yads.hh1
import yads.hl1
import yads.hu0
import yads.i51
import yads.jh1
import yads.n61
import yads.ng1
import yads.nx0
import yads.oh1
import yads.p05
import yads.su0
import yads.sz1
import yads.u71
import yads.ud1
import yads.wk1
import yads.wz1
import yads.xb5
import yads.yg1
import yads.yt
import yads.z71

/**
 * The arg slots are untyped, and each kind decides their types. Values that do not match the kind
 * fail with a ClassCastException when invoked. Casts to nullable types let null through, but casts
 * to non-null types do not.
 */
class ActionDispatcher(
    val arg1: Any?,
    val arg2: Any?,
    val arg3: Any?,
    val arg4: Any?,
    val kind: Int
) : Callback2 {

    /**
     * Parameters are named after the slot they fill, so the third (hh1) lands in arg4 and the
     * fourth (wz1) in arg3. Branch 10 reads them back in that order.
     */
    constructor(arg1: jh1?, arg2: oh1?, arg4: hh1?, arg3: wz1?) : this(arg1, arg2, arg3, arg4, 10)

    /**
     * The second parameter (wz1) fills arg3 and the third (g91) fills arg2. Branch 13 forwards
     * them in this same parameter order.
     */
    constructor(arg1: u71?, arg3: wz1?, arg2: g91?, arg4: z71?) :
        this(arg1, arg2, arg3, arg4, 13)

    override fun invoke(inputData: Any?): Any? {
        return when (kind) {
            0 -> {
                a61.a(arg1 as a61?, arg2 as View?, arg3 as wz1?,
                arg4 as nx0?, inputData)
            }
            1 -> {
                a61.a(arg1 as d61?, arg2 as sz1?, arg3 as wz1?,
                arg4 as sz1?, inputData)
            }
            2 -> {
                // inputData must be a non-null Int here, or the cast throws.
                ah1.a(arg1 as eh1?, arg2 as List<*>?, arg3 as yg1?,
                arg4 as yt?, inputData as Int)
            }
            3 -> {
                av0.a(arg1 as av0?, arg2 as bq0?, arg3 as ArrayList<*>?, arg4,
                inputData as xb5?)
            }
            4 -> {
                // inputData must be a non-null Boolean here.
                bd1.a(arg1 as ud1?, arg2 as kotlin.jvm.internal.z_2?, arg3 as bd1?, arg4 as RecyclerView?,
                inputData as Boolean)
            }
            5 -> {
                bl1.a(arg1 as bl1?, arg2 as hl1?, arg3 as wz1?, arg4 as wk1?,
                inputData)
            }
            6 -> {
                cl1.a(arg1 as e31?, arg2 as p05?, arg3 as wz1?, arg4 as DisplayMetrics?,
                inputData)
            }
            7 -> {
                e71.a(arg1 as e71?, arg2 as cd1?, arg3 as wz1?, arg4 as d71?,
                inputData)
            }
            8 -> {
                hu0.a(arg1 as Int?, arg2 as bq0?, arg3 as String?, arg4,
                inputData as JSONArray?)
            }
            9 -> {
                i51.a(arg1 as i51?, arg2 as ng1?, arg3 as yt?,
                arg4 as f51?, inputData)
            }
            10 -> {
                jh1.a(arg1 as jh1?, arg2 as oh1?, arg4 as hh1?, arg3 as wz1?,
                inputData)
            }
            11 -> {
                n61.a(arg1 as n61?, arg2 as a71?, arg3 as yt?,
                arg4 as h61?, inputData)
            }
            12 -> {
                su0.a(arg1 as su0?, arg2, arg3 as bq0?, arg4 as String?,
                inputData as xb5?)
            }
            13 -> {
                z71.a(arg1 as u71?, arg3 as wz1?, arg2 as g91?,
                arg4 as z71?, inputData)
            }
            else -> {
                val store = arg1 as EntryStore
                val namespace = arg2 as String?
                val key = arg3 as String?
                val pName = arg4 as PrefKey?
                val editor = inputData as MutablePrefs
                val uid = PrefValues.getOrDefault(editor, EntryStore.LAST_VALUE_KEY, "") as String

                // When the namespace equals the last recorded one, the count and last value stay
                // as they are, and only the stored key may be replaced.
                if (uid.equals(namespace)) {
                    val oldFile = store.findKey(editor, namespace)
                    // Nothing changes when no key is found for the namespace or the found key's
                    // name already equals key. Otherwise the old value is removed under the lock
                    // and namespace is added to the set under pName.
                    if (oldFile == null || oldFile.name.equals(key)) {
                        // nothing to move
                    } else {
                        synchronized(store) {
                            store.removeValue(editor, namespace)
                            val data = HashSet(PrefValues.getOrDefault(editor, pName, HashSet<String>()) as Collection<String?>)
                            data.add(namespace)
                            editor.putSet(pName, data)
                        }
                    }
                } else {
                    // A different namespace counts as one more entry. For example, a stored 10
                    // becomes 11. A stored 29 hits the limit: eviction lowers it to 28 and the
                    // write below brings it back to 29, so this path never stores more than 29.
                    var counter = PrefValues.getOrDefault(editor, EntryStore.COUNT_KEY, 0L) as Long
                    // at the limit, the smallest stored value is dropped before the new one is added
                    if (counter + 1L == 30L) {
                        synchronized(store) {
                            // The count is read again under the lock, and this fresh value is what
                            // gets decremented and later incremented.
                            counter = PrefValues.getOrDefault(editor, EntryStore.COUNT_KEY, 0L) as Long
                            var data: Set<String> = HashSet()
                            var oldestKey = ""
                            var serialised: String? = null
                            // Scans every set-valued entry, including the one under pName, for the
                            // string that sorts first by String.compareTo. The strict comparison
                            // keeps the first one found on ties. For example, sets {"b","d"} and
                            // {"a"} select "a" and the second set's key.
                            for (entry in editor.asMap().entries) {
                                if (entry.value is Set<*>) {
                                    val set: Set<String> = entry.value as Set<String>
                                    for (keyText in set) {
                                        if (serialised == null || serialised.compareTo(keyText) > 0) {
                                            oldestKey = (entry.key as PrefKey).name
                                            serialised = keyText
                                            data = set
                                        }
                                    }
                                }
                            }
                            // Only the chosen string is removed, from a copy of its set, and the
                            // copy is written back under a key rebuilt from that entry's name.
                            val data2 = HashSet(data)
                            data2.remove(serialised)
                            editor.putSet(KeyFactory.stringSetKey(oldestKey), data2)
                            counter -= 1L
                            editor.put(EntryStore.COUNT_KEY, counter)
                        }
                    }
                    // If the namespace is already in the set, the set is unchanged, yet the count
                    // still rises by one.
                    val filenames = HashSet(PrefValues.getOrDefault(editor, pName, HashSet<String>()) as Collection<String?>)
                    filenames.add(namespace)
                    editor.putSet(pName, filenames)
                    editor.put(EntryStore.COUNT_KEY, counter + 1L)
                    // Recording the namespace here sends the next call with the same namespace
                    // into the first branch.
                    editor.put(EntryStore.LAST_VALUE_KEY, namespace)
                }
                null
            }
        }
    }
}
