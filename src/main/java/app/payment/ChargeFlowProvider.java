package app.payment;

import io.reactivex.rxjava3.core.Single;

import billing.PaymentMethod;

public interface ChargeFlowProvider {
    /**
     * Returns one Single for the payment method type requested.
     */
    Single chargeFlow(PaymentMethod.PaymentMethodType type);
}
