package app.ride.mapping

import com.ioki.lib.api.v1.models.ApiRideResponse

/** Whether an id names a single ride or a ride series. */
enum class RideMapping { RIDE, RIDE_SERIES }

enum class RideTimeDirection { Departure, Arrival }

/** The code of the ride's mobile ticket, when it has one. */
internal fun toMobileTicket(ride: ApiRideResponse): String? = ride.ticket
