package app.routes

import app.ride.mapping.RideMapping

sealed class Routes {
    /** The payment of ride or ride series [id], opened from the screen [origin]. */
    data class Payment(val id: String, val mapping: RideMapping, val origin: String) : Routes()
}
