package Uc

import app.main.R

object StringIds {
    val requiredMarker = R.string.registration_required_marker
    val cardLabel = R.string.registration_card
    val sepaDebitLabel = R.string.registration_sepa_debit
    val payPalLabel = R.string.registration_paypal
    val paymentSelectedMessage = R.string.registration_payment_selected
}
