/*
 * Applies one single-argument conversion, chosen by the case number fixed at construction, to the
 * invoke argument and returns its result. Kinds 0 to 27 forward to static helpers, casting first
 * where a helper needs a String, a WeakReference or another type. Kind 28 filters by type, and
 * every other number runs the descriptor-building block.
 */
package app.dispatch

import java.lang.ref.WeakReference
import te.i_2
import te.p_2
import qe.a_2
import jd.f_2
import app.wait.w_2
import fd.b0_2
import yads.ai1
import yads.vm1
import yads.w1_2
import yads.we0
import yads.wg1
import yads.wq0
import yads.wx0
import yads.x51
import yads.xe1
import yads.xn0
import yads.xz0
import yads.y01
import yads.y41
import yads.y61
import yads.yl1
import yads.zf1
import yads.zh
import yads.zk1
import yads.zn1
import yads.zz0
import sd.c

// Converts the given argument with the function selected by kind.
class ConverterFunction(
    @JvmField val kind: Int,
) : c {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> vm1.b(obj)
            1 -> vm1.c(obj)
            2 -> vm1.d(obj)
            3 -> vm1.e(obj)
            4 -> w1_2.a(obj as WeakReference<*>)
            5 -> w1_2.b(obj as WeakReference<*>)
            6 -> we0.a(obj as i_2)
            7 -> wg1.a(obj)
            8 -> wq0.a(obj as String)
            9 -> wx0.a(obj as String)
            10 -> x51.a(obj)
            11 -> x51.b(obj)
            12 -> x51.c(obj)
            13 -> x51.d(obj)
            14 -> x51.e(obj)
            15 -> x51.f(obj)
            16 -> xe1.a(obj)
            17 -> xn0.a(obj)
            18 -> xz0.a(obj as String)
            19 -> y01.a(obj as String)
            20 -> y41.a(obj as String)
            21 -> y61.a(obj as String)
            22 -> yl1.a(obj as String)
            23 -> zf1.a(obj)
            24 -> zh.a(obj)
            25 -> zk1.a(obj as ai1)
            26 -> zn1.a(obj as String)
            27 -> zz0.a(obj as String)
            28 -> {
                // Returns the element only if it is also a w_2, otherwise null; a value that isn't
                // an f_2 still fails the cast.
                val element = obj as f_2
                if (element is w_2) element else null
            }
            else -> {
                // Registers the element kinds of a JSON element descriptor.
                val builder = obj as a_2
                // The five names are paired with ProviderFunction kinds 24 to 28 in the order
                // written, so moving a line changes which provider a name gets.
                builder.a("JsonPrimitive", p_2(ProviderFunction(24)))
                builder.a("JsonNull", p_2(ProviderFunction(25)))
                builder.a("JsonLiteral", p_2(ProviderFunction(26)))
                builder.a("JsonObject", p_2(ProviderFunction(27)))
                builder.a("JsonArray", p_2(ProviderFunction(28)))
                b0_2.a
            }
        }
    }
}
