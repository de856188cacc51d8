package app.payment

import Ii.f0_2
import Qi.c_2
import Qi.r_2
import Uh.u_2
import api.ApiService
import com.ioki.lib.api.v1.models.ApiFailedPaymentRequest
import com.ioki.lib.api.v1.models.ApiFailedPaymentResponse
import mappers.toApiResponse
import outcome.Outcome
import paymentmethods.PaymentMethod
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

    /**
     * Confirms the payment method first; the failed-payment request is sent only from the
     * callback, once a setup intent id is available.
     */
    override suspend fun retryPayment(
        rideRequestId: Int,
        rideRequestTickets: List<*>,
        paymentMethod: PaymentMethod,
    ): FailedPaymentAction.Result {
        val confirmation = purchaseAction.confirm(
            paymentMethod = paymentMethod,
        ) { setupIntentId ->
            startPaymentFlow(
                rideRequestId = rideRequestId,
                rideRequestTickets = rideRequestTickets,
                paymentMethod = paymentMethod,
                setupIntentId = setupIntentId,
            )
        }
        val confirmResult = c_2.b(confirmation)

        // Only a successful confirmation moves on; Empty and Other both end as Ignored.
        return when (confirmResult) {
            is ConfirmResult.Success -> {
                when (val response = confirmResult.value) {
                    is ApiFailedPaymentResponse.PaymentRecovery -> {
                        // A recovery needs no Stripe step on the device.
                        FailedPaymentAction.Result.Recovery
                    }

                    is ApiFailedPaymentResponse.StripeIntent -> {
                        // Stripe is initialised before an intent confirmation is offered; if
                        // initialisation fails, the attempt is Ignored rather than reported as an
                        // error.
                        when (stripeInitAction.execute()) {
                            is Outcome.Success -> {
                                // Confirmation waits until the caller supplies an activity; the
                                // client secret and account id from the response are captured
                                // here.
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

            ConfirmResult.Empty,
            is ConfirmResult.Other,
            -> FailedPaymentAction.Result.Ignored
        }
    }

    private fun startPaymentFlow(
        rideRequestId: Int,
        rideRequestTickets: List<*>,
        paymentMethod: PaymentMethod,
        setupIntentId: String,
    ): u_2<ConfirmResult<ApiFailedPaymentResponse>> {
        val request = buildRequest(
            rideRequestId = rideRequestId,
            rideRequestTickets = rideRequestTickets,
            paymentMethod = paymentMethod,
            setupIntentId = setupIntentId,
        )
        return r_2.b(f0_2.d()) {
            iokiService.sendFailedPayment(request).toConfirmResult()
        }
    }

    private fun buildRequest(
        rideRequestId: Int,
        rideRequestTickets: List<*>,
        paymentMethod: PaymentMethod,
        setupIntentId: String,
    ): ApiFailedPaymentRequest {
        // The request carries the method's API details and id, not the app-side PaymentMethod.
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
