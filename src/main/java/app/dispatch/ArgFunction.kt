/*
 * Stores a target, a case number and an extra argument. On each invoke it casts them and the
 * incoming value to the types one static helper expects, then returns that helper's result. The
 * case number is fixed at construction, so an instance always takes the same branch. A stored
 * value of the wrong type, or null where a non-null type is cast, fails with an exception only
 * when invoke runs.
 */
package app.dispatch

import android.content.Context
import android.text.Editable
import android.util.DisplayMetrics
import android.view.View
import com.google.android.gms.internal.ads.ps0
import sd.c
import yads.a71
import yads.be5
import yads.bf1
import yads.bl1
import yads.bq0
import yads.da1
import yads.ec5
import yads.f23
import yads.gc5
import yads.hd3
import yads.hl1
import yads.hq0
import yads.hu0
import yads.ic5
import yads.iu0
import yads.m72
import yads.mr1
import yads.n61
import yads.nx0
import yads.pw
import yads.rd5
import yads.s01
import yads.s85
import yads.sa4
import yads.sw
import yads.t85
import yads.tx0
import yads.ux0
import yads.wj2
import yads.wz1
import yads.x71
import yads.xb5
import yads.xg1
import yads.xq
import yads.y61
import yads.yt
import yads.z23
import yads.zb5
import yads.zf3
import yads.zg1
import fe.d
import fd.b0_2
import gd.l_2
import kotlin.jvm.internal.z_2

// Calls the function selected by kind with two stored values and the given argument.
class ArgFunction(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val arg: Any?,
) : c {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Every branch except 20 passes target, arg and obj in that order. The when ends in an
        // else, so no number is rejected.
        return when (kind) {
            0  -> be5.a(target as be5, arg as rd5, obj as sa4)
            1  -> bf1.a(target as c, arg as f23, obj as wj2)
            2  -> bl1.a(target as bl1, arg as hl1, obj as Long)
            3  -> bq0.a(target as l_2, arg as wz1, obj as hq0)
            4  -> da1.a(target as da1, arg as nx0, obj as String)
            5  -> ec5.a(target as ec5, arg as c, obj as xb5)
            6  -> hd3.a(target as m72, arg as hd3, obj as zf3)
            // The only branch where target may be null (cast to Int?) and arg is passed on without
            // a cast.
            7  -> hu0.a(target as Int?, arg, obj as List<*>)
            8  -> ic5.a(target as ic5, arg as String, obj as xb5)
            9  -> iu0.a(target as bq0, arg as c, obj as xb5)
            10 -> n61.a(target as n61, arg as a71, obj as y61)
            11 -> pw.a(target as sw, arg as pw, obj as Throwable)
            12 -> s01.a(target as mr1, arg as DisplayMetrics, obj as Long)
            13 -> t85.a(target as z_2, arg as s85, obj as xb5)
            14 -> tx0.a(target as tx0, arg as View, obj as Double)
            15 -> x71.a(target as x71, arg as c, obj as Editable)
            16 -> xq.b(target as ux0, arg as yt, obj as View)
            17 -> z23.a(target as Context, arg as String, obj as String)
            18 -> zb5.a(target as zb5, arg as gc5, obj as String)
            19 -> zg1.a(target as wz1, arg as String, obj as xg1)
            20 -> {
                // Kind 20 ignores obj: it calls removeCallbacks on the target's f with the stored
                // block and returns b0_2.a instead of a helper result.
                val handlerContext = target as d
                val block = arg as ps0
                handlerContext.f.removeCallbacks(block)
                b0_2.a
            }
            // Kind 21 and the fallback take the same three types but call different classes; the
            // fallback also catches 22, negatives and every other unlisted number.
            21 -> com.monetization.ads.mediation.appopenad.b_2.a(target as m72,
                    arg as com.monetization.ads.mediation.appopenad.b_2, obj as zf3)
            else -> com.monetization.ads.mediation.interstitial.c.a(target as m72,
                    arg as com.monetization.ads.mediation.interstitial.c, obj as zf3)
        }
    }
}
