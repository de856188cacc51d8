/*
 * Nests each registration step's data under Step. Details, Payments and Permissions all implement
 * the sealed interface Base, so a when over Base can cover every step.
 */
package registration

import billing.PaymentMethod
import billing.PaymentMethod.PaymentMethodType

/**
 * What each registration step holds: the user's entries and what the backend allows.
 */
object RegistrationForm {
    object Step {
        sealed interface Base

        /**
         * phoneVerified and emailVerified are nullable, which gives each three states; amount is
         * nullable, while amountAllowed is not.
         */
        data class Details(
            val cardholder: String,
            val iban: String,
            val number: String,
            val isRequired: Boolean,
            val isInvalid: Boolean,
            val phoneVerified: Boolean?,
            val emailVerified: Boolean?,
            val amount: Double?,
            val amountAllowed: Boolean,
            val cardNumber: String,
            val expiryDate: String,
            val cvv: String,
            val isSelected: Boolean,
            val isAtLeastOnePaymentMethod: Boolean,
        ) : Base

        data class Payments(
            val paymentTypes: List<PaymentMethodType>,
            val methods: List<PaymentMethod>,
            val selected: PaymentMethod?,
        ) : Base

        /**
         * analyticsText is the only nullable field, and isComplete is stored rather than computed
         * from the two checks.
         */
        data class Permissions(
            val discountsChecked: Boolean,
            val analyticsChecked: Boolean,
            val analyticsText: String?,
            val isComplete: Boolean,
        ) : Base
    }
}
