/*
 * Derives values from EditState variants: whether two states are equivalent, a fresh BookingDraft,
 * the known booking time and destination, whether a state is settled, and a RenewVoucherUseCase
 * input. The object holds no state, and each function branches on the EditState kind. summarize
 * relies on two private helpers that unwrap a Setting only when it is Setting.Set.
 */
package app.booking.mapping

import creation.Setting
import draft.BookingDraft
import location.Location
import resolving.resolveBookingTime
import resolving.resolveLocation
import resources.StringIds
import state.EditState
import text.Text
import time.Time
import voucher.RenewVoucherUseCase
import java.util.UUID

internal object RideStateMapper {
    // States of the same kind are equivalent when they are the same instance or all listed properties match.
    fun areEquivalent(
        a: EditState,
        b: EditState,
    ): Boolean = when (a) {
        is EditState.Ride -> a == b
        is EditState.RideDraft -> {
            // Each getter's results for a and b are compared with ==, so two drafts that differ
            // only in other properties still count as equivalent.
            val properties = arrayOf<(EditState.RideDraft) -> Any?>(
                EditState.RideDraft::bookingTime,
                EditState.RideDraft::origin,
                EditState.RideDraft::destination,
            )
            // If b is a different EditState kind, the result is false.
            a === b || (b is EditState.RideDraft && properties.all { it(a) == it(b) })
        }
        is EditState.RouteDraft -> {
            val properties = arrayOf<(EditState.RouteDraft) -> Any?>(
                EditState.RouteDraft::bookingTime,
                EditState.RouteDraft::origin,
                EditState.RouteDraft::destination,
            )
            a === b || (b is EditState.RouteDraft && properties.all { it(a) == it(b) })
        }
        is EditState.Trip -> {
            // Trip equivalence ignores bookingTime and checks only origin and destination.
            val properties = arrayOf<(EditState.Trip) -> Any?>(
                EditState.Trip::origin,
                EditState.Trip::destination,
            )
            a === b || (b is EditState.Trip && properties.all { it(a) == it(b) })
        }
        is EditState.Booking -> {
            // Only destination is compared, so Bookings with different origins or times are still
            // equivalent.
            val properties = arrayOf<(EditState.Booking) -> Any?>(
                EditState.Booking::destination,
            )
            a === b || (b is EditState.Booking && properties.all { it(a) == it(b) })
        }
        is EditState.Note -> a == b
        is EditState.Settings -> a == b
        is EditState.Voucher -> a == b
    }

    /**
     * Each call generates a new random UUID string, so two drafts built from the same booking get
     * different ids; the other arguments are always the same.
     */
    fun newDraft(booking: BookingDraft.Booking): BookingDraft = BookingDraft(
        UUID.randomUUID().toString(),
        booking,
        Text.Empty,
        Text.fromResource(StringIds.bookingDraftMessage),
        false,
        null,
    )

    // Returns the booking time of the state, if known.
    fun findBookingTime(v: EditState): Time? = when (v) {
        is EditState.Ride -> null
        is EditState.RideDraft -> v.bookingTime.valueOrNull()
        is EditState.RouteDraft -> v.bookingTime.valueOrNull()
        is EditState.Trip -> v.bookingTime
        is EditState.Booking -> v.bookingTime
        is EditState.Note -> v.bookingTime
        is EditState.Settings, is EditState.Voucher -> resolveBookingTime(v)
    }

    // Returns the destination of the state, if known.
    fun findDestination(v: EditState): Location? = when (v) {
        is EditState.Ride -> null
        is EditState.RideDraft -> v.destination.valueOrNull()
        is EditState.RouteDraft -> v.destination.valueOrNull()
        is EditState.Trip -> v.destination.valueOrNull()
        is EditState.Booking -> v.destination.valueOrNull()
        is EditState.Note -> v.destination
        is EditState.Settings -> v.ride.destination
        is EditState.Voucher -> resolveLocation(v, v.voucher.location)
    }

    /**
     * True only when the one Setting that matters for the kind is Set: the booking time for
     * drafts, the origin for Trip and the destination for Booking.
     */
    fun isSettled(v: EditState): Boolean = when (v) {
        is EditState.RideDraft -> v.bookingTime is Setting.Set<*>
        is EditState.RouteDraft -> v.bookingTime is Setting.Set<*>
        is EditState.Trip -> v.origin is Setting.Set<*>
        is EditState.Booking -> v.destination is Setting.Set<*>
        is EditState.Ride, is EditState.Note, is EditState.Settings, is EditState.Voucher -> false
    }

    /**
     * Returns the fullest input the state supports: User needs time, origin and destination, Rider
     * needs time and origin, and Named needs only time.
     */
    fun summarize(v: EditState): RenewVoucherUseCase.Input? {
        val (time, origin, destination) = when (v) {
            is EditState.RideDraft -> Triple(v.bookingTime.valueOrNull(), null, null)
            is EditState.RouteDraft -> Triple(v.bookingTime.valueOrNull(), null, null)
            is EditState.Trip -> {
                // If the origin is unset or is not a Location.Variant, the Trip yields three
                // nulls, so its bookingTime is dropped as well.
                val originVariant = v.origin.extractVariant()
                if (originVariant != null) {
                    Triple(v.bookingTime, originVariant, null)
                } else {
                    Triple(null, null, null)
                }
            }
            is EditState.Booking -> {
                // Only the destination must be a set Variant; the origin comes from v.origin as it
                // stands.
                val destinationVariant = v.destination.extractVariant()
                if (destinationVariant != null) {
                    Triple(v.bookingTime, v.origin, destinationVariant)
                } else {
                    Triple(null, null, null)
                }
            }
            is EditState.Ride, is EditState.Note, is EditState.Settings, is EditState.Voucher ->
                Triple(null, null, null)
        }
        // For example, a Trip with a time and a Variant origin yields Rider(time, origin), a
        // RideDraft with a set time yields Named(time), and a missing time always gives null.
        return if (time != null && origin != null && destination != null) {
            RenewVoucherUseCase.Input.User(time, origin, destination)
        } else if (time != null && origin != null) {
            RenewVoucherUseCase.Input.Rider(time, origin)
        } else if (time != null) {
            RenewVoucherUseCase.Input.Named(time)
        } else {
            null
        }
    }

    /**
     * Returns null when the Setting is not Set or its value is a different kind of Location.
     */
    private fun Setting<Location>.extractVariant(): Location.Variant? {
        val location = (this as? Setting.Set<Location>)?.value
        return location as? Location.Variant
    }

    /**
     * A Setting that is not Set, or whose value is null, becomes null.
     */
    private fun <T> Setting<T>.valueOrNull(): T? = (this as? Setting.Set<T>)?.value
}
