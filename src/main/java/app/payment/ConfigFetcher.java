/*
 * Coroutine-style fetch of configuration for an id and a payment method.
 */
package app.payment;

import billing.PaymentMethod;

import kotlin.coroutines.Continuation;

public interface ConfigFetcher {
    Object fetchConfig(String id, PaymentMethod paymentMethod, Continuation continuation);
}
