/*
 * Holds the drawable ids of the registration icons for bank and PayPal.
 */
package ic

import app.main.R

object PaymentIcons {
    val Bank = R.drawable.registration_icon_bank
    val PayPal = R.drawable.registration_icon_paypal
}
