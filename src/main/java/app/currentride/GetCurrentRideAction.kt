package app.currentride

import ride.CurrentRideService

/** The id of the rider's current ride, or null when there is none. */
class GetCurrentRideAction(private val currentRideService: CurrentRideService) {
    operator fun invoke(): String? = currentRideService.currentRideId
}
