package paymenttypes

/**
 * A payment method as LogPay offers it.
 */
enum class PaymentMethodKind {
    CARD,
    SEPA_DEBIT,
    PAYPAL,
}
