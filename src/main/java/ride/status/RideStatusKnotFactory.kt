/*
 * Builds the per-ride pieces: a composite knot seeded with an Initial state for the ride mode, a
 * publish relay for one-off signals, a coroutine scope on the main dispatcher and a store.
 * createKnot connects every given prime to the knot before composing it.
 */
package ride.status

import app.knot.compositeKnot
import knotsupport.Prime
import app.knot.support.name
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import ridemodel.RideMode
import ridemodel.RideState
import store.StoreFactory
import com.jakewharton.rxrelay3.PublishRelay

class RideStatusKnotFactory(
    val rideId: String,
    val rideMode: RideMode,
) {

    fun createKnot(primes: Set<Prime>): RideStatusKnot {
        val knot: RideStatusKnot = compositeKnot {
            name("RideStatus")

            // sets the initial state
            state { initialState(RideState.Initial(rideMode = rideMode)) }
        }

        // Primes attach here, before compose, so their wiring is part of the composed knot.
        primes.forEach { it.connect(knot) }

        // composes the knot once all primes are connected
        knot.compose()

        return knot
    }

    fun createSignaler(): RideStatusSignaler = PublishRelay.create()

    fun createScope() = CoroutineScope(CoroutineName("RideStatus") + Dispatchers.Main.immediate)

    /**
     * The store starts from the same Initial state as the knot, so both begin in the given ride
     * mode.
     */
    fun createStore(coroutineScope: CoroutineScope) =
        StoreFactory.create(
            initialState = RideState.Initial(rideMode = rideMode),
            coroutineScope = coroutineScope,
            storeName = "RideStatus",
        )
}
