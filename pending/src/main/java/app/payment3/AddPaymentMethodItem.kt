package app.payment3

import registration.RegistrationEvent
import text.Text

/**
 * Holds the label, the icon as an Int and the click event for this entry.
 */
data class AddPaymentMethodItem(val textRes: Text, val iconRes: Int, val clickEvent: RegistrationEvent.ClickEvent)
