package app.payment

import billing.PaymentMethod

interface IdLookup {
    /**
     * Suspending lookup by id; the result is the payment method with that id, if any.
     */
    suspend fun lookupId(id: String): PaymentMethod?
}
