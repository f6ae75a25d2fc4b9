/*
 * Pairs a pointer owner with a cancellable continuation so that a suspended pointer handler can
 * unregister itself and then resume its caller. resumeWith removes this object from the owner's
 * pointerHandlers while holding that list's lock, then forwards the result to the wrapped
 * continuation. Most Density members forward to the owner, so unit conversions follow the owner's
 * density and font scale. awaitPass parks the caller in pendingContinuation. awaitWithTimeout runs
 * a block alongside a timer job launched in the owner's coroutine scope.
 */
package app.pointer.input

import app.compose.gestures.SuspendBlock
import app.geometry.Sizes
import app.node.NodeUtils
import app.platform.ViewConfiguration
import app.unit.Density
import app.util.Packing
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class DensityContinuation(
    val owner: PointerOwner,
    val continuation: CancellableContinuation<Any?>
) : Subscriber, Density, Continuation<Any?> {
    override val context: CoroutineContext
        get() = EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) {
        // Removal happens under the list's own lock and before resuming, so the resumed code runs
        // after this handler has left the owner's list.
        synchronized(owner.pointerHandlers) {
            owner.pointerHandlers.remove(this@DensityContinuation)
        }
        continuation.resumeWith(result)
    }

    var pendingContinuation: CancellableContinuation<Any?>? = null
    var pass: PointerEventPass = PointerEventPass.Main
    val delegate: PointerOwner =
        owner

    /**
     * Records the awaited pass and stores the continuation. The caller stays suspended until
     * something resumes pendingContinuation, and a later call overwrites both fields.
     */
    suspend fun awaitPass(pass: PointerEventPass): Any? =
        suspendCancellableCoroutine { cont ->
            this@DensityContinuation.pass = pass
            pendingContinuation = cont
        }

    override fun toPackedSize(px: Float): Long {
        return delegate.toPackedSize(px)
    }

    override fun toDpFromIntPx(px: Int): Float {
        return delegate.toDpFromIntPx(px)
    }

    override fun toDpFromPx(px: Float): Float {
        // Computed from density directly rather than forwarded: at density 2.0, 30 px gives 15 dp.
        return px / delegate.density
    }

    override val density: Float
        get() = delegate.density
    override val fontScale: Float
        get() = delegate.fontScale

    override fun toPxFromDp(dp: Float): Float {
        // At density 2.0, 15 dp gives 30 px.
        return delegate.density * dp
    }

    override fun roundToPx(dp: Float): Int {
        return delegate.roundToPx(dp)
    }

    override fun toPxSizeFromDpSize(packed: Long): Long {
        return delegate.toPxSizeFromDpSize(packed)
    }

    override fun toPxFromPackedSize(packed: Long): Float {
        return delegate.toPxFromPackedSize(packed)
    }

    override fun toPackedSizeFromDp(dp: Float): Long {
        return delegate.toPackedSizeFromDp(dp)
    }

    override fun toDpSizeFromPx(packed: Long): Long {
        return delegate.toDpSizeFromPx(packed)
    }

    override fun toDpFromPackedSize(packed: Long): Float {
        return delegate.toDpFromPackedSize(packed)
    }

    /** Half of the amount by which the minimum touch size exceeds the node size, per axis. */
    fun getCenterOffset(): Long {
        val delegateNodeMask =
            owner
        val size = delegateNodeMask.toPxSizeFromDpSize(
            NodeUtils.requireLayoutNode(delegateNodeMask).viewConfiguration.minimumTouchTargetSize()
        )
        val nodeSize = delegateNodeMask.size
        // Node width comes from the high 32 bits of the packed node size and height from the low
        // 32. With a 48x48 px minimum and a 40x30 node the result packs (4, 9). A node larger than
        // the minimum on an axis yields 0 on that axis.
        return Packing.packFloats(
            Math.max(0f, Sizes.width(size) - (nodeSize shr 32).toInt()) / 2f,
            Math.max(0f, Sizes.height(size) - (nodeSize and 0xffffffffL).toInt()) / 2f
        )
    }

    fun getViewConfiguration(): ViewConfiguration {
        return NodeUtils.requireLayoutNode(owner)
            .viewConfiguration
    }

    suspend fun awaitWithTimeout(timeoutMillis: Long, block: suspend Subscriber.() -> Any?): Any? {
        // A non-positive timeout fails any parked awaitPass caller with TimeoutException straight
        // away, but the timer is still launched and the block below still runs.
        if (timeoutMillis <= 0L) {
            pendingContinuation?.resumeWith(Result.failure(TimeoutException(timeoutMillis)))
        }
        // The timer job belongs to the owner's scope, not to the caller's coroutine.
        val timeoutIdentifier =
            owner.coroutineScope.launch(
                block =
                    TimeoutBody(timeoutMillis, this, null)
            )
        try {
            return block.invoke(this)
        } finally {
            // Cancelling in finally stops the timer job whether the block returns or throws, so a
            // finished block does not leave its timer running.
            timeoutIdentifier.cancel(CancellationCause.Completed)
        }
    }

    suspend fun awaitWithTimeoutOrNull(timeoutMillis: Long, block: SuspendBlock): Any? {
        // Only TimeoutException is turned into null; any other exception, cancellation included,
        // propagates.
        return try {
            awaitWithTimeout(timeoutMillis, block)
        } catch (e: TimeoutException) {
            null
        }
    }
}
