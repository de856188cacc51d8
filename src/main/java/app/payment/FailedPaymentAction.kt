package app.payment

import android.app.Activity
import billing.PaymentMethod
import stripe.StripeAdapter

/**
 * Pays a ride request's failed payment again with another payment method.
 */
interface FailedPaymentAction {

    suspend fun retryPayment(rideRequestId: Int, rideRequestTickets: List<*>, paymentMethod: PaymentMethod): Result

    sealed class Result {
        /** The backend recovered the payment; nothing is left to do. */
        object Recovery : Result()

        /** The payment must be confirmed on the device, from an activity the caller supplies. */
        class StartFlow(val start: (Activity) -> StripeAdapter.IntentStatus) : Result()

        object Ignored : Result()
    }
}
