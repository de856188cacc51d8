package app.payment;

import io.reactivex.rxjava3.core.Single;

import billing.PaymentMethod;

import java.util.List;

import rideoptions.PassengerSelection;

public interface PagedRequest {
    /**
     * Cursor, limit and offset are all passed in the same call.
     */
    Single<PurchaseResult> requestPage(PaymentMethod method, String cursor, List<PassengerSelection> filters, int limit, int offset);
}
