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
}
