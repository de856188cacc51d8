package app.payment;

import Uh.u_2;

import billing.PaymentMethod;

public interface ItemRequest {
    /**
     * id and quantity are both int, so their order is not checked by types.
     */
    u_2 requestItem(int id, int quantity, PaymentMethod paymentMethod);
}
