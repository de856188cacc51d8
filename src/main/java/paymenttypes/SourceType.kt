package paymenttypes

/**
 * The kind of payment source a provider accepts for a product.
 */
enum class SourceType {
    CASH,
    LOGPAY,
    STRIPE,
    PSP_PROVIDED,
    PUBLIC_TRANSPORT_TICKET,
    SERVICE_CREDITS,
    POS_PAYMENT,
    UNSUPPORTED,
}
