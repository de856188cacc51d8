package billing

/**
 * A payment method of the user's, as the app's billing knows it.
 */
sealed class PaymentMethod {

    object Paypal : PaymentMethod()

    enum class PaymentMethodType {
        CASH,
        SERVICE_CREDITS,
        IN_VEHICLE,
        CARD,
        SEPA_DEBIT,
        PAYPAL,
    }
}
