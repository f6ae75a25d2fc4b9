/*
 * Packs several unrelated suspend bodies into one function type. caseIndex chooses the body, and
 * receiver is cast to the type that body needs. The invoke argument is never read: each case works
 * only from receiver and, for the scroll case, from itemIndex. Results differ by case. Most cases
 * return Unit, the preferences case returns a map, the frame-delay case returns what its callback
 * returns, and the final case loops without returning normally.
 */
package app.pointer.input

import app.collect.ValueCollector
import app.ui.CommonHelpers
import app.events.EventSource
import app.frame.FrameCallback
import app.interaction.AnimationDriver
import app.interaction.FrameActions
import app.interaction.IndicatorImpl
import app.compose.gestures.MotionSession
import app.interaction.ZLayer
import app.lazylist.ListState
import app.loading.LoaderHolder
import app.observe.SnapshotObserver
import app.runtime.StateUtils
import app.scope.ScopeOwner
import app.settings.PreferencesRepository
import app.snapshot.StateReader
import app.transform.ValueTransform
import app.view.ViewHolderJob
import com.google.android.gms.internal.ads.e11
import ie.j_2
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest

/** Suspend block whose body is chosen by [caseIndex]. */
@OptIn(ExperimentalCoroutinesApi::class)
class MultiCaseSuspendLambda private constructor(
    val caseIndex: Int,
    val receiver: Any?,
    val itemIndex: Int
) : suspend (Any?) -> Any? {

    /**
     * Fixes the case to 2, the scroll-to-item body.
     */
    constructor(listState: ListState, itemIndex: Int) : this(2, listState, itemIndex)

    /**
     * itemIndex stays 0 for these cases; only case 2 reads it.
     */
    constructor(receiver: Any?, caseIndex: Int) : this(caseIndex, receiver, 0)

    override suspend fun invoke(value: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val owner = receiver as PointerOwner
                owner.block.invoke(owner)
                Unit
            }
            // Yields an empty map both when the data flow ends without emitting and when the first
            // value's map is null.
            1 -> (receiver as PreferencesRepository).dataStore.data.firstOrNull()?.asMap()
                ?: emptyMap<Any?, Any?>()
            2 -> {
                val listState = receiver as ListState
                val index = itemIndex
                val position = listState.scrollPosition
                // The change tracker is reset only when the position actually changes. At index 5
                // and offset 0, requesting item 5 skips the reset; offset 12, or any other index,
                // triggers it.
                if (position.index.intValue != index || position.offset.intValue != 0) {
                    listState.changeTracker.reset()
                }
                // The target is always the item's start, at offset 0, and lastKnownKey is cleared
                // once the request is made.
                position.requestPosition(index, 0)
                position.lastKnownKey = null
                // Remeasuring is skipped when no remeasurement is attached.
                listState.remeasurement?.remeasure()
                Unit
            }
            3 -> {
                val observer = receiver as SnapshotObserver
                // mapLatest cancels the transform still running for an older value when a newer
                // snapshot value arrives. collect suspends until the flow completes or is
                // cancelled.
                StateUtils.snapshotFlow(StateReader(observer, 11))
                    .mapLatest(ValueTransform(observer, null, 9))
                    .collect(ValueCollector(observer, 1))
                Unit
            }
            4 -> (receiver as LoaderHolder).loader.load()
            5 -> {
                coroutineScope(e11(receiver as ScopeOwner, null, 5))
                Unit
            }
            6 -> {
                (receiver as ViewHolderJob).await()
                Unit
            }
            7 -> {
                // Waits 16 ms, then passes the current System.nanoTime reading to the receiver
                // callback and returns the callback's result.
                delay(16L)
                (receiver as (Long) -> Any?).invoke(System.nanoTime())
            }
            8 -> {
                // These three refs start empty and are handed to the collector, so values can
                // persist from one event to the next.
                val firstChange = Ref.ObjectRef<Any?>()
                val secondChange = Ref.ObjectRef<Any?>()
                val lastEvent = Ref.ObjectRef<Any?>()
                val session = receiver as MotionSession
                val events = (session.source as EventSource).events
                events.collect(j_2(firstChange, secondChange, lastEvent, session, 2))
            }
            9 -> {
                CommonHelpers.runNodeAttached(receiver as ZLayer, null)
                Unit
            }
            else -> {
                val driver = receiver as AnimationDriver
                // This loop never exits normally; only cancellation or an exception from receive
                // or awaitFrame ends it.
                while (true) {
                    driver.signals?.receive()
                    // Each pass first waits for a signal. A frame is awaited and update runs only
                    // while an indicator is set.
                    if (driver.indicator != null) {
                        StateUtils.frameClock(coroutineContext)
                            .awaitFrame(FrameCallback(1, FrameActions.onFrame))
                        (driver.indicator as IndicatorImpl?)?.update()
                    }
                }
            }
        }
    }
}
