/*
 * Runs a ride's status screen as two primes on one knot: BackendPrime turns screen changes into
 * backend calls and backend answers into new ride states, and SignalPrime turns dismissal and
 * selections into signals. Each reducer returns the next state with an effect that may be null,
 * and the actions blocks match those effects by class. Only Init and Refresh ask for a fetch, and
 * only Start begins the periodic refresh that Stop ends.
 */
package statuslogic

import api.ApiError
import api.ApiService
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import knotsupport.Prime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.rx3.rxSingle
import outcome.Outcome
import ride.status.RideStatusKnot
import ride.status.RideStatusSignaler
import ridemodel.RideDetails
import ridemodel.RideEvent
import ridemodel.RideState
import ridemodel.RideStatus

/**
 * Loads the ride from the backend on init and refresh, refreshes it every half minute while the
 * screen follows it, and has the backend cancel, start or end it.
 */
class BackendPrime(
    private val rideId: String,
    private val apiService: ApiService,
    private val dispatcher: CoroutineDispatcher,
) : Prime {
    private object Load

    private data class SetStatus(val status: RideStatus)

    private data class Follow(val on: Boolean)

    override fun connect(knot: RideStatusKnot) = knot.registerPrime {
        changes {
            reduce { change ->
                val loaded = this as? RideState.Loaded
                when (change) {
                    RideChange.Init -> nextWithEffect(this, Load)
                    // Marks a loaded ride as refreshing while its details stay on screen; before
                    // the first load the state is kept and only the fetch runs.
                    RideChange.Refresh -> nextWithEffect(loaded?.copy(refreshing = true) ?: this, Load)
                    RideChange.Cancel -> nextWithEffect(this, SetStatus(RideStatus.Cancelled))
                    RideChange.RideStart -> nextWithEffect(this, SetStatus(RideStatus.PickedUp))
                    RideChange.RideEnd -> nextWithEffect(this, SetStatus(RideStatus.Completed))
                    RideChange.Start -> nextWithEffect(this, Follow(true))
                    RideChange.Stop -> nextWithEffect(this, Follow(false))
                    is RideChange.Loaded -> {
                        val status = change.details.status
                        // A first load takes the mode from the initial state; a state that is
                        // neither Loaded nor Initial fails this cast.
                        val mode = loaded?.mode ?: (this as RideState.Initial).rideMode
                        val was = loaded?.details?.status
                        // The new state is built from mode and details alone, so refreshing takes
                        // the constructor's default. A status event follows only a change after a
                        // load: VehicleApproaching then VehicleArrived emits
                        // StatusChanged(VehicleArrived), while a first load or an unchanged status
                        // emits none.
                        nextWithEffect(RideState.Loaded(mode, change.details), RideEvent.StatusChanged(status).takeIf { was != null && was != status })
                    }
                    is RideChange.Failed -> nextWithEffect(loaded?.copy(refreshing = false) ?: this, RideEvent.Failed(change.error))
                    else -> unhandled(this, change)
                }
            }
        }
        actions {
            // Status updates also answer with the ride's details, so both calls end in Loaded or
            // Failed through call.
            perform(Load::class.java) { call { apiService.getRide(rideId) } }
            perform(SetStatus::class.java) { call { apiService.setRideStatus(rideId, it.status) } }
            perform(Follow::class.java) {
                // switchMap drops the running timer on each Follow, so Follow(false) stops
                // refreshing and Follow(true) restarts it, with the first Refresh thirty seconds
                // later.
                switchMap { if (it.on) Observable.interval(30, TimeUnit.SECONDS).map { RideChange.Refresh } else Observable.empty() }
            }
        }
    }

    /**
     * concatMapSingle runs one request at a time on dispatcher, in arrival order, so a second Load
     * waits until the first has answered.
     */
    private fun <T : Any> Observable<T>.call(request: suspend (T) -> Outcome<RideDetails, ApiError>) =
        concatMapSingle { rxSingle(dispatcher) { request(it) } }.map { outcome ->
            when (outcome) {
                is Outcome.Success -> RideChange.Loaded(outcome.value)
                is Outcome.Failure -> RideChange.Failed(outcome.error)
            }
        }
}

/** Turns the screen's dismissal and selections into signals, and carries every signal to [signaler]. */
class SignalPrime(private val signaler: RideStatusSignaler) : Prime {
    override fun connect(knot: RideStatusKnot) = knot.registerPrime {
        changes {
            reduce { change ->
                when (change) {
                    RideChange.Dismiss -> nextWithEffect(this, RideEvent.Dismissed)
                    is RideChange.Ticket -> nextWithEffect(this, RideEvent.TicketSelected(change.ticketId))
                    is RideChange.Station -> nextWithEffect(this, RideEvent.StationSelected(change.stationId))
                    else -> unhandled(this, change)
                }
            }
        }
        // Effects typed as RideEvent, such as Dismissed or TicketSelected, are passed to
        // signaler.accept.
        actions { handle(RideEvent::class.java, signaler::accept) }
    }
}
