/*
 * Checks RideStateMapper on a booking that has a time, a point origin and a Variant stop as
 * destination, and on a trip whose origin is a point.
 */
package app.booking.mapping

import creation.Setting
import draft.BookingDraft
import java.time.Instant
import location.Location
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import resources.StringIds
import state.EditState
import text.Text
import time.Time
import voucher.RenewVoucherUseCase

class RideStateMapperTest {

    private val time = Time(Instant.parse("2026-12-16T10:00:00Z"))
    private val home = Location.Point(52.52, 13.40)
    private val stop = Location.Variant("s1", "Main Street")

    @Test
    fun comparesFindsAndSummarizesABooking() {
        val booking = EditState.Booking(time, home, Setting.Set(stop))

        // A booking with no time or origin still counts as equivalent when the destination
        // matches, while an unset destination does not.
        assertTrue(RideStateMapper.areEquivalent(booking, EditState.Booking(null, null, Setting.Set(stop))))
        assertFalse(RideStateMapper.areEquivalent(booking, EditState.Booking(time, home, Setting.Unset)))
        assertEquals(time, RideStateMapper.findBookingTime(booking))
        assertEquals(stop, RideStateMapper.findDestination(booking))
        assertTrue(RideStateMapper.isSettled(booking))
        assertEquals(RenewVoucherUseCase.Input.User(time, home, stop), RideStateMapper.summarize(booking))

        val draft = RideStateMapper.newDraft(BookingDraft.Booking(time, home, stop))
        // The draft's id is read back from the result, so only the other fields are checked: empty
        // text, the draft message, false and null.
        assertEquals(BookingDraft(draft.id, BookingDraft.Booking(time, home, stop), Text.Empty, Text.fromResource(StringIds.bookingDraftMessage), false, null), draft)
    }

    @Test
    fun aTripWhoseOriginIsNoVariantGivesNoInput() {
        // A point origin is not a Variant, so no renewal input is built.
        assertNull(RideStateMapper.summarize(EditState.Trip(time, Setting.Set(home), Setting.Set(stop))))
    }
}
