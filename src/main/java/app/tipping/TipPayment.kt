package app.tipping

import api.ApiService
import app.payment.PaymentResult
import app.payment.RequestWithCode
import billing.PaymentMethod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import outcome.Outcome
import results.ResultHandler

/** Pays a tip through the backend: the code is the ride's id, the number the tip's amount. */
class TipPayment(private val apiService: ApiService) : RequestWithCode {
    override fun requestWithCode(code: String, number: Int, paymentMethod: PaymentMethod) = rxSingle(Dispatchers.Unconfined) {
        when (val outcome = apiService.sendTip(code, number, paymentMethod)) {
            is Outcome.Success -> PaymentResult.Completed
            is Outcome.Failure -> PaymentResult.Failed(ResultHandler.getErrorText(outcome.error))
        }
    }
}
