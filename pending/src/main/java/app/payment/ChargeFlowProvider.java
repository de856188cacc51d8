package app.payment;

import Uh.u_2;

import billing.PaymentMethod;

public interface ChargeFlowProvider {
    /**
     * Returns one u_2 for the payment method type requested.
     */
    u_2 chargeFlow(PaymentMethod.PaymentMethodType type);
}
