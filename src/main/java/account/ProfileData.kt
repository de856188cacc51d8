package account

/**
 * The payment profile users register under: which kinds of payment it offers and, for payments
 * through a provider, which provider and which of its methods.
 */
data class ProfileData(
    val paymentKinds: List<PaymentKind>,
    val type: Type,
    val stripeMethods: Set<StripeMethod>?,
    val logPayMethods: Set<LogPayMethod>?,
    val settings: Settings,
) {
    enum class Type { STRIPE, LOGPAY }

    data class Settings(val isEnabled: Boolean)
}

enum class PaymentKind { PSP_PROVIDED, POS_PAYMENT, CASH }

enum class StripeMethod { CARD, SEPA_DEBIT }

enum class LogPayMethod { CARD, SEPA_DEBIT, PAYPAL }
