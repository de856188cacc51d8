/*
 * Converts between the app's PaymentMethod and the API's payment method response, with one type
 * string per method. The reverse mapping reads back the same strings. An unknown type string gives
 * null, and so does a card or SEPA debit response without an id.
 */
package mappers

import billing.PaymentMethod
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse

/** The payment method as the backend's API names it. */
fun PaymentMethod.toApiResponse(): ApiPaymentMethodResponse = when (this) {
    // Methods with no account of their own send a null id and null last four digits.
    PaymentMethod.Cash -> ApiPaymentMethodResponse(null, ApiPaymentMethodResponse.Details("cash", null))
    PaymentMethod.ServiceCredits -> ApiPaymentMethodResponse(null, ApiPaymentMethodResponse.Details("service_credits", null))
    // On the API side, in-vehicle payment is named pos_payment.
    PaymentMethod.InVehicle -> ApiPaymentMethodResponse(null, ApiPaymentMethodResponse.Details("pos_payment", null))
    is PaymentMethod.Card -> ApiPaymentMethodResponse(id, ApiPaymentMethodResponse.Details("card", lastFour))
    is PaymentMethod.SepaDebit -> ApiPaymentMethodResponse(id, ApiPaymentMethodResponse.Details("sepa_debit", lastFour))
    PaymentMethod.Paypal -> ApiPaymentMethodResponse(null, ApiPaymentMethodResponse.Details("paypal", null))
}

/** The payment method the backend's API names, or null for a type the app does not know. */
fun ApiPaymentMethodResponse.toPaymentMethod(): PaymentMethod? = when (details.paymentMethodType) {
    "cash" -> PaymentMethod.Cash
    "service_credits" -> PaymentMethod.ServiceCredits
    "pos_payment" -> PaymentMethod.InVehicle
    "card" -> id?.let { PaymentMethod.Card(it, details.lastFour) }
    "sepa_debit" -> id?.let { PaymentMethod.SepaDebit(it, details.lastFour) }
    "paypal" -> PaymentMethod.Paypal
    else -> null
}
