package app.payment

import api.ApiError
import api.ApiService
import app.payments.PaymentMenuItem
import app.result.Result
import mappers.toPaymentMethod
import money.Money
import outcome.Outcome
import results.ResultHandler
import strings.StringIds
import text.Text

/** Loads the payments menu from the backend: the account's balance and the rider's payment methods. */
class GetPaymentMenuItemsAction(private val apiService: ApiService) {

    data class Menu(val balance: Money?, val items: List<PaymentMenuItem>)

    /** Why the menu could not be loaded: the backend's message, else the generic error. */
    data class Failure(val reason: Text)

    suspend fun execute(): Result<Menu, Failure> {
        val methods = when (val outcome = apiService.getPaymentMethods()) {
            is Outcome.Success -> outcome.value.mapNotNull { it.toPaymentMethod() }.map(::PaymentMenuItem)
            is Outcome.Failure -> return Result.ResultError(failure(outcome.error))
        }
        return when (val outcome = apiService.getBalance()) {
            is Outcome.Success -> Result.ResultSuccess(Menu(outcome.value, methods))
            is Outcome.Failure -> Result.ResultError(failure(outcome.error))
        }
    }

    private fun failure(error: ApiError) =
        Failure(ResultHandler.getErrorText(error) ?: Text.fromResource(StringIds.genericErrorMessage))
}
