package discounts

import java.time.Instant
import money.Money

/**
 * A discount the user holds: how long it is valid ([validityType]) and what it takes off
 * ([valueType]).
 */
data class Discount(
    val name: String,
    val source: Source,
    val validityType: ValidityType,
    val valueType: ValueType,
    val validUntil: Instant? = null,
    val usages: Int? = null,
    val maximumUsages: Int? = null,
    val fixedPerRideValue: Money? = null,
    val fixedPerPassengerValue: Money? = null,
    val relativeValue: Double? = null,
    val absoluteValue: Money? = null,
) {
    enum class Source { PURCHASED, REFERRAL, OPERATOR_ASSIGNED, UNSUPPORTED }

    enum class ValidityType { USAGE, TIME, USAGE_AND_TIME, UNSUPPORTED }

    enum class ValueType { FIXED_PER_RIDE, FIXED_PER_PASSENGER, RELATIVE, ABSOLUTE, UNSUPPORTED }
}
