package ridemodel

import billing.PaymentMethod
import java.time.Instant
import money.Money

/** A booked ride as the backend holds it; the vehicle picks the rider up between [pickupFrom] and [pickupTo]. */
data class RideDetails(
    val id: String,
    val status: RideStatus,
    val pickupFrom: Instant,
    val pickupTo: Instant,
    val fare: Money?,
    val paymentMethod: PaymentMethod?,
    val autonomous: Boolean,
    val solution: Solution?,
)

enum class RideStatus {
    Booked, VehicleApproaching, VehicleArrived, PickedUp, Completed, Cancelled;

    val finished get() = this == Completed || this == Cancelled
}

/** How the ride runs, leg by leg, and the legs the backend offers instead, if any. */
data class Solution(val legs: List<Leg>, val offered: List<Leg>?)

data class Leg(val origin: Place, val destination: Place)

/** A stop: its station's [name] and its address. */
data class Place(val name: String, val street: String, val city: String)
