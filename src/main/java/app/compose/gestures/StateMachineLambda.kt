// SuspendLambda is internal to the standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.compose.gestures

import android.content.Context
import android.net.Uri
import android.view.InputEvent
import animation.AnimationTarget
import animation.TransitionState
import awaiting.PointerInput
import backends.Backend
import bringintoview.BoundsProvider
import bringintoview.Responder
import callbacks.Cleanup
import channelflow.ChannelFlow
import channels.BufferedChannel
import channels.ChannelClosed
import channels.ChannelFailed
import channels.ChannelIterator
import channels.ProducerCoroutine
import channels.ProducerScope
import channels.ReceiveChannel
import com.google.android.gms.internal.ads.e11
import com.google.android.gms.internal.ads.t12
import config.TouchSlopConfig
import consumers.SendingConsumer
import coroutines.Builders
import coroutines.CancellableContinuation
import coroutines.CompletableDeferred
import coroutines.CoroutineScope
import coroutines.DetectBlock
import coroutines.DisposableHandle
import counters.Counter
import datastore.CompletionBlock
import datastore.Data
import datastore.DirectoryObserver
import datastore.FileListener
import datastore.Final
import datastore.ReadBlock
import datastore.ReadError
import datastore.State
import datastore.Store
import datastore.Uninitialized
import datastore.UpdateMessage
import dispatch.MainLoader
import executors.CallerExecutor
import filters.FilterBlock
import flow.AbortingCollector
import flow.CombinedFlow
import flow.CompletionFlow
import flow.Flow
import flow.FlowChannels
import flow.FlowCollector
import flow.FlowWrapper
import flow.ForwardingCollector
import flow.OperatorFlow
import flow.SharedFlowImpl
import flow.StateFlow
import flow.ValueCollector
import foundation.Callbacks
import foundation.ConsumeBlock
import foundation.StateReader
import geometry.Offset
import geometry.Rect
import handler.ObserverCleanup
import holders.Holder
import indication.IndicationNode
import indication.InteractionHandler
import indication.PressTask
import interaction.Interaction
import interaction.InteractionSourceImpl
import interaction.PressInteraction
import intrinsics.Continuations
import material.CloseAction
import material.GestureHandler
import material.GestureState
import measurement.MeasurementApi
import mutation.MutateBlock
import mutation.Priority
import node.Coordinates
import node.Nodes
import platform.GlobalSnapshotState
import pointer.PointerChange
import pointer.PointerScope
import pointer.PointerScopeImpl
import produce.Producers
import runtime.EffectBlock
import runtime.EffectState
import runtime.ProducerState
import runtime.Snapshots
import runtime.StateSource
import runtime.ValueSlot
import snapshots.GlobalSnapshot
import snapshots.SnapshotKernel
import statecollect.CollectBlock
import statecollect.StateSetter
import tasks.Request
import tracking.InfoTracker
import transition.TargetReader
import vector.MutableVector
import work.RunBlock
import work.Runner
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

private const val RESUME_BEFORE_INVOKE = "call to 'resume' before 'invoke' with coroutine"

