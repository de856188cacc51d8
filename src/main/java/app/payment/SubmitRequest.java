/*
 * Coroutine-style submission of a product id and quantity paid with a payment method.
 */
package app.payment;

import billing.PaymentMethod;

import kotlin.coroutines.Continuation;

public interface SubmitRequest {
    Object submit(String productId, int quantity, PaymentMethod paymentMethod, Continuation continuation);
}
