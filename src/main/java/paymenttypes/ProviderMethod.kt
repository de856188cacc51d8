package paymenttypes

/**
 * A payment method as Stripe offers it.
 */
enum class ProviderMethod {
    CARD,
    SEPA_DEBIT,
}
