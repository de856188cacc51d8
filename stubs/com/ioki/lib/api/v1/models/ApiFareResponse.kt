// Stand-in for the backend API client's model of a ride's fare (the client is not served).
package com.ioki.lib.api.v1.models

import money.Money

/** The fare of a ride: an operator's [label] in place of a price, or the [money] it costs; a PREDEFINED fare is prepaid. */
data class ApiFareResponse(
    val type: FareType,
    val money: Money? = null,
    val paymentMethod: ApiPaymentMethodResponse? = null,
    val label: String? = null,
) {
    enum class FareType { ESTIMATE, FINAL, PREDEFINED }
}
