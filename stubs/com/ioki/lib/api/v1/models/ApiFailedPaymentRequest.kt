// Stand-in for the backend API client's model of a request to pay a failed payment again (the
// client is not served).
package com.ioki.lib.api.v1.models

data class ApiFailedPaymentRequest(
    val rideRequestId: Int,
    val rideRequestTickets: List<*>,
    val paymentMethod: PaymentMethod,
    val setupIntentId: String?,
) {
    data class PaymentMethod(val details: ApiPaymentMethodResponse.Details, val id: String?)
}
