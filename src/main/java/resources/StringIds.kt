package resources

object StringIds {
    val bookingDraftMessage = R.string.ride_booking_draft_message
}
