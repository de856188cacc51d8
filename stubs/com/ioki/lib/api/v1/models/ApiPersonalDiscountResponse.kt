// Stand-in for the backend API client's model of a personal discount (the client is not served).
package com.ioki.lib.api.v1.models

import java.time.Instant
import money.Money

data class ApiPersonalDiscountResponse(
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
