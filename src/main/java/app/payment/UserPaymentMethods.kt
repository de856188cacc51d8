/*
 * Lists the user's payment methods from the backend and answers lookups on that list. Every member
 * calls load afresh.
 */
package app.payment

import api.ApiService
import billing.PaymentMethod
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import mappers.toPaymentMethod
import outcome.Outcome

/**
 * The user's stored payment methods, as the backend lists them; an unreachable backend lists none.
 */
class UserPaymentMethods(private val apiService: ApiService) : FlowSupplier, IdLookup, PaymentSourceRepository {

    /**
     * A cold flow that emits one list and completes, so each collector triggers its own load.
     */
    override fun invoke(): Flow<List<PaymentMethod>> = flow { emit(load()) }

    /**
     * Only Card and SepaDebit carry ids, so every other method never matches.
     */
    override suspend fun lookupId(id: String): PaymentMethod? = load().firstOrNull {
        (it is PaymentMethod.Card && it.id == id) || (it is PaymentMethod.SepaDebit && it.id == id)
    }

    override suspend fun fetchPaymentSource(source: PaymentSourceRepository.PaymentSource): PaymentMethod? =
        load().firstOrNull {
            // The first method of the requested kind wins, in the backend's order.
            when (source) {
                PaymentSourceRepository.PaymentSource.CreditCard -> it is PaymentMethod.Card
                PaymentSourceRepository.PaymentSource.Sepa -> it is PaymentMethod.SepaDebit
                PaymentSourceRepository.PaymentSource.Paypal -> it is PaymentMethod.Paypal
            }
        }

    /**
     * Entries that toPaymentMethod maps to null are dropped. A failure yields an empty list, so
     * callers cannot tell it apart from having no methods.
     */
    private suspend fun load(): List<PaymentMethod> = when (val result = apiService.getPaymentMethods()) {
        is Outcome.Success -> result.value.mapNotNull { it.toPaymentMethod() }
        is Outcome.Failure -> emptyList()
    }
}
