// Stands in for the backend API client's fare info of a ride, which is not served: what a ride's
// fare shows, as the client derives it from the ride.
package com.ioki.lib.api.v1.models

sealed class FareInfo {
    object None : FareInfo()
    data class Message(val text: String) : FareInfo()
    object Predefined : FareInfo()
    data class Amount(val amount: Int, val currency: String, val type: ApiFareResponse.FareType) : FareInfo()
    data class AmountWithPaymentMethod(
        val amount: Int,
        val currency: String,
        val type: ApiFareResponse.FareType,
        val paymentMethod: ApiPaymentMethodResponse,
    ) : FareInfo()
}

/** The ride's fare: none, the operator's message, a predefined (prepaid) fare, or the amount and how it is paid. */
fun ApiRideResponse.toPayment(): FareInfo {
    val fare = fare ?: return FareInfo.None
    fare.label?.let { return FareInfo.Message(it) }
    if (fare.type == ApiFareResponse.FareType.PREDEFINED) return FareInfo.Predefined
    val money = fare.money ?: return FareInfo.None
    return fare.paymentMethod?.let { FareInfo.AmountWithPaymentMethod(money.amount, money.currency, fare.type, it) }
        ?: FareInfo.Amount(money.amount, money.currency, fare.type)
}
