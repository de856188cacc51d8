// Stand-in for the backend API client's model of the answer to a failed-payment request (the
// client is not served).
package com.ioki.lib.api.v1.models

sealed class ApiFailedPaymentResponse {
    /** The backend charged the payment method; the payment is recovered. */
    object PaymentRecovery : ApiFailedPaymentResponse()

    /** The charge needs the user's confirmation of a Stripe payment intent on the device. */
    data class StripeIntent(val clientSecret: String, val accountId: String?) : ApiFailedPaymentResponse()
}
