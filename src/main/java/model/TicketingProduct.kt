package model

import java.time.Instant
import money.Money

/**
 * A ticketing product the shop offers, with the options asked for when buying ([purchase]) and
 * when using the ticket ([redemption]); [priceType] says whether [initialFare] is the price or
 * the least it costs, and is null when the backend's kind is not known.
 */
data class TicketingProduct(
    val name: String,
    val summary: String?,
    val categoryId: String?,
    val productId: String,
    val available: Boolean,
    val validFrom: Instant?,
    val validUntil: Instant?,
    val priceType: PriceType?,
    val initialFare: Money?,
    val purchase: List<ProductOption>,
    val redemption: List<ProductOption>,
) {
    enum class PriceType { EXACT, MIN }
}
