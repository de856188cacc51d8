package app.ride.booking

/** The passengers of a booking as the app keeps them, each with the options it selected. */
data class BookingSelectionsData(val selections: List<BookingSelection>) {
    data class BookingSelection(
        val passengerType: String,
        val options: List<OptionSelection>,
        val label: String?,
        val description: String?,
    )
}

/** A passenger as a booking request carries it: the same as a kept selection. */
typealias BookingRequest = BookingSelectionsData.BookingSelection

/** An option of a passenger set to [value]. */
data class OptionSelection(val slug: String, val value: BookingValue)

sealed class BookingValue {
    data class BoolValue(val value: Boolean) : BookingValue()
    data class DoubleValue(val value: Double) : BookingValue()
    data class IntValue(val value: Int) : BookingValue()
    data class StringValue(val value: String) : BookingValue()
}
