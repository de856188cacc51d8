package app.payment;

import Uh.u_2;

import billing.PaymentMethod;

import kotlin.jvm.functions.Function1;

public interface ConfirmableAction {
    /**
     * isConfirmable is a one-argument function supplied by the caller.
     */
    u_2 confirm(PaymentMethod paymentMethod, Function1 isConfirmable);
}
