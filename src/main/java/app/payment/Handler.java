/*
 * Callback that receives a chosen payment method and returns nothing.
 */
package app.payment;

import billing.PaymentMethod;

public interface Handler {
    void handle(PaymentMethod paymentMethod);
}
