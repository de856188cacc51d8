/*
 * Retries a failed ride payment. First, purchaseAction confirms the chosen payment method and,
 * through the callback it receives, triggers sendFailedPayment with a setup intent id that may be
 * null. retryPayment then suspends until that confirmation delivers its PurchaseResult, and the
 * API answer picks the next step. A PaymentRecovery answer ends as Recovery. A StripeIntent answer
 * first needs stripeInitAction to succeed and then yields a flow that confirms the intent in an
 * activity. Every other path ends as Ignored.
 */
package app.payment

import api.ApiService
import billing.PaymentMethod
import com.ioki.lib.api.v1.models.ApiFailedPaymentRequest
import com.ioki.lib.api.v1.models.ApiFailedPaymentResponse
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.await
import kotlinx.coroutines.rx3.rxSingle
import mappers.toApiResponse
import outcome.Outcome
import stripe.StripeAdapter
import stripe.StripeInitAction

/**
 * Handles a failed payment attempt.
 * Confirms the payment method, sends the failed-payment request to the API
 * and returns a [FailedPaymentAction.Result] describing the next step.
 */
class FailedPaymentHandler(
    private val iokiService: ApiService,
    private val stripeAdapter: StripeAdapter,
    private val stripeInitAction: StripeInitAction,
    private val purchaseAction: ConfirmableAction,
) : FailedPaymentAction {

    override suspend fun retryPayment(
        rideRequestId: Int,
        rideRequestTickets: List<*>,
        paymentMethod: PaymentMethod,
    ): FailedPaymentAction.Result {
        // The callback is where the API request is sent. It returns a Single, so the request goes
        // out only when that Single is subscribed.
        val confirmation = purchaseAction.confirm(
            paymentMethod,
        ) { setupIntentId ->
            sendFailedPayment(
                rideRequestId = rideRequestId,
                rideRequestTickets = rideRequestTickets,
                paymentMethod = paymentMethod,
                setupIntentId = setupIntentId,
            )
        }
        val confirmResult = confirmation.await()

        // Only a successful confirmation moves on; ConnectionError and Failure both end as Ignored.
        return when (confirmResult) {
            is PurchaseResult.Success -> {
                // The Success value is cast to ApiFailedPaymentResponse; a value of any other type
                // throws ClassCastException.
                when (val response = confirmResult.value as ApiFailedPaymentResponse) {
                    is ApiFailedPaymentResponse.PaymentRecovery -> {
                        FailedPaymentAction.Result.Recovery
                    }

                    is ApiFailedPaymentResponse.StripeIntent -> {
                        // Stripe has to be initialized before the intent can be confirmed. A
                        // failed init turns an otherwise valid intent into Ignored.
                        when (stripeInitAction.execute()) {
                            is Outcome.Success -> {
                                // The returned flow captures clientSecret and accountId and runs
                                // only when the caller supplies an activity.
                                FailedPaymentAction.Result.StartFlow { activity ->
                                    stripeAdapter.confirmIntent(
                                        activity,
                                        response.clientSecret,
                                        response.accountId,
                                    )
                                }
                            }

                            is Outcome.Failure -> {
                                FailedPaymentAction.Result.Ignored
                            }
                        }
                    }
                }
            }

            PurchaseResult.ConnectionError,
            is PurchaseResult.Failure,
            -> FailedPaymentAction.Result.Ignored
        }
    }

    private fun sendFailedPayment(
        rideRequestId: Int,
        rideRequestTickets: List<*>,
        paymentMethod: PaymentMethod,
        setupIntentId: String?,
    ): Single<PurchaseResult> {
        val request = buildRequest(
            rideRequestId = rideRequestId,
            rideRequestTickets = rideRequestTickets,
            paymentMethod = paymentMethod,
            setupIntentId = setupIntentId,
        )
        // The request is built at once on the caller's thread, but rxSingle runs the API call only
        // on subscription. Unconfined starts it on the subscribing thread without switching
        // dispatcher.
        return rxSingle(Dispatchers.Unconfined) {
            iokiService.sendFailedPayment(request).toPurchaseResult()
        }
    }

    private fun buildRequest(
        rideRequestId: Int,
        rideRequestTickets: List<*>,
        paymentMethod: PaymentMethod,
        setupIntentId: String?,
    ): ApiFailedPaymentRequest {
        // Only details and id of the mapped payment method are copied into the request.
        val apiPaymentMethod = paymentMethod.toApiResponse()
        return ApiFailedPaymentRequest(
            rideRequestId,
            rideRequestTickets,
            ApiFailedPaymentRequest.PaymentMethod(
                apiPaymentMethod.details,
                apiPaymentMethod.id,
            ),
            setupIntentId,
        )
    }
}
