/*
 * Holds two Android string resource ids: a booking draft message and a generic error.
 */
package resources

object StringIds {
    val bookingDraftMessage = R.string.ride_booking_draft_message
    val genericError = R.string.generic_error_text
}
