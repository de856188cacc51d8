package money

/**
 * An amount of money in the minor unit of its ISO 4217 [currency], e.g. 1250 EUR for 12.50 €.
 */
data class Money(val amount: Int, val currency: String)
