package app.payment;

import io.reactivex.rxjava3.core.Single;

import billing.PaymentMethod;

import java.util.List;

import rideoptions.PassengerSelection;

public interface PagedRequest {
    /**
     * Books the ride for the passengers with the payment method; page and page size are passed along.
     */
    Single<PurchaseResult> requestPage(PaymentMethod paymentMethod, String rideId, List<PassengerSelection> passengerSelections, int page, int pageSize);
}
