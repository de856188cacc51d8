/*
 * Holds Android string resource ids for the registration steps: validation errors, field labels, a
 * no-payment message and section titles. Each value is an Int id from the app's R class, not the
 * text itself, so it still has to be resolved against resources where it is shown.
 */
package registration

import app.main.R

/**
 * These are plain vals, so they are read once, when the object is first accessed.
 */
object RegistrationStrings {
    val numberRequiredError = R.string.registration_number_required
    val numberInvalidError = R.string.registration_number_invalid
    val cardNumberLabel = R.string.registration_card_number
    val expiryDateLabel = R.string.registration_expiry_date
    val cvvLabel = R.string.registration_cvv
    val cardholderLabel = R.string.registration_cardholder
    val ibanLabel = R.string.registration_iban
    val numberLabel = R.string.registration_number
    val phoneVerifiedLabel = R.string.registration_phone_verified
    val emailVerifiedLabel = R.string.registration_email_verified
    val amountLabel = R.string.registration_amount
    val paymentMethodLabel = R.string.registration_payment_method
    val noPaymentSelectedMessage = R.string.registration_no_payment_selected
    val discountsTitle = R.string.registration_discounts_title
    val discountsSubtitle = R.string.registration_discounts_subtitle
    val analyticsTitle = R.string.registration_analytics_title
    val analyticsSubtitle = R.string.registration_analytics_subtitle
    val analyticsInfoLabel = R.string.registration_analytics_info
}
