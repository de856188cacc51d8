// Stands in for the backend API's provider model, which is not served: a plain model with the
// members the app reads.
package com.ioki.lib.api.v1.models

import paymenttypes.PaymentMethodKind
import paymenttypes.ProviderMethod
import paymenttypes.SourceType

data class ApiProvider(
    val paymentProvider: PaymentProvider?,
    val features: Features,
    val logPayPaymentMethodTypes: Set<PaymentMethodKind>?,
    val stripePaymentMethodTypes: Set<ProviderMethod>?,
    val ridePaymentMethodTypes: Set<SourceType>,
    val tipPaymentMethodTypes: Set<SourceType>,
    val serviceCreditsPaymentMethodTypes: Set<SourceType>,
    val personalDiscountPaymentMethodTypes: Set<SourceType>,
    val ticketingProductPaymentMethodTypes: Set<SourceType>,
) {
    enum class PaymentProvider {
        LOGPAY,
        STRIPE,
    }

    data class Features(val isServiceCreditsEnabled: Boolean)
}
