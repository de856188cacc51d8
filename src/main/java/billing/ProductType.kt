/*
 * Enumerates the kinds of purchasable items that billing tells apart.
 */
package billing

enum class ProductType {
    RIDE,
    TIP,
    SERVICE_CREDITS,
    PERSONAL_DISCOUNT,
    FAILED_PAYMENTS,
    TICKETING_PRODUCT,
}
