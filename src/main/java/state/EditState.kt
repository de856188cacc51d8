package state

import creation.Setting
import draft.BookingDraft
import location.Location
import time.Time

/** The step of booking a ride the user is editing, with what that step holds. */
sealed class EditState {
    /** A booked ride, opened to be changed. */
    data class Ride(val id: String) : EditState()

    data class RideDraft(
        val bookingTime: Setting<Time>,
        val origin: Setting<Location>,
        val destination: Setting<Location>,
    ) : EditState()

    data class RouteDraft(
        val bookingTime: Setting<Time>,
        val origin: Setting<Location>,
        val destination: Setting<Location>,
    ) : EditState()

    data class Trip(val bookingTime: Time?, val origin: Setting<Location>, val destination: Setting<Location>) : EditState()

    data class Booking(val bookingTime: Time?, val origin: Location?, val destination: Setting<Location>) : EditState()

    data class Note(val bookingTime: Time?, val destination: Location?, val text: String) : EditState()

    /** The settings of the booking being made. */
    data class Settings(val ride: BookingDraft.Booking) : EditState()

    /** A voucher chosen for the booking, valid from a time at a place. */
    data class Voucher(val voucher: Chosen) : EditState() {
        data class Chosen(val id: String, val bookingTime: Time?, val location: Setting<Location>)
    }
}
