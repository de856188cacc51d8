// Stand-in for the backend API client's model of a payment method (the client is not served).
package com.ioki.lib.api.v1.models

data class ApiPaymentMethodResponse(val id: String?, val details: Details) {
    data class Details(val paymentMethodType: String, val lastFour: String?)
}
