package app.ride.mapping

import com.ioki.lib.api.v1.models.ApiRideResponse

/** Whether an id names a single ride or a ride series. */
enum class RideMapping { RIDE, RIDE_SERIES }

enum class RideTimeDirection { Departure, Arrival }

/** The ride's ticket, when it has one. */
internal fun toMobileTicket(ride: ApiRideResponse): RideTicket? = ride.toRideTicket()
