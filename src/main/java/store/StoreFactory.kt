package store

import app.knot.knot
import app.knot.support.name
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** Makes a named store started from [initialState] that lives as long as [coroutineScope]. */
object StoreFactory {
    fun <S : Any> create(initialState: S, coroutineScope: CoroutineScope, storeName: String) =
        knot<S, Any, Any> {
            name(storeName)
            state { initialState(initialState) }
        }.apply {
            coroutineScope.coroutineContext[Job]?.invokeOnCompletion { dispose() }
        }
}
