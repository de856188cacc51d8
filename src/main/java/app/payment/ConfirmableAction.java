package app.payment;

import io.reactivex.rxjava3.core.Single;

import billing.PaymentMethod;

import kotlin.jvm.functions.Function1;

public interface ConfirmableAction {
    /**
     * purchase is a one-argument function supplied by the caller.
     */
    Single<PurchaseResult> confirm(PaymentMethod paymentMethod, Function1<String, Single<PurchaseResult>> purchase);
}
