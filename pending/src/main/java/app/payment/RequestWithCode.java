package app.payment;

import Uh.u_2;

import billing.PaymentMethod;

public interface RequestWithCode {
    /**
     * Takes a code string and a number along with the chosen payment method.
     */
    u_2 requestWithCode(String code, int number, PaymentMethod paymentMethod);
}
