/*
 * Holds a display name and an optional PaymentMethod, which may be null.
 */
package app.payment3

import billing.PaymentMethod
import text.Text

data class SelectableItem(val name: Text, val paymentMethod: PaymentMethod?)
