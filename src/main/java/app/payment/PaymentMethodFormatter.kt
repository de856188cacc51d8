package app.payment

import app.main.R
import billing.PaymentMethod
import text.Text

/**
 * The program's [DisplayModeRenderer]: a payment method's title, and in DETAILED mode also the
 * last four digits of a card or account when known, e.g. "Credit card •••• 4242".
 */
class PaymentMethodFormatter : DisplayModeRenderer {

    override fun render(method: PaymentMethod, mode: DisplayModeRenderer.DisplayMode): Text {
        val title = Text.fromResource(
            when (method) {
                PaymentMethod.Cash -> R.string.payment_method_cash
                PaymentMethod.ServiceCredits -> R.string.payment_method_service_credits
                PaymentMethod.InVehicle -> R.string.payment_method_in_vehicle
                is PaymentMethod.Card -> R.string.payment_method_card
                is PaymentMethod.SepaDebit -> R.string.payment_method_sepa_debit
                PaymentMethod.Paypal -> R.string.payment_method_paypal
            },
        )
        val lastFour = when (method) {
            is PaymentMethod.Card -> method.lastFour
            is PaymentMethod.SepaDebit -> method.lastFour
            else -> null
        }
        return if (mode == DisplayModeRenderer.DisplayMode.DETAILED && lastFour != null) {
            Text.fromResource(R.string.payment_method_detailed, title, lastFour)
        } else {
            title
        }
    }
}
