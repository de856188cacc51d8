package statuslogic

import api.ApiError
import io.reactivex.rxjava3.functions.Consumer
import ridemodel.RideDetails

/** What goes into the ride-status store: the screen's commands and the backend's answers. */
sealed class RideChange {
    data object Init : RideChange()
    data object Refresh : RideChange()
    data object Cancel : RideChange()
    data object Start : RideChange()
    data object Stop : RideChange()
    data object Dismiss : RideChange()
    data object RideStart : RideChange()
    data object RideEnd : RideChange()
    data class Ticket(val ticketId: String) : RideChange()
    data class Station(val stationId: String) : RideChange()
    data class Loaded(val details: RideDetails) : RideChange()
    data class Failed(val error: ApiError) : RideChange()
}

fun Consumer<Any>.initRide() = accept(RideChange.Init)

fun Consumer<Any>.refreshRide() = accept(RideChange.Refresh)

fun Consumer<Any>.cancelRide() = accept(RideChange.Cancel)

/** Starts following the ride live. */
fun Consumer<Any>.startRide() = accept(RideChange.Start)

/** Stops following the ride live. */
fun Consumer<Any>.stopRide() = accept(RideChange.Stop)

fun Consumer<Any>.dismissRide() = accept(RideChange.Dismiss)

/** The rider has boarded and starts the ride. */
fun Consumer<Any>.rideStart() = accept(RideChange.RideStart)

/** The rider ends the ride. */
fun Consumer<Any>.endRide() = accept(RideChange.RideEnd)

fun Consumer<Any>.ticketSelected(ticketId: String) = accept(RideChange.Ticket(ticketId))

fun Consumer<Any>.stationSelected(stationId: String) = accept(RideChange.Station(stationId))
