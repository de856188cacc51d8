package dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Where backend calls start: in place, so the store gets their answers as soon as they come. */
class DispatcherModule private constructor(val dispatcher: CoroutineDispatcher) {
    companion object {
        fun create() = DispatcherModule(Dispatchers.Unconfined)
    }
}
