package app.draw.dispatch

import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.CancellationSignal
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import fd.b0_2
import fd.y_2
import h0.k0_2
import java.io.File
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.z_2
import app.draw.dispatch.d
import app.draw.dispatch.g_2
import o0.v_2
import o2.s_2
import o2.u_2
import p1.a1_2
import p1.b1_2
import p1.h0_2
import p1.j0_2
import p1.m0_2
import p1.n0_2
import p1.o0_2
import p1.w0_2
import p1.x_2
import q4.i0_2
import q4.l0_2
import q4.t0_2
import q4.u0_2
import s0.e3_2
import s0.f3_2
import s0.r0_2
import v1.c0_2
import v2.t_2
import w0.a0_2
import w0.e2
import w0.k1_2
import w0.n1_2
import w0.z0_2
import x2.w_2
import y.o_2
import ya.t1_2
import z.j1_2

/**
 * Single-argument function whose behaviour is selected by [kind]; [target] is the captured value.
 */
class DispatchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1), sd.c {

    /**
     * Always selects kind 20, so the given command becomes the target that the formatting branch
     * compares each input command against.
     */
    constructor(command: x2.i_2, source: w7.m0_2) : this(command, 20)

    /**
     * Casts input and target to the types that the chosen branch expects. Any kind outside 0 to 23
     * falls through to the scroll branch at the end. Most branches return b0_2.a. Kinds 4 and 17
     * return a Boolean, and the others return a computed value.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val scope = input as h0_2
                val element = target as ShadowGraphicsLayerElement
                val elevation = element.a
                val layer = scope as w0_2
                // The element's first field is multiplied by layer.t.a() before it is written. The
                // element's remaining four fields are passed through unchanged, in the order
                // shown.
                layer.w(layer.t.a() * elevation)
                layer.y(element.b)
                layer.h(element.c)
                layer.d(element.d)
                layer.z(element.e)
                b0_2.a
            }
            1 -> {
                // A null input completes without cancelling. Only a non-null Throwable triggers
                // cancel() on the captured signal.
                if ((input as Throwable?) != null) {
                    (target as CancellationSignal).cancel()
                }
                b0_2.a
            }
            2 -> {
                val command = input as x2.i_2
                (target as v_2).a(command)
                b0_2.a
            }
            3 -> {
                s_2.e(input as u_2, (target as o2.g_2).a)
                b0_2.a
            }
            4 -> {
                (input as MutableList<Any?>).add((target as k0_2).invoke() as Float)
                true
            }
            5 -> {
                val scope = input as h0_2
                val params = target as a1_2
                val scaleValue = params.c
                val layer = scope as w0_2
                layer.s(scaleValue)
                layer.v(params.d)
                layer.b(params.e)
                // From here, several layer properties are reset to 0.0F and the rest are taken
                // from params. Every invocation therefore rewrites the full set, whatever the
                // layer held before.
                layer.D(0.0F)
                layer.E(0.0F)
                layer.w(params.f)
                layer.n(0.0F)
                layer.o(0.0F)
                layer.q(0.0F)
                val nextValue = params.g
                // The write happens only when the value differs. An unchanged value leaves both
                // the field and bit 0x800 of layer.c as they were.
                if (layer.o != nextValue) {
                    // marks the property as changed
                    layer.c = layer.c or 0x800
                    layer.o = nextValue
                }
                layer.A(params.h)
                layer.y(params.i)
                layer.h(params.j)
                // Always passes null for this property, whatever params holds.
                layer.j(null)
                layer.d(params.k)
                layer.z(params.l)
                b0_2.a
            }
            6 -> {
                // Ignores input. It invokes the target, reads field a of the o1.c it returns, and
                // wraps that value in a new o1.c.
                val offset = ((target as sd.a_2).invoke() as o1.c).a
                o1.c(offset)
            }
            7 -> {
                val throwable = input as Throwable?
                val owner = target as q4.b0_2
                // Reports the throwable through owner.h only when one is supplied.
                if (throwable != null) {
                    owner.h.u(l0_2(throwable))
                }
                // Closes the stored i0_2 only when owner.j.d is not the y_2.a instance. This is an
                // identity check, not equals.
                if (owner.j.d !== y_2.a) {
                    (owner.j.value as i0_2).close()
                }
                b0_2.a
            }
            8 -> {
                val file = input as File
                // The result of t0_2 is returned directly, not b0_2.a.
                t0_2((target as je.c).c, file)
            }
            9 -> {
                val delta = (input as Number).toFloat()
                val state = ((target as e3_2) as r0_2).a
                // Adds the delta to the current value read from state.c.g() and stores the sum
                // through state.b. For example, 10.0 with a delta of -2.5 stores 7.5.
                state.b(state.c.g() + delta)
                b0_2.a
            }
            10 -> {
                // The animation value is read as a Number and forwarded as a Float to the target.
                val animationScope = input as y.i_2<*, *>
                (target as f3_2).b((animationScope.e.value as Number).toFloat())
                b0_2.a
            }
            // Prints "(this)" when the input is the very instance captured as target, which avoids
            // formatting it by itself. A null input yields "null" through Kotlin's Any?.toString.
            11 -> if (input === (target as v.v_2)) "(this)" else input.toString()
            12 -> {
                val node = input as c0_2
                val owner = target as v1.b_2
                // owner.g runs before the optional callback in owner.i, so the callback sees the
                // node after g has handled it. A null callback is simply skipped.
                owner.g(node)
                val callback = owner.i
                callback?.invoke(node)
                b0_2.a
            }
            13 -> {
                val request = input as v2.r0_2
                val resolver = target as t_2
                // Resolves a copy of the request whose first field is null while the other four
                // are kept. The branch returns the value of the resolver's result.
                resolver.a(v2.r0_2(null, request.b, request.c, request.d, request.e)).value
            }
            14 -> {
                // Removes the captured callback through a0_2.d, regardless of input.
                a0_2.d.removeFrameCallback(target as i2.w0_2)
                b0_2.a
            }
            15 -> {
                val throwable = input as Throwable?
                val cancellation = CancellationException("Recomposer effect job completed")
                cancellation.initCause(throwable)
                val recomposer = target as n1_2
                // Both paths change the recomposer state under the lock held in recomposer.b.
                synchronized(recomposer.b) {
                    val job = recomposer.c
                    if (job != null) {
                        val stateFlow = recomposer.r
                        val nextState = k1_2.ShuttingDown
                        // With a live job, the state first moves to ShuttingDown, and then the job
                        // is cancelled with the exception built above. Field o is cleared, and
                        // job.y receives a u0_2 holding the recomposer and the throwable.
                        stateFlow.i(null, nextState)
                        job.a(cancellation)
                        recomposer.o = null
                        job.y(u0_2(recomposer, 10, throwable))
                    } else {
                        // With no job, the exception is kept in d_3 and the state goes straight to
                        // ShutDown.
                        recomposer.d_3 = cancellation
                        val stateFlow = recomposer.r
                        val nextState = k1_2.ShutDown
                        stateFlow.i(null, nextState)
                    }
                }
                b0_2.a
            }
            16 -> {
                (target as w0.u_2).u(input)
                b0_2.a
            }
            // Uses equals, not identity, and returns a Boolean.
            17 -> input == target
            18 -> {
                // A missing entry yields a size of 0L instead of failing.
                val state = (target as x.l_2).c.e(input) as e2<*>?
                val size = if (state != null) (state.value as e3.j_2).a else 0L
                e3.j_2(size)
            }
            19 -> {
                val color = input as o_2
                // b and a are clamped to 0..1, while c and d are clamped to -0.5..0.5. For
                // example, b=1.3, c=-0.7 becomes b=1.0, c=-0.5 before the value is built.
                var clampedB = color.b
                if (clampedB < 0.0F) clampedB = 0.0F
                if (clampedB > 1.0F) clampedB = 1.0F
                var clampedC = color.c
                if (clampedC < -0.5F) clampedC = -0.5F
                if (clampedC > 0.5F) clampedC = 0.5F
                var clampedD = color.d
                if (clampedD < -0.5F) clampedD = -0.5F
                if (clampedD > 0.5F) clampedD = 0.5F
                var clampedA = color.a
                if (clampedA < 0.0F) clampedA = 0.0F
                if (clampedA > 1.0F) clampedA = 1.0F
                // The clamped components are built with q1.d.t and then converted to the captured
                // q1.c.
                val converted = x_2.a(p1.t0_2.b(clampedB, clampedC, clampedD, clampedA, q1.d.t), target as q1.c)
                x_2(converted)
            }
            20 -> {
                val command = input as x2.i_2
                // A prefix of " > " marks the command that is the same instance as target. Every
                // other command gets three spaces, so the lines stay aligned.
                val builder = w0.n.q(if ((target as x2.i_2) === command) " > " else "   ")
                val text = if (command is x2.a_2) {
                    // Commit and composing commands print only the length of their text and the
                    // cursor position, never the text itself.
                    e8.c.j(StringBuilder("CommitTextCommand(text.length=").append(command.a.c.length).append(", newCursorPosition="), command.b, ')')
                } else if (command is x2.v_2) {
                    e8.c.j(StringBuilder("SetComposingTextCommand(text.length=").append(command.a.c.length).append(", newCursorPosition="), command.b, ')')
                } else if (command is x2.u_2) {
                    command.toString()
                } else if (command is x2.g_2) {
                    command.toString()
                } else if (command is x2.h_2) {
                    command.toString()
                } else if (command is w_2) {
                    command.toString()
                } else if (command is x2.j_2) {
                    "FinishComposingTextCommand()"
                } else if (command is x2.f_2) {
                    "DeleteAllCommand()"
                } else {
                    // Uses the class name when one is available. When d() returns null, a fixed
                    // placeholder is used.
                    val className = kotlin.jvm.internal.a0_2.a(command.javaClass).d()
                    "Unknown EditCommand: " + (className ?: "{anonymous EditCommand}")
                }
                builder.append(text).toString()
            }
            21 -> {
                val scope = input as d
                val border = target as z.l_2
                val width = border.f
                val result: g_2
                // Draws the border only when scope.a() times the width is not negative and the
                // smaller side of the size is positive. Otherwise it falls back to z.j_2.f.
                if (scope.a() * width >= 0.0F && o1.f_2.c(scope.c.c()) > 0.0F) {
                    var strokePx = 1.0F
                    // A width equal to 0 gives a 1px stroke. Any other width is rounded up, so
                    // a()=2.5 and f=1.0 give ceil(2.5)=3.
                    if (!e3.e_2.a(border.f, 0.0F)) {
                        val borderWidth = border.f
                        strokePx = Math.ceil((scope.a() * borderWidth).toDouble()).toFloat()
                    }
                    val minDimension = o1.f_2.c(scope.c.c())
                    val two = 2f
                    // The stroke is capped at half the smaller side, rounded up. With a smaller
                    // side of 4, min(3, ceil(2)) gives 2, so the stroke width is 2.
                    val strokeWidth = Math.min(strokePx, Math.ceil((minDimension / two).toDouble()).toFloat())
                    val halfStroke = strokeWidth / two
                    // The offset and size are inset by half and a whole stroke. For a 100-wide box
                    // with stroke 2, this gives a rectangle from 1 to 99, and a centred stroke
                    // reaches 0 and 100.
                    val insetOffset = qf.b_2.a(halfStroke, halfStroke)
                    val insetSize = t1_2.I(o1.f_2.d(scope.c.c()) - strokeWidth, o1.f_2.b(scope.c.c()) - strokeWidth)
                    // Following the example, doubleStroke is 4, which is not greater than 4, so
                    // the area is not filled. With a smaller side of 3, the cap is ceil(1.5)=2,
                    // and 4 > 3 sets fillArea.
                    val doubleStroke = strokeWidth * two
                    // the stroke covers the whole area
                    val fillArea = doubleStroke > o1.f_2.c(scope.c.c())
                    val outline = border.h.createOutline_Pq9zytI(scope.c.c(), scope.c.layoutDirection, scope)
                    // Three outline types are handled here: a general path, a rounded rectangle,
                    // and a plain rectangle. Any other type throws.
                    if (outline is m0_2) {
                        val brush = border.g
                        val path = outline.a
                        // When the stroke would cover everything, the outline is drawn as a fill
                        // and no bitmap is needed.
                        if (fillArea) {
                            result = scope.b(u0_2(outline, 19, brush))
                        } else {
                            var colorFilter: p1.n? = null
                            var config = 0
                            // A brush of type b1_2 gets a color filter with mode 5 and bitmap
                            // config 1. API 29 and above use p1.o_2, while older versions use
                            // PorterDuffColorFilter. Other brushes keep config 0 and no filter.
                            if (brush is b1_2) {
                                val color = brush.a
                                colorFilter = p1.n(color, 5,
                                        if (Build.VERSION.SDK_INT >= 29) p1.o_2.a.a(color, 5)
                                        else PorterDuffColorFilter(p1.t0_2.E(color), p1.t0_2.I(5)))
                                config = 1
                            }
                            // The cache in border.e and its path are created once and then reused
                            // on later calls.
                            val bounds = (path as p1.k_2).c()
                            if (border.e == null) {
                                border.e = z.i_2()
                            }
                            val cache = border.e!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = p1.t0_2.i()
                                cache.d = borderPath
                            }
                            // The path is reset before reuse. The bounds rectangle is added, and
                            // the result is combined with the outline path using operation 0.
                            borderPath.f()
                            p1.r0_2.a(borderPath, bounds)
                            borderPath.e(borderPath, path, 0)
                            val bitmapRef = z_2()
                            // Bounds are rounded up and packed with the width in the high 32 bits
                            // and the height in the low 32 bits, matching the shifts used below.
                            val bitmapSize = ef.l_2.c(Math.ceil(bounds.d().toDouble()).toFloat().toInt(), Math.ceil(bounds.c().toDouble()).toFloat().toInt())
                            val drawCache = border.e!!
                            var imageBitmap = drawCache.a
                            var canvas = drawCache.b
                            var configMatches = false
                            val currentConfig = if (imageBitmap != null) j0_2(imageBitmap.a()) else null
                            // An existing bitmap whose config is 0 counts as matching any
                            // requested config. Otherwise, its config must equal the one computed
                            // above.
                            if (currentConfig == null || currentConfig.a != 0) {
                                val bitmapConfig = if (imageBitmap != null) j0_2(imageBitmap.a()) else null
                                if (bitmapConfig != null && config == bitmapConfig.a) {
                                    configMatches = true
                                }
                            } else {
                                configMatches = true
                            }
                            // reuse the cached bitmap only when it is large enough and of a matching config
                            if (imageBitmap == null || canvas == null
                                    || o1.f_2.d(scope.c.c()) > imageBitmap.a.width
                                    || o1.f_2.b(scope.c.c()) > imageBitmap.a.height
                                    || !configMatches) {
                                // The bitmap and its canvas are replaced together, so the cached
                                // pair always refers to the same bitmap.
                                imageBitmap = p1.t0_2.f((bitmapSize shr 32).toInt(), (bitmapSize and 0xffffffffL).toInt(), config)
                                drawCache.a = imageBitmap
                                canvas = p1.t0_2.a(imageBitmap)
                                drawCache.b = canvas
                            }
                            var drawScope = drawCache.c
                            if (drawScope == null) {
                                drawScope = r1.b_2()
                                drawCache.c = drawScope
                            }
                            // The draw scope's density, layout direction, canvas and size are
                            // saved here. They are pointed at the bitmap, and then restored after
                            // drawing.
                            val drawContext = drawScope.d_3
                            val drawParams = drawScope.c_2
                            val drawSize = ef.l_2.O(bitmapSize)
                            val layoutDirection = scope.c.layoutDirection
                            val previousDensity = drawParams.a
                            val previousLayoutDirection = drawParams.b
                            val targetScope: r1.e_2 = drawScope
                            val previousCanvas = drawParams.c
                            val previousSize = drawParams.d
                            drawParams.a = scope
                            drawParams.b = layoutDirection
                            drawParams.c = canvas
                            drawParams.d = drawSize
                            canvas.f()
                            r1.e_2.C(targetScope, x_2.b, drawSize, 58)
                            // Translates by the negative bounds origin, so the path's top-left
                            // lands at the bitmap's origin. The finally block undoes this even if
                            // drawing throws.
                            val translateX = -bounds.a
                            val translateY = -bounds.b
                            (drawContext.d_3 as q6.e_2).u(translateX, translateY)
                            try {
                                // The outline is drawn with a stroke of doubleStroke. Since the
                                // stroke is centred on the path, the part inside the outline
                                // matches strokeWidth.
                                r1.e_2.M(targetScope, outline.a, brush, 0.0F, r1.i_2(0, 0, doubleStroke, 0.0F, 30), 52)
                                val drawWidth = o1.f_2.d(targetScope.c())
                                val one = 1f
                                // Scales by one extra pixel per axis around the pivot. A 100px
                                // width gives 101/100 = 1.01. The draw size is restored in the
                                // finally block.
                                val scaleX = (drawWidth + one) / o1.f_2.d(targetScope.c())
                                val scaleY = (o1.f_2.b(targetScope.c()) + one) / o1.f_2.b(targetScope.c())
                                val pivot = targetScope.f0()
                                val previousDrawSize = drawContext.v()
                                drawContext.q().f()
                                try {
                                    (drawContext.d_3 as q6.e_2).s(scaleX, scaleY, pivot)
                                    r1.e_2.M(targetScope, borderPath, brush, 0.0F, null, 28)
                                } finally {
                                    drawContext.q().r()
                                    drawContext.M(previousDrawSize)
                                }
                            } finally {
                                (drawContext.d_3 as q6.e_2).u(-translateX, -translateY)
                            }
                            // Restores the canvas and the saved draw parameters before the bitmap
                            // is handed to the result.
                            canvas.r()
                            drawParams.a = previousDensity
                            drawParams.b = previousLayoutDirection
                            drawParams.c = previousCanvas
                            drawParams.d = previousSize
                            imageBitmap.a.prepareToDraw()
                            bitmapRef.c = imageBitmap
                            result = scope.b(q2.m_2(bounds, bitmapRef, bitmapSize, colorFilter))
                        }
                    } else if (outline is o0_2) {
                        val brush = border.g
                        val roundRect = outline.a
                        // When w9.u_2.t accepts the rounded rectangle, it is drawn directly with
                        // its e radius and no path.
                        if (w9.u_2.t(roundRect)) {
                            val cornerRadius = roundRect.e
                            val stroke = r1.i_2(0, 0, strokeWidth, 0.0F, 30)
                            result = scope.b(z.k_2(fillArea, brush, cornerRadius, halfStroke, strokeWidth, insetOffset, insetSize, stroke))
                        } else {
                            if (border.e == null) {
                                border.e = z.i_2()
                            }
                            val cache = border.e!!
                            var borderPath = cache.d
                            if (borderPath == null) {
                                borderPath = p1.t0_2.i()
                                cache.d = borderPath
                            }
                            borderPath.f()
                            p1.r0_2.b(borderPath, roundRect)
                            // When not filling, an inner rounded rectangle is inset by strokeWidth
                            // on every side and combined with operation 0. Its radii are derived
                            // from the stroke width through qf.b_2.B.
                            if (!fillArea) {
                                val innerPath = p1.t0_2.i()
                                val innerB = roundRect.b() - strokeWidth
                                val innerA = roundRect.a() - strokeWidth
                                val radiusE = qf.b_2.B(strokeWidth, roundRect.e)
                                val radiusF = qf.b_2.B(strokeWidth, roundRect.f)
                                val radiusH = qf.b_2.B(strokeWidth, roundRect.h)
                                val radiusG = qf.b_2.B(strokeWidth, roundRect.g)
                                p1.r0_2.b(innerPath, o1.e_2(strokeWidth, strokeWidth, innerB, innerA, radiusE, radiusF, radiusG, radiusH))
                                borderPath.e(borderPath, innerPath, 0)
                            }
                            result = scope.b(u0_2(borderPath, 20, brush))
                        }
                    } else {
                        // Only n0_2 is valid at this point. Any other outline type throws a5.u_2.
                        if (outline !is n0_2) {
                            throw a5.u_2(11, 0.toByte())
                        }
                        val brush = border.g
                        // Filling uses the full size at offset 0 with style r1.h_2.a. Otherwise,
                        // the inset rectangle is stroked with strokeWidth.
                        val rectOffset = if (fillArea) 0L else insetOffset
                        val rectSize = if (fillArea) scope.c.c() else insetSize
                        val style: r1.f_2 = if (fillArea) r1.h_2.a else r1.i_2(0, 0, strokeWidth, 0.0F, 30)
                        result = scope.b(x.c0_2(brush, rectOffset, rectSize, style, 1))
                    }
                } else {
                    result = scope.b(z.j_2.f)
                }
                result
            }
            22 -> {
                val node: z.d = target as z.o_2
                // The callback in node.j runs only while node.i is true.
                if (node.i) node.j.invoke()
                b0_2.a
            }
            23 -> {
                val node: z.d = target as z.s_2
                // Same rule as kind 22: node.j is invoked only when node.i is true.
                if (node.i) node.j.invoke()
                b0_2.a
            }
            else -> {
                val delta = (input as Number).toFloat()
                val scrollState = target as j1_2
                val position: z0_2 = scrollState.a
                // The remainder left in e by the previous call is added, so fractional deltas
                // accumulate across calls. The sum is then clamped to 0..d_3.g().
                val absolute = position.g() + delta + scrollState.e
                val clamped = of.a_2.l(absolute, 0.0F, scrollState.d_3.g())
                val withinBounds = absolute == clamped
                val consumed = clamped - position.g()
                // Only whole pixels move the position. For example, current 10, remainder 0.3 and
                // delta 2.4 give 12.7, so consumed is 2.7. The position becomes 13 and the
                // remainder becomes -0.3.
                val rounded = Math.round(consumed)
                position.h(position.g() + rounded)
                // keeps the fractional remainder for the next call
                scrollState.e = consumed - rounded
                // Inside the bounds, the whole delta is reported as consumed even though rounding
                // moved by a different amount. At an edge, only the clamped part is reported: 98
                // plus 5 with a maximum of 100 returns 2.
                if (withinBounds) delta else consumed
            }
        }
    }
}
