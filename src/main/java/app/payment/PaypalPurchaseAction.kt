/*
 * Wraps a purchase so that a PayPal payment first obtains a secure element from a session refresh
 * and passes it into the purchase, while other payment methods purchase with null. The PayPal path
 * bridges a coroutine into the returned Rx Single, and any error escaping either path is logged
 * and turned into a generic failure.
 */
package app.payment

import billing.PaymentMethod
import errors.ActionError
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle
import logging.LogLevel
import logging.Logger
import outcome.Outcome

class PaypalPurchaseAction(private val getPaypalSecureElementAction: SessionRefresher) : ConfirmableAction {

    override fun confirm(paymentMethod: PaymentMethod, purchase: (String?) -> Single<PurchaseResult>): Single<PurchaseResult> {
        // Unconfined starts the coroutine on the subscribing thread without dispatching.
        return when (paymentMethod) {
            is PaymentMethod.Paypal -> rxSingle(Dispatchers.Unconfined) { performPurchase(purchase) }
            else -> purchase(null)
        }.onErrorReturn(::handlePurchaseError)
    }

    private fun handlePurchaseError(throwable: Throwable): PurchaseResult {
        if (Logger.isLoggable(LogLevel.ERROR)) {
            Logger.error(this, "Failed to perform purchase", throwable)
        }
        return PurchaseResult.Failure(null, emptyList())
    }

    // The collected secure element is handed to the purchase, whose result is awaited
    private suspend fun performPurchase(purchase: (String?) -> Single<PurchaseResult>): PurchaseResult {
        // A failed refresh skips the purchase entirely; a successful one wraps whatever
        // PurchaseResult the purchase returns, including its own failures, which then pass through
        // unchanged.
        return when (val sessionResult = getPaypalSecureElementAction.refreshSession()) {
            is Outcome.Failure -> sessionResult
            is Outcome.Success -> Outcome.Success(purchase(sessionResult.value).await())
        }.let { result ->
            when (result) {
                is Outcome.Failure -> {
                    when (val error = result.error) {
                        // Connectivity maps to ConnectionError; the other two error kinds become a
                        // Failure carrying the error's message and an empty detail list.
                        ActionError.Connectivity -> {
                            if (Logger.isLoggable(LogLevel.WARN)) {
                                Logger.warn(error, "Failed to perform PayPal purchase. Connectivity error", null)
                            }
                            PurchaseResult.ConnectionError
                        }
                        is ActionError.Failure, ActionError.Unexpected -> {
                            if (Logger.isLoggable(LogLevel.ERROR)) {
                                Logger.error(error, "Failed to perform PayPal purchase", null)
                            }
                            PurchaseResult.Failure(error.message, emptyList())
                        }
                    }
                }
                is Outcome.Success -> {
                    result.value
                }
            }
        }
    }
}
