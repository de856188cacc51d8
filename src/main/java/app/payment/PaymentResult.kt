package app.payment

import text.Text

/** How a payment ended: completed, cancelled, or failed with the text to show, if there is one. */
sealed class PaymentResult {
    data object Completed : PaymentResult()

    data object Cancelled : PaymentResult()

    data class Failed(val text: Text?) : PaymentResult()
}