/** Several suspend lambdas in one class; [kind] selects which body runs. */
class StateMachineLambda private constructor(val kind: Int, var x: Any?, var y: Any?, val z: Any?, completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * The current step of the selected body. 0 means the body has not started; 1 to 3 mark which
     * suspending call it is waiting on. Each kind's body sets it just before a call that may
     * suspend, so the next resume jumps to the matching branch. Any value a kind does not expect
     * reaches that kind's else branch and throws.
     */
    var label: Int = 0

    /**
     * Stores kind 1 as x = state, y = priority, z = block, which is the slot layout that
     * invokeSuspend branch 1 reads back.
     */
    constructor(state: ScrollStateHolder, priority: Priority, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : this(1, state, priority, block, completion)

    /**
     * Kind 4 keeps the logic in x and the block in z. It leaves y null, because create fills y
     * with the scope passed to invoke.
     */
    constructor(logic: ScrollLogic, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : this(4, logic, null, block, completion)

    /**
     * The parameters are stored out of order: coordinates go into x and the responder into y.
     * Branch 10 reads them back that way, and create copies them with the (y, x, z) call, which
     * keeps them in place.
     */
    constructor(responder: Responder, coordinates: Coordinates, boundsProvider: () -> Any?, completion: Continuation<Any?>?) : this(10, coordinates, responder, boundsProvider, completion)

    /**
     * The first parameter lands in y and the second in x. create calls this with (y, x, z, ...),
     * so a copy keeps every slot where it was. For example, a source with x = A, y = B gives a
     * copy with x = A, y = B.
     */
    constructor(second: Any?, first: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : this(kind, first, second, third, completion)

    /**
     * Fills x and z only. y stays null until create or the body itself assigns it.
     */
    constructor(first: Any?, third: Any?, completion: Continuation<Any?>?, kind: Int) : this(kind, first, null, third, completion)

    /**
     * Only z is filled. Kinds built this way use x and y either for the value create passes in or
     * for their own saved locals.
     */
    constructor(third: Any?, completion: Continuation<Any?>?, kind: Int) : this(kind, null, null, third, completion)

    /**
     * Kind 17 holds the store in x and the transform in z. The caller's scope arrives in y through
     * create.
     */
    constructor(store: Store, block: Function2<Any?, Any?, Any?>, completion: Continuation<Any?>?) : this(17, store, null, block, completion)

    /**
     * Kind 5 stores the tap scope in x, the three-argument block in y and the pointer change in z.
     */
    constructor(block: Function3<Any?, Any?, Any?, Any?>, scope: TapScope, change: PointerChange, completion: Continuation<Any?>?) : this(5, scope, block, change, completion)

    /**
     * Builds a fresh copy bound to the continuation in p2 and starts it at step 0 with a Unit
     * result. That result passes the first getOrThrow check of every body. The return value is
     * either the body's result or COROUTINE_SUSPENDED.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as StateMachineLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * Makes a new instance at label 0 for each invocation, so one template can be invoked many
     * times without sharing step state. The else branch can only be reached by kind 24 or by a
     * number outside 0 to 23, and it yields kind 24.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val stateMachineLambda = when (kind) {
            // These kinds receive all their inputs at construction, so the value argument is
            // dropped and all three slots are copied.
            1, 5, 6, 10, 12, 19 -> StateMachineLambda(y, x, z, continuation, kind)
            // Kind 8 keeps only the channel in z. x and y start empty, because its body later uses
            // them to save the iterator and channel across suspensions.
            8 -> StateMachineLambda(z, continuation, 8)
            // For these kinds the invoke argument becomes y. Kind 16 reads y as its flow
            // collector, and kind 18 reads it as its producer scope.
            16, 18 -> StateMachineLambda(z, continuation, kind).also { it.y = value }
            // x and z carry over and the invoke argument becomes y. Each of these bodies reads its
            // receiver from y: a scope, a collector or a producer.
            0, 2, 3, 4, 7, 9, 11, 13, 14, 15, 17, 20, 21, 22, 23 -> StateMachineLambda(x, z, continuation, kind).also { it.y = value }
            else -> StateMachineLambda(y, x, z, continuation, 24)
        }
        // create must return a Continuation<Unit>; invoke casts it back to run invokeSuspend
        // directly.
        return stateMachineLambda as Continuation<Unit>
    }

    /**
     * Picks the body by kind and the resume point by label. At step 0, getOrThrow rethrows a
     * failure handed in at start. On later steps it either yields the value of the call that
     * suspended or rethrows that call's error. A body returns COROUTINE_SUSPENDED unchanged when a
     * callee suspends; otherwise it finishes, mostly with Unit, though kinds 7 and 17 return the
     * awaited value.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Suspending calls are compared by identity with this marker to tell a suspension from a
        // real result.
        val suspended = COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                // Kind 0 raises the holder's in-progress flag around the scroll block. It is read
                // before the label switch because every exit path has to lower it again.
                val scrollInProgress = (x as ScrollStateHolder).scrollInProgress
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as ScrollScope
                        // Set to true before the block runs. It goes back to false on a normal
                        // finish, on a synchronous throw and on a failed resume, so it never stays
                        // true after the body ends.
                        scrollInProgress.setValue(true)
                        try {
                            val block = z as Function2<Any?, Any?, Any?>
                            label = 1
                            // The label is set to 1 first. If the block suspends, the resume then
                            // lands in the branch that still guards the flag.
                            if (block.invoke(scope, this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            // Covers a block that throws before its first suspension.
                            scrollInProgress.setValue(false)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            // Here the block has resumed. A failure it delivered surfaces from
                            // getOrThrow and takes the same reset path.
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            scrollInProgress.setValue(false)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                // Reached both when the block finished without suspending and after a successful
                // resume.
                scrollInProgress.setValue(false)
                return Unit
            }
            // Kind 1 runs a block against the holder's scroll scope through its mutator mutex, at
            // the given priority.
            1 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val state = x as ScrollStateHolder
                        val mutex = state.mutatorMutex
                        val scope = state.scrollScope
                        val priority = y as Priority
                        val block = z as Function2<Any?, Any?, Any?>
                        // Wraps the caller's block in a kind 0 instance with x = state and z =
                        // block. That instance receives its scope in y when it is invoked, because
                        // invoke goes through create. The in-progress flag therefore covers the
                        // block each time it runs.
                        val scrollBlock = StateMachineLambda(state, block, null, 0)
                        label = 1
                        // MutateBlock receives the priority, the mutex, the wrapped block and the
                        // holder's scope. It runs inside Builders.coroutineScope, and the result
                        // is awaited at step 1.
                        if (Builders.coroutineScope(MutateBlock(priority, mutex, scrollBlock, scope, null), this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 2 binds the drag scope from y and the drag state from z into a ScopeBinding,
            // then runs the scoped action from x with that binding.
            2 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as DragScope
                        val action = x as ScopedAction
                        val state = z as DragState
                        val binding = ScopeBinding(scope, 2, state)
                        label = 1
                        if (action.invoke(binding, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 3 follows the pattern of kind 2, but it binds a nested scroll scope and the
            // scroll logic instead.
            3 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as NestedScrollScope
                        val action = x as ScopedAction
                        val logic = z as ScrollLogic
                        val binding = ScopeBinding(scope, 3, logic)
                        label = 1
                        if (action.invoke(binding, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 4 records the outer scroll scope on the logic, then runs the block with the
            // logic's nested scope as receiver.
            4 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as ScrollScope
                        val logic = x as ScrollLogic
                        // Assigned before the block starts, so the scope is already stored on the
                        // logic during the whole block.
                        logic.outerScope = scope
                        val block = z as Function2<Any?, Any?, Any?>
                        val nested = logic.nestedScope
                        label = 1
                        if (block.invoke(nested, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 5 calls the tap block with the tap scope and an Offset built from the pointer
            // change's position.
            5 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val block = y as Function3<Any?, Any?, Any?, Any?>
                        val tapScope = x as TapScope
                        // The position is read once, at step 0. Later changes to the pointer are
                        // not seen by this call.
                        val position = (z as PointerChange).position
                        val offset = Offset(position)
                        label = 1
                        if (block.invoke(tapScope, offset, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 6 collects a flow into a producer state, either in the current coroutine or
            // switched to the given context.
            6 -> {
                val state = z as ProducerState
                val source = x as Flow
                val context = y as CoroutineContext
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // An empty context needs no switch. The flow is collected right here, with
                        // label 1. Any other context goes through withContext, with label 2. Both
                        // resume branches only check the result.
                        if (context == EmptyCoroutineContext) {
                            val setter = StateSetter(state, 0)
                            label = 1
                            if (source.collect(setter, this) === suspended) {
                                return suspended
                            }
                        } else {
                            val collectBlock = CollectBlock(source, state, null, 0)
                            label = 2
                            if (Builders.withContext(context, collectBlock, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 7 starts the runner's work for the request as an async job on the main
            // immediate dispatcher, in the caller's scope, and returns the awaited value as its
            // own result.
            7 -> {
                val request = x as Request
                return when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as CoroutineScope
                        val immediate = MainLoader.dispatcher.immediate
                        val runner = z as Runner
                        val deferred = Builders.async(scope, immediate, null, RunBlock(runner, request, null, 1), 2)
                        label = 1
                        // The when is the return value. This yields either COROUTINE_SUSPENDED or
                        // the value await produced at once, and at step 1 it yields the resumed
                        // value.
                        deferred.await(this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            // Kind 8 drains a channel. For each element it advances the global snapshot if that
            // snapshot has pending modifications. The channel and iterator are kept in y and x
            // because local variables do not survive a suspension.
            8 -> {
                val channel: ReceiveChannel
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // On first entry the channel is the one stored in z.
                        channel = z as BufferedChannel
                    }
                    // On a resume the channel comes back from y, where it was saved before hasNext
                    // suspended.
                    1 -> channel = y as ReceiveChannel
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                try {
                    val iterator: ChannelIterator
                    var hasNext: Any?
                    if (label == 0) {
                        // The iterator is created only on the first entry. Every later pass reuses
                        // it from x.
                        iterator = ChannelIterator(z as BufferedChannel)
                        // Both are saved before hasNext, because hasNext may suspend and resume
                        // into step 1.
                        y = channel
                        x = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    } else {
                        iterator = x as ChannelIterator
                        // After a resume, the result is the Boolean that the suspended hasNext
                        // produced.
                        hasNext = result.getOrThrow()
                    }
                    while (hasNext as Boolean) {
                        // The element's value is discarded; only its arrival triggers the check.
                        iterator.next()
                        // The scheduled flag is cleared first. Then the modified set of the global
                        // snapshot is read under the kernel lock.
                        GlobalSnapshotState.scheduled.set(false)
                        // Counts as changed only when the modified set exists and holds at least
                        // one entry. A null or empty set skips the advance.
                        val hasChanges = synchronized(SnapshotKernel.lock) {
                            val modified = (SnapshotKernel.globalSnapshot.get() as GlobalSnapshot).modified
                            modified != null && modified.isNotEmpty()
                        }
                        if (hasChanges) {
                            SnapshotKernel.advanceGlobalSnapshot()
                        }
                        y = channel
                        x = iterator
                        label = 1
                        hasNext = iterator.hasNext(this)
                        if (hasNext === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure, cancellation included, cancels the channel before it is
                    // rethrown.
                    cancelConsumed(channel, e)
                    throw e
                }
                // Reached when hasNext returned false, meaning the channel is exhausted. The
                // channel is then cancelled with no cause.
                channel.cancel(null)
                return Unit
            }
            // Kind 9 has the ChannelFlow produce a channel in the scope from y, then emits all of
            // that channel's elements into the collector from x.
            9 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as CoroutineScope
                        val collector = x as FlowCollector
                        val channel = (z as ChannelFlow).produceImpl(scope)
                        label = 1
                        if (FlowChannels.emitAll(collector, channel, true, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 10 handles a bring-into-view request. If the bounds are missing or already
            // visible in the viewport, it finishes at once. Otherwise it queues a request and
            // suspends until that request's continuation is resumed or cancelled.
            10 -> {
                val responder = y as Responder
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val node = responder.node
                        val coordinates = x as Coordinates
                        // Wraps the responder, the coordinates and the caller's bounds function.
                        // Each call to this provider computes the bounds again.
                        val bounds = BoundsProvider(responder, coordinates, z as () -> Any?)
                        label = 1
                        // The label is set before the bounds are evaluated. Only the path that
                        // queues a request can actually suspend.
                        val initial = bounds.invoke() as Rect?
                        var outcome: Any?
                        if (initial != null && !node.isVisible(initial, node.viewportSize)) {
                            // A cancellable continuation over the intercepted self. This is what
                            // suspends the body until the request is resumed or cancelled.
                            val cont = CancellableContinuation(1, Continuations.intercepted(this))
                            cont.initCancellability()
                            val request = BringIntoViewRequest(bounds, cont)
                            val queue = node.requests
                            val requests = queue.value as MutableVector
                            // The bounds are computed a second time. If they are now null, the
                            // continuation is resumed right away and nothing is queued.
                            val target = bounds.invoke() as Rect?
                            if (target == null) {
                                cont.resumeWith(Result.success(Unit))
                            } else {
                                // The cancellation handler binds the queue and this request. It is
                                // registered before the request joins the list.
                                cont.invokeOnCancellation(ScopeBinding(queue, 0, request))
                                // Keep requests ordered so each one's bounds contain the ones after it.
                                var inserted = false
                                // Walks the list from the last entry to the first, looking for an
                                // entry whose bounds contain the target. For example, with A =
                                // (0,0,100,100) and B = (10,10,50,50), a target of (20,20,30,30)
                                // fits inside B at index 1 and is inserted at index 2.
                                var index = requests.size - 1
                                if (index >= 0) {
                                    while (true) {
                                        // An entry whose bounds are currently null is skipped; it
                                        // neither receives the target nor is cancelled.
                                        val existing = (requests.content[index] as BringIntoViewRequest).currentBounds.invoke() as Rect?
                                        if (existing != null) {
                                            val overlap = target.intersect(existing)
                                            // The target lies wholly inside this entry, so the new
                                            // request goes directly after it and the walk stops.
                                            if (overlap == target) {
                                                requests.add(index + 1, request)
                                                inserted = true
                                                break
                                            }
                                            // The entry is not inside the target either. That
                                            // entry and every one after it are cancelled with the
                                            // same cause, starting from the end of the list.
                                            if (overlap != existing) {
                                                val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                                var other = requests.size - 1
                                                if (other >= index) {
                                                    while (true) {
                                                        (requests.content[other] as BringIntoViewRequest).continuation.cancel(cause)
                                                        if (other == index) {
                                                            break
                                                        }
                                                        other--
                                                    }
                                                }
                                            }
                                        }
                                        // Stops after index 0. Every entry is visited at most
                                        // once.
                                        if (index == 0) {
                                            break
                                        }
                                        index--
                                    }
                                }
                                if (!inserted) {
                                    // No entry contains the target, so it goes first. For example,
                                    // (0,0,200,200) contains both A and B, cancels neither, and
                                    // lands at index 0.
                                    requests.add(0, request)
                                }
                                // A new animation is launched only when the node is not already
                                // animating.
                                if (!node.isAnimating) {
                                    node.launchAnimation()
                                }
                            }
                            // getResult yields the marker while the request is pending. Any other
                            // value means the continuation has already finished, and it is
                            // reported as Unit.
                            outcome = cont.getResult()
                            if (outcome !== suspended) {
                                outcome = Unit
                            }
                        } else {
                            outcome = Unit
                        }
                        if (outcome === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 11 registers a consumer that sends into the producer with the tracker's
            // backend, using the context from z. It then waits in awaitClose, to which the Cleanup
            // built from the same consumer is passed.
            11 -> {
                val tracker = x as InfoTracker
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val producer = y as ProducerScope
                        val consumer = SendingConsumer(producer, 2)
                        (tracker.backend as Backend).registerListener(z as Context, CallerExecutor(1), consumer)
                        val unregister = Cleanup(tracker, 9, consumer)
                        label = 1
                        if (Producers.awaitClose(producer, unregister, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 12 registers the URI and input event as a source through the measurement API's
            // manager. The body finishes when that call returns or resumes.
            12 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val manager = (y as MeasurementApi).manager
                        val uri = x as Uri
                        val event = z as InputEvent
                        label = 1
                        if (manager.registerSource(uri, event, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 13 runs a GestureHandler built from the pointer scope, gesture state and
            // callbacks inside Builders.coroutineScope.
            13 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = y as PointerScope
                        val state = x as GestureState
                        val callbacks = z as Callbacks
                        val handler = GestureHandler(pointerScope, state, callbacks, null)
                        label = 1
                        if (Builders.coroutineScope(handler, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 14 reads the view configuration from the layout node behind the pointer scope
            // and derives a touch slop configuration. It then runs a DetectBlock through
            // PointerInput.awaitEach.
            14 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val pointerScope = y as PointerScope
                        // Requires the scope to be a PointerScopeImpl; any other implementation
                        // fails this cast with ClassCastException.
                        val scopeImpl = pointerScope as PointerScopeImpl
                        val viewConfiguration = Nodes.requireLayoutNode(scopeImpl).viewConfiguration
                        val slopConfig = TouchSlopConfig(viewConfiguration)
                        val holder = x as Holder
                        val state = z as GestureState
                        val block = DetectBlock(holder, slopConfig, state, null)
                        label = 1
                        if (PointerInput.awaitEach(pointerScope, block, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 15 turns reads of the state source into a snapshot flow. It forwards each value
            // to the animation target through a collector that holds the caller's scope.
            15 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as CoroutineScope
                        val source = x as StateSource
                        val flow = Snapshots.snapshotFlow(StateReader(source, 1))
                        val target = z as AnimationTarget
                        val collector = ForwardingCollector(target, 2, scope)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 16 reads the store's current state, emits its value if it is Data, and then
            // collects the follow-up stream into the same collector. Step 1 follows the read, step
            // 2 follows the first emit, and step 3 follows the final collect.
            16 -> {
                val store = z as Store
                val collector: FlowCollector
                val state: State
                when (label) {
                    0, 1 -> {
                        val read: Any?
                        if (label == 0) {
                            result.getOrThrow()
                            collector = y as FlowCollector
                            // The collector is kept in y so that it survives the read's
                            // suspension.
                            y = collector
                            label = 1
                            // The read runs in the context of the store's scope. Its result,
                            // either returned directly or resumed at step 1, is the State to act
                            // on.
                            read = Builders.withContext(store.scope.context(), ReadBlock(store, null, 2), this)
                            if (read === suspended) {
                                return suspended
                            }
                        } else {
                            collector = y as FlowCollector
                            read = result.getOrThrow()
                        }
                        // Data is emitted. Uninitialized and ReadError throw. Final ends the flow.
                        // Any other State goes straight on to build the follow-up stream.
                        state = read as State
                        if (state is Data) {
                            val value = state.value
                            // Both values are saved before emit, because step 2 has to restore the
                            // collector and the state that was read.
                            y = collector
                            x = state
                            label = 2
                            if (collector.emit(value, this) === suspended) {
                                return suspended
                            }
                        } else {
                            // An Uninitialized state fails the flow with an IllegalStateException.
                            if (state is Uninitialized) {
                                throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                            }
                            if (state is ReadError) {
                                // The error the state holds is thrown as it is.
                                throw state.error
                            }
                            // Final ends the flow without emitting anything.
                            if (state is Final) {
                                return Unit
                            }
                        }
                    }
                    2 -> {
                        // Resumed after the first emit: the state that was read and the collector
                        // are restored from x and y.
                        state = x as Data
                        collector = y as FlowCollector
                        result.getOrThrow()
                    }
                    3 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                // The follow-up stream combines a read block with the cache's state flow and
                // filters it. It is then mapped through a block created with the state that was
                // read, wrapped, and given a completion block bound to the store.
                val states = store.cache.states as StateFlow
                val readBlock = ReadBlock(store, null, 0)
                val started = CombinedFlow(readBlock, states)
                val filter = FilterBlock(2, null, 2)
                val filtered = OperatorFlow(started, filter, 1)
                val mapper = e11(state, null, 6)
                val mapped = CombinedFlow(filtered, mapper)
                val wrapped = FlowWrapper(mapped)
                val completion = CompletionBlock(store, null)
                val completed = CompletionFlow(wrapped, completion)
                // The slots are cleared before the last call. Step 3 needs nothing saved and only
                // checks the result.
                y = null
                x = null
                label = 3
                // An AbortingCollector makes the body throw its stored cause instead of
                // collecting.
                if (collector is AbortingCollector) {
                    throw collector.cause
                }
                if (completed.collect(collector, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Kind 17 sends an update message to the store's actor and returns whatever the
            // acknowledgement resolves to.
            17 -> {
                val store = x as Store
                return when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as CoroutineScope
                        // The acknowledgement travels inside the message, and its completion
                        // resumes this body at step 1.
                        val ack = CompletableDeferred()
                        val current = store.cache.currentState()
                        val transform = z as Function2<Any?, Any?, Any?>
                        val context = scope.context()
                        val message = UpdateMessage(transform, ack, current, context)
                        val actor = store.actor
                        // trySend does not suspend. A closed channel throws its cause, or a t12
                        // error when there is none. A failed send throws IllegalStateException.
                        val sent = (actor.messageQueue as BufferedChannel).trySend(message)
                        if (sent is ChannelClosed) {
                            val cause = sent.cause
                            throw cause ?: t12("Channel was closed normally")
                        }
                        if (sent is ChannelFailed) {
                            throw IllegalStateException("Check failed.")
                        }
                        // getAndIncrement returns the count before the increment. Only the send
                        // that moves it from 0 to 1 launches a consumer; a send that moves it from
                        // 1 to 2, for example, does not.
                        if (((actor.remainingMessages as Counter).count as AtomicInteger).getAndIncrement() == 0) {
                            Builders.launch(actor.scope as CoroutineScope, null, null, ConsumeBlock(actor, null, 4), 3)
                        }
                        label = 1
                        // The when returns await's value, or COROUTINE_SUSPENDED until the
                        // acknowledgement completes.
                        ack.await(this)
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            // Kind 18 registers a listener for the file with an observer shared per parent
            // directory. It sends one initial Unit, then waits in awaitClose with an action built
            // from the cleanup.
            18 -> {
                val producer: ProducerScope
                val cleanup: ObserverCleanup
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        producer = y as ProducerScope
                        val file = z as File
                        val listener = FileListener(file, 0, producer)
                        // A file with no parent makes the !! throw NullPointerException.
                        val parentFile = file.parentFile!!
                        // Using the canonical path as the key means two spellings of the same
                        // directory share one observer.
                        val path = parentFile.canonicalFile.path
                        // The lock guards both the observer map and each observer's listener list.
                        synchronized(DirectoryObserver.lock) {
                            val observers = DirectoryObserver.observers
                            var observer = observers.get(path)
                            if (observer == null) {
                                observer = DirectoryObserver(path)
                                observers.put(path, observer)
                            }
                            val directoryObserver = observer as DirectoryObserver
                            directoryObserver.listeners.add(listener)
                            // A size of 1 means this listener is the observer's first, so watching
                            // starts only then.
                            if (directoryObserver.listeners.size == 1) {
                                directoryObserver.startWatching()
                            }
                        }
                        // The cleanup takes the path and the listener. It is built before the send
                        // so it can be saved in x across that send.
                        cleanup = ObserverCleanup(path, 1, listener)
                        y = producer
                        x = cleanup
                        label = 1
                        // The single Unit sent here reaches the collector before any file event.
                        if ((producer as ProducerCoroutine).channel.send(Unit, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> {
                        cleanup = x as ObserverCleanup
                        producer = y as ProducerScope
                        result.getOrThrow()
                    }
                    2 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                // The close action wraps the cleanup and is passed to awaitClose, which runs after
                // the send completes.
                val close = CloseAction(cleanup, 6)
                y = null
                x = null
                label = 2
                if (Producers.awaitClose(producer, close, this) === suspended) {
                    return suspended
                }
                return Unit
            }
            // Kind 19 runs the press task. The press is then removed from the node's interactions
            // and the node's draw is invalidated, whether the task finishes, throws, or resumes
            // with a failure.
            19 -> {
                val press = z as PressInteraction
                val node = x as IndicationNode
                val interactions = node.interactions
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        try {
                            // The label is set inside the try, so a synchronous throw from the
                            // task still reaches the cleanup in catch.
                            val task = y as PressTask
                            label = 1
                            if (task.run(this) === suspended) {
                                return suspended
                            }
                        } catch (e: Throwable) {
                            interactions.remove(press)
                            Nodes.invalidateDraw(node)
                            throw e
                        }
                    }
                    1 -> {
                        try {
                            result.getOrThrow()
                        } catch (e: Throwable) {
                            interactions.remove(press)
                            Nodes.invalidateDraw(node)
                            throw e
                        }
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                // Reached after the task either finished without suspending or resumed
                // successfully.
                interactions.remove(press)
                Nodes.invalidateDraw(node)
                return Unit
            }
            // Kind 20 forwards every interaction from the source's shared flow to the handler,
            // through a collector that holds the scope.
            20 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as CoroutineScope
                        val interactions = (x as InteractionSourceImpl).interactions
                        val handler = z as InteractionHandler
                        val collector = ForwardingCollector(handler, 3, scope)
                        label = 1
                        // Collecting a shared flow never completes normally.
                        SharedFlowImpl.collect(interactions, collector, this)
                        // The marker is returned whatever collect yields. The body therefore
                        // finishes only when it is resumed at step 1, where a delivered failure is
                        // rethrown.
                        return suspended
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            // Kind 21 calls the effect with the scope and the effect state, passing itself as the
            // continuation.
            21 -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val scope = y as CoroutineScope
                        val effect = x as EffectBlock
                        val effectState = z as EffectState
                        label = 1
                        effect.invoke(scope, effectState, this)
                        // The effect's return value is ignored and the marker is returned. Only a
                        // later resume ends the body, at step 1.
                        return suspended
                    }
                    1 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
            }
            // Kind 22 does the same work as kind 6 with the slots rearranged: context in x, state
            // in y, flow in z. It also uses different variant numbers for StateSetter and
            // CollectBlock.
            22 -> {
                val source = z as Flow
                val context = x as CoroutineContext
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val state = y as ProducerState
                        if (context == EmptyCoroutineContext) {
                            val setter = StateSetter(state, 2)
                            label = 1
                            if (source.collect(setter, this) === suspended) {
                                return suspended
                            }
                        } else {
                            val collectBlock = CollectBlock(source, state, null, 1)
                            label = 2
                            if (Builders.withContext(context, collectBlock, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                    1, 2 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            // Kind 23 builds a snapshot flow from the transition state's target and collects it
            // with a ValueCollector over the producer state, the transition state and the slot.
            23 -> {
                val transitionState = x as TransitionState
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val state = y as ProducerState
                        val flow = Snapshots.snapshotFlow(TargetReader(transitionState, 0))
                        val slot = z as ValueSlot
                        val collector = ValueCollector(state, transitionState, slot)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                return Unit
            }
            else -> {
                // Kind 24, and any kind create maps to it, emits the interaction from x into the
                // source from y. Afterwards it disposes the handle from z if there is one.
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val source = y as InteractionSourceImpl
                        val interaction = x as Interaction
                        label = 1
                        if (source.emit(interaction, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> throw IllegalStateException(RESUME_BEFORE_INVOKE)
                }
                (z as DisposableHandle?)?.dispose()
                return Unit
            }
        }
    }

    /**
     * A CancellationException cause cancels the channel as it is. Any other cause is wrapped in a
     * new CancellationException with the consumed-channel message, and the original error is kept
     * as its cause.
     */
    private fun cancelConsumed(channel: ReceiveChannel, cause: Throwable) {
        val cancellation = cause as? CancellationException
            ?: CancellationException("Channel was consumed, consumer had failed").also { it.initCause(cause) }
        channel.cancel(cancellation)
    }
}
