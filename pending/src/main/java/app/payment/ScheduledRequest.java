package app.payment;

import Uh.u_2;

import billing.PaymentMethod;

import java.time.Instant;

public interface ScheduledRequest {
    /**
     * The Instant marks a point in time independent of any time zone.
     */
    u_2 requestScheduled(String key, PaymentMethod paymentMethod, Instant instant);
}
