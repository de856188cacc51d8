/*
 * Coroutine-style submission of a transaction for a product and vehicle, with quantity and payment
 * method.
 */
package app.payment;

import billing.PaymentMethod;

import kotlin.coroutines.Continuation;

public interface TransactionSubmitter {
    Object submitTransaction(String productId, String vehicleId, int quantity, PaymentMethod paymentMethod, Continuation continuation);
}
