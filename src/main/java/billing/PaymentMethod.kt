package billing

/**
 * A payment method of the user's, as the app's billing knows it.
 */
sealed class PaymentMethod {

    object Cash : PaymentMethod()

    object ServiceCredits : PaymentMethod()

    object InVehicle : PaymentMethod()

    /** A card stored with the payment provider under [id]. */
    data class Card(val id: String, val lastFour: String?) : PaymentMethod()

    /** A SEPA direct debit mandate stored with the payment provider under [id]. */
    data class SepaDebit(val id: String, val lastFour: String?) : PaymentMethod()

    object Paypal : PaymentMethod()

    enum class PaymentMethodType {
        CASH,
        SERVICE_CREDITS,
        IN_VEHICLE,
        CARD,
        SEPA_DEBIT,
        PAYPAL,
    }

    /** A payment session of a method, whose text checkout's PaymentFacade gives. */
    interface Session
}
