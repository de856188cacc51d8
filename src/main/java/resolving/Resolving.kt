package resolving

import creation.Setting
import location.Location
import state.EditState
import time.Time

/** The booking time that a settings or voucher state takes from the ride or voucher it holds. */
fun resolveBookingTime(state: EditState): Time? = when (state) {
    is EditState.Settings -> state.ride.bookingTime
    is EditState.Voucher -> state.voucher.bookingTime
    else -> null
}

/** The place a [state]'s [location] names once it is set, else none. */
fun resolveLocation(state: EditState, location: Setting<Location>): Location? =
    (location as? Setting.Set<Location>)?.value
