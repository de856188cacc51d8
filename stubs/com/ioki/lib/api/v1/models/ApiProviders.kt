// Stands in for the backend API models' provider helpers, which are not served.
@file:JvmName("ApiProviders")

package com.ioki.lib.api.v1.models

import paymenttypes.SourceType

/** The source types the provider accepts for any of its products. */
val ApiProvider.paymentMethodTypes: Set<SourceType>
    get() = ridePaymentMethodTypes + tipPaymentMethodTypes + serviceCreditsPaymentMethodTypes +
        personalDiscountPaymentMethodTypes + ticketingProductPaymentMethodTypes
