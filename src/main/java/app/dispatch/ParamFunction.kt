/*
 * Holds eight values for one of two binding helpers and forwards them together with the invoke
 * argument. Each constructor fixes kind, and its parameter types match one helper: the first
 * builds kind 0 for bl1.a, the second kind 1 for z71.a. The shared fields therefore hold different
 * types depending on which constructor ran.
 */
package app.dispatch

import android.text.method.KeyListener
import java.util.ArrayList
import sd.c
import yads.bl1
import yads.g91
import yads.hl1
import yads.tv1
import yads.u71
import yads.uj1
import yads.ux0
import yads.wz1
import yads.xk1
import yads.yt
import yads.z71
import kotlin.jvm.internal.z_2
import be.x_2

// Calls one of two binding functions with eight stored values and the given argument.
class ParamFunction : c {
    /**
     * Only 0 or 1 is ever assigned; invoke treats any value other than 0 as kind 1.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val arg: Any?
    @JvmField val context: wz1?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?
    @JvmField val sixth: Any?
    @JvmField val seventh: Any?

    constructor(
        target: hl1?,
        arg: xk1?,
        context: wz1?,
        third: bl1?,
        fourth: yt?,
        fifth: ux0?,
        sixth: uj1?,
        seventh: ArrayList<*>?,
    ) {
        this.kind = 0
        this.target = target
        this.arg = arg
        this.context = context
        this.third = third
        this.fourth = fourth
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            // context is passed without a cast because its field is already typed. obj must be a
            // Boolean here, while kind 1 passes it without a cast.
            0 -> bl1.a(
                target as hl1,
                arg as xk1,
                context,
                third as bl1,
                fourth as yt,
                fifth as ux0,
                sixth as uj1,
                seventh as ArrayList<*>,
                obj as Boolean,
            )
            else -> z71.a(target as u71, arg as z_2, third as g91, fourth as KeyListener, context, fifth as c, sixth as x_2, seventh as tv1, obj)
        }
    }

    /**
     * Takes context fifth, the position in which z71.a receives it in invoke.
     */
    constructor(
        target: u71?,
        arg: z_2?,
        third: g91?,
        fourth: KeyListener?,
        context: wz1?,
        fifth: c?,
        sixth: x_2?,
        seventh: tv1?,
    ) {
        this.kind = 1
        this.target = target
        this.arg = arg
        this.third = third
        this.fourth = fourth
        this.context = context
        this.fifth = fifth
        this.sixth = sixth
        this.seventh = seventh
    }
}
