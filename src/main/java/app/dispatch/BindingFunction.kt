/*
 * Holds a case number and five value slots. On invoke it casts the slots and the incoming value to
 * the parameter types of one static binding helper and returns that helper's result. The slot
 * names mark storage positions only: each branch reads them in its own order, so kind 0, for
 * example, passes fifth before third. Six constructors fill the slots from differently ordered
 * parameters; two fix kind at 5 or 11 and the rest take it from the caller. A caller must pick a
 * constructor whose order matches the slots its branch reads.
 */
package app.dispatch

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.DisplayMetrics
import android.view.View
import android.widget.TextView
import java.util.ArrayList
import org.json.JSONObject
import sd.c
import kotlin.jvm.internal.z_2
import yads.a71
import yads.ar1
import yads.bl1
import yads.bm1
import yads.bq0
import yads.d9_2
import yads.e12
import yads.g91
import yads.ge4
import yads.h61
import yads.hb1
import yads.hl1
import yads.kx0
import yads.lb1
import yads.n61
import yads.nx0
import yads.qf1
import yads.sz1
import yads.t85
import yads.tk1
import yads.tv1
import yads.tx0
import yads.u71
import yads.v15
import yads.v51
import yads.wj2
import yads.wz1
import yads.xp1
import yads.y51
import yads.yt
import yads.z71

// Calls the binding function selected by kind with five stored values and the given argument.
class BindingFunction : c {
    /**
     * Values 0 to 14 select a branch; any other number, negatives included, runs the last one.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val arg: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?

    constructor(kind: Int, target: Any?, arg: Any?, third: Any?, fourth: Any?, fifth: wz1?) {
        // Only this constructor takes kind first; its remaining parameters follow the order in
        // which kinds 2, 8, 9 and 12 read the slots.
        this.kind = kind
        this.target = target
        this.arg = arg
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            // obj is passed without a cast in kinds 0, 1, 3, 7, 10, 11, 13 and the fallback; the
            // other branches require a specific type.
            0 -> bl1.a(target as bl1, arg as hl1, fifth as wz1, third as tk1, fourth as yt, obj)
            1 -> bm1.a(target as bm1, arg as hb1, third as lb1, fifth as wz1, fourth as bq0, obj)
            // Kinds 1 and 2 both call bm1.a; the cast types choose between the overloads.
            2 -> bm1.a(target as bm1, arg as hb1, third as qf1, fourth as DisplayMetrics, fifth as wz1, obj as List<*>)
            3 -> kx0.a(target as kx0, arg as View, fourth as yt, fifth as Drawable, third as List<*>, obj)
            4 -> n61.a(target as n61, arg as a71, fourth as yt, fifth as h61, third as tv1, obj as Uri)
            5 -> n61.a(target as a71, arg as n61, fourth as yt, third as h61, fifth as wz1, obj as wj2)
            6 -> yads.p1_2.a(target as Context, arg as yads.i4_2, fifth as ge4, third as d9_2, fourth as yads.q1_2, obj as e12)
            7 -> t85.a(target as z_2, arg as bq0, fifth as String, third as t85, fourth as yt, obj)
            8 -> tx0.a(target as tx0, arg as View, third as bq0, fourth as nx0, fifth as wz1, obj as ar1)
            9 -> v15.a(target as TextView, arg as sz1, third as sz1, fourth as sz1, fifth as wz1, obj as JSONObject)
            10 -> v51.a(target as v51, arg as y51, fifth as wz1, third as sz1, fourth as sz1, obj)
            // Kinds 11 to 15 all call z71.a overloads but expect different target types (u71, z71,
            // List), so the stored target must suit its branch.
            11 -> z71.a(target as u71, fifth as wz1, arg as g91, third as z71, fourth as yt, obj)
            12 -> z71.a(target as z71, arg as ArrayList<*>, third as g91, fourth as bq0, fifth as wz1, obj as Int)
            13 -> z71.a(target as List<*>, arg as c, fifth as wz1, third as z71, fourth as yt, obj)
            14 -> z71.a(target as z71, arg as g91, fourth as yt, fifth as u71, third as u71, obj as Int)
            else -> z71.a(target as z71, arg as g91, third as sz1, fifth as wz1, fourth as sz1, obj)
        }
    }

    /**
     * view is stored in arg and bindingContext in fourth; this matches the slot order that kinds 3
     * and 4 pass.
     */
    constructor(target: Any?, view: View?, bindingContext: yt?, fifth: Any?, third: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.arg = view
        this.fourth = bindingContext
        this.fifth = fifth
        this.third = third
    }

    /**
     * Takes fifth before third and fourth, the order in which kinds 0, 6 and 7 pass them.
     */
    constructor(target: Any?, arg: Any?, fifth: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.arg = arg
        this.fifth = fifth
        this.third = third
        this.fourth = fourth
    }

    /**
     * Always kind 5, whose branch casts target back to a71 and arg to n61.
     */
    constructor(target: a71?, arg: n61?, fourth: yt?, third: h61?, fifth: wz1?) {
        this.kind = 5
        this.target = target
        this.arg = arg
        this.fourth = fourth
        this.third = third
        this.fifth = fifth
    }

    /**
     * Always kind 11; the parameters follow exactly the argument order of that branch's z71.a
     * call, with fifth second.
     */
    constructor(target: u71?, fifth: wz1?, arg: g91?, third: z71?, fourth: yt?) {
        this.kind = 11
        this.target = target
        this.fifth = fifth
        this.arg = arg
        this.third = third
        this.fourth = fourth
    }

    constructor(target: xp1?, view: TextView?, third: Any?, fifth: wz1?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.target = target
        this.arg = view
        this.third = third
        this.fifth = fifth
        this.fourth = fourth
    }
}
