/*
 * Holds the string ids of the ride-status paid text, for punch-card fares and for fares paid with
 * a payment method.
 */
package fare

import app.main.R

object FareStrings {
    val predefinedFare = R.string.rides_status_punch_card_paid
    val fareWithPaymentMethod = R.string.rides_status_paid
}
