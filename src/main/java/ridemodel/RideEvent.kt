package ridemodel

import api.ApiError

/** What happened to the followed ride, signalled once to the screen. */
sealed class RideEvent {
    /** The ride's status moved on to [status]. */
    data class StatusChanged(val status: RideStatus) : RideEvent()

    data class Share(val rideId: String) : RideEvent()

    data object Dismissed : RideEvent()

    data class TicketSelected(val ticketId: String) : RideEvent()

    data class StationSelected(val stationId: String) : RideEvent()

    data class Failed(val error: ApiError) : RideEvent()
}
