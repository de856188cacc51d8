// Stand-in for the backend API client's model of a ticketing product (the client is not served).
package com.ioki.lib.api.v1.models

import java.time.Instant

data class ApiTicketingProductResponse(
    val productId: String,
    val name: String,
    val summary: String?,
    val categoryId: String?,
    val available: Boolean,
    val validFrom: Instant?,
    val validUntil: Instant?,
    val priceType: PriceType,
    val initialFare: Fare?,
    val options: List<ApiTicketingProductOption> = emptyList(),
    val ticketFieldsValues: List<ApiTicketingProductOption> = emptyList(),
) {
    enum class PriceType { EXACT, MIN, UNSUPPORTED }

    /** An amount in the minor unit of its ISO 4217 [currency]. */
    data class Fare(val value: Int, val currency: String)
}
