package app.ride.mapping

/** The ticket of a ride: a plain one at [url], or mobile tickets, one a passenger. */
sealed class RideTicket {
    data class Simple(val url: String) : RideTicket()

    data class Mobile(val url: String, val passengerTickets: List<PassengerTicket>) : RideTicket() {
        data class PassengerTicket(val passengerName: String, val ticket: MobileTicket, val details: String?)
    }
}

/** A ticket shown on the device: its [type], signed [data] and [signature]. */
data class MobileTicket(val type: String, val data: String, val signature: String)
