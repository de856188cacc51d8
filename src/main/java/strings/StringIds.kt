/*
 * Gathers string resource ids under short names, grouped by use: payment discounts, rides and
 * subscription, and registration. Each value is an Int id that is resolved later against a
 * Context.
 */
package strings

import app.main.R

object StringIds {
    val discountTimeTitle = R.string.payment_discount_time_title
    val discountValidUntil = R.string.payment_discount_valid_until
    val discountUsageTitle = R.string.payment_discount_usage_title
    val discountUsageAndTimeTitle = R.string.payment_discount_usage_and_time_title
    val discountFixedPerRide = R.string.payment_discount_fixed_per_ride
    val discountFixedPerPassenger = R.string.payment_discount_fixed_per_passenger
    val discountRelative = R.string.payment_discount_relative
    val discountAbsolute = R.string.payment_discount_absolute
    // rides and subscription
    val connectionError = R.string.rides_connection_error
    val unknownError = R.string.rides_unknown_error
    val BOOKING_ID = R.string.ride_details_booking_id
    val COUNT = R.string.ride_details_count
    val ESTIMATE = R.string.ride_details_estimate
    /**
     * These are plain Int ids, so they can be passed to Text.fromResource along with format
     * arguments.
     */
    val genericErrorMessage = R.string.generic_error_text
    // registration
    val requiredMarker = R.string.registration_required_marker
    val cardLabel = R.string.registration_card
    val sepaDebitLabel = R.string.registration_sepa_debit
    val payPalLabel = R.string.registration_paypal
    val paymentSelectedMessage = R.string.registration_payment_selected
}
