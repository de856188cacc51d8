// Stands in for the backend API models' fare helpers, which are not served.
@file:JvmName("FareSummaries")

package com.ioki.lib.api.v1.models

/** What a ride's price shows: nothing, the operator's text, a price to come, an estimate or the charged fare. */
sealed class FareSummary {
    object None : FareSummary()
    data class Label(val value: String) : FareSummary()
    object Unavailable : FareSummary()
    data class Estimate(val amount: Int, val currency: String, val fareType: ApiFareResponse.FareType) : FareSummary()
    data class Final(
        val paymentMethod: ApiPaymentMethodResponse,
        val amount: Int,
        val currency: String,
        val fareType: ApiFareResponse.FareType,
    ) : FareSummary()
}

/** A final fare with its payment method is charged; any other amount is an estimate. */
fun ApiRideResponse.fareSummary(): FareSummary {
    val fare = fare ?: return FareSummary.None
    fare.label?.let { return FareSummary.Label(it) }
    val money = fare.money ?: return FareSummary.Unavailable
    return if (fare.type == ApiFareResponse.FareType.FINAL && fare.paymentMethod != null) {
        FareSummary.Final(fare.paymentMethod, money.amount, money.currency, fare.type)
    } else {
        FareSummary.Estimate(money.amount, money.currency, fare.type)
    }
}
