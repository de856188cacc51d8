/*
 * Declares a suspending fetch of one payment source's payment method, which may be null.
 */
package app.payment

import billing.PaymentMethod

interface PaymentSourceRepository {
    suspend fun fetchPaymentSource(source: PaymentSource): PaymentMethod?

    enum class PaymentSource {
        CreditCard,
        Sepa,
        Paypal,
    }
}
