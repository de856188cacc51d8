/*
 * Requests an item by id and quantity, paid with a payment method.
 */
package app.payment;

import io.reactivex.rxjava3.core.Single;

import billing.PaymentMethod;

public interface ItemRequest {
    Single requestItem(int id, int quantity, PaymentMethod paymentMethod);
}
