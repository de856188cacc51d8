package ride.status

import hh.compositeKnot
import knotsupport.Prime
import knotsupport.nameKnot
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ridemodel.RideMode
import ridemodel.RideState
import store.StoreFactory
import vi.b_2

/**
 * Builds the pieces of one ride-status screen; the knot and the store both start from
 * RideState.Initial carrying this factory's mode.
 */
class RideStatusKnotFactory(
    val rideId: String,
    val rideMode: RideMode,
) {

    fun createKnot(primes: Set<Prime>): RideStatusKnot {
        val knot: RideStatusKnot = compositeKnot {
            nameKnot("RideStatus")

            // sets the initial state
            state { c(RideState.Initial(rideMode = rideMode)) }
        }

        // Every prime must connect before the composing call below.
        primes.forEach { it.connect(knot) }

        // composes the knot once all primes are connected
        knot.i()

        return knot
    }

    fun createSignaler(): RideStatusSignaler = b_2.create()

    /**
     * Immediate main dispatching runs work in place when already on the main thread.
     */
    fun createScope() = CoroutineScope(CoroutineName("RideStatus") + Dispatchers.Main.immediate)

    fun createStore(coroutineScope: CoroutineScope) =
        StoreFactory.create(
            initialState = RideState.Initial(rideMode = rideMode),
            coroutineScope = coroutineScope,
            storeName = "RideStatus",
        )
}
