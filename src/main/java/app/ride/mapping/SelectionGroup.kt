package app.ride.mapping

import app.ride.model.Option
import app.ride.model.PassengerCategory

/** One passenger of a ride: its type, the options it selected and an optional header. */
data class SelectionGroup(
    val header: Header?,
    val passengerType: PassengerCategory,
    val options: List<Option>,
) {
    data class Header(val label: String, val description: String)
}
