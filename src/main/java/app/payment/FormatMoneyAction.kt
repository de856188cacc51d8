package app.payment

import app.main.R
import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import money.Money
import text.Text

/**
 * Formats money for the device's locale, e.g. 1250 EUR as "€12.50" in English (US), and marks it
 * as an estimate when asked.
 */
class FormatMoneyAction {

    operator fun invoke(money: Money, isEstimate: Boolean = false): Text = format(money, isEstimate)

    fun format(money: Money, isEstimate: Boolean = false): Text {
        val currency = Currency.getInstance(money.currency)
        val digits = currency.defaultFractionDigits.coerceAtLeast(0)
        val formatter = NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
            this.currency = currency
            minimumFractionDigits = digits
            maximumFractionDigits = digits
        }
        val text = Text.fromString(formatter.format(BigDecimal.valueOf(money.amount.toLong(), digits)))
        return if (isEstimate) Text.fromResource(R.string.payment_money_estimate, text) else text
    }
}
