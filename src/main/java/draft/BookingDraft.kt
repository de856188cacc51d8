package draft

import location.Location
import text.Text
import time.Time

/** A booking saved to finish later: its [booking], title and message, and how saving went. */
data class BookingDraft(
    val id: String,
    val booking: Booking,
    val title: Text,
    val message: Text,
    val isSaved: Boolean,
    val error: Text?,
) {
    /** What is chosen so far. */
    data class Booking(val bookingTime: Time?, val origin: Location?, val destination: Location?)
}
