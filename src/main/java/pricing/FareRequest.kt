package pricing

import billing.PaymentMethod

/** An amount to pay, in the minor unit of the ride's currency, with the payment method it is paid by. */
data class FareRequest(val amount: Int, val paymentMethod: PaymentMethod)
