/*
 * Holds a label, an icon number and the PaymentOption one row adds.
 */
package app.payment3

import registration.RegistrationFields.PaymentOption
import text.Text

data class AddPaymentMethodItem(val label: Text, val icon: Int, val option: PaymentOption)
