package app.payment

import android.content.Context
import api.ApiError
import api.ApiService
import com.braintreepayments.api.BraintreeClient
import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.HttpClientException
import errors.ActionError
import java.io.IOException
import outcome.Outcome

/**
 * The program's PayPal session: the backend hands out the PayPal client token, with which the
 * Braintree SDK collects the device's secure element.
 */
class PaypalBrowserFlow(private val context: Context, private val apiService: ApiService) : SessionRefresher {

    override suspend fun refreshSession(): Outcome<String, ActionError> =
        when (val token = apiService.getPaypalClientToken()) {
            is Outcome.Failure -> Outcome.Failure(
                when (val error = token.error) {
                    is ApiError.NetworkError -> ActionError.Connectivity
                    is ApiError.HttpError -> ActionError.Failure(error.body?.message)
                    is ApiError.UnexpectedError -> ActionError.Unexpected
                },
            )
            is Outcome.Success -> try {
                Outcome.Success(collectSecureElement(BraintreeClient(context, token.value), context))
            } catch (e: Exception) {
                // The SDK's own errors are IOExceptions too; only a failed connection is offline.
                val offline = generateSequence<Throwable>(e) { it.cause }
                    .any { it is HttpClientException || it is IOException && it !is BraintreeException }
                Outcome.Failure(if (offline) ActionError.Connectivity else ActionError.Failure(e.message))
            }
        }
}
