package app.ride.mapping

/** The ride the rating screen rates. */
data class RatingArgs(val tripId: String, val passengerCount: Int)
