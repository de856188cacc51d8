/*
 * Groups the LogPay account form's data with its enums for payment method kind and gender.
 */
package payments.accounts

/**
 * What the user enters to open a LogPay account.
 */
object AccountDetails {

    /**
     * paymentMethodType is the only nullable field, and the birth date and address parts are kept
     * as plain strings.
     */
    data class Details(
        val email: String,
        val gender: Gender,
        val firstName: String,
        val lastName: String,
        val birthDate: String,
        val street: String,
        val houseNumber: String,
        val postalCode: String,
        val city: String,
        val country: String,
        val paymentMethodType: MethodKind?,
    )

    enum class MethodKind {
        CARD,
        SEPA_DEBIT,
        PAYPAL,
    }

    enum class Gender {
        MALE,
        FEMALE,
        DIVERSE,
    }
}
