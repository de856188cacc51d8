/*
 * Submits a code, a number and a payment method, yielding a PaymentResult.
 */
package app.payment;

import io.reactivex.rxjava3.core.Single;

import billing.PaymentMethod;

public interface RequestWithCode {
    Single<PaymentResult> requestWithCode(String code, int number, PaymentMethod paymentMethod);
}
