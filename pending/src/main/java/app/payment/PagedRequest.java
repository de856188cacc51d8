package app.payment;

import Uh.u_2;

import billing.PaymentMethod;

import java.util.List;

public interface PagedRequest {
    /**
     * Cursor, limit and offset are all passed in the same call.
     */
    u_2 requestPage(PaymentMethod method, String cursor, List filters, int limit, int offset);
}
