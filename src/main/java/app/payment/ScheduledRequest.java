/*
 * Requests by key with a payment method for a given instant, returning a Single.
 */
package app.payment;

import io.reactivex.rxjava3.core.Single;

import billing.PaymentMethod;

import java.time.Instant;

public interface ScheduledRequest {
    Single requestScheduled(String key, PaymentMethod paymentMethod, Instant instant);
}
