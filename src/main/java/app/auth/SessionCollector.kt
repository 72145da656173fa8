/*
 * Exposes a store's data as a cold flow: it reads the current state within the store's scope
 * context, then emits that value, throws, or ends depending on the state. Afterwards it relays
 * later cache states, telling the store when collection starts and stops.
 */
package app.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.withContext

internal fun <T> CoreStore<T>.dataFlow(): Flow<T> = flow {
    // Running readState under the store's scope context keeps the first read out of the
    // collector's own context.
    val startState = withContext(scope.coroutineContext) { readState() }
    // An unset start state raises IllegalStateException, while a closed store completes the flow
    // without emitting anything.
    when (startState) {
        is DataState<T> -> emit(startState.value)
        is UnsetState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        is FailedState -> throw startState.exception
        is ClosedState -> return@flow
    }
    // Follow later cache updates until the store closes, skipping the state already emitted
    emitAll(
        cache.flow
            .onStart { collectorStarted() }
            .takeWhile { it !is ClosedState }
            .dropWhile { it == startState }
            .map {
                // A failed read after the first emission rethrows its own exception.
                when (it) {
                    is DataState<T> -> it.value
                    is FailedState -> throw it.exception
                    else -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            .onCompletion { collectorStopped() }
    )
}
