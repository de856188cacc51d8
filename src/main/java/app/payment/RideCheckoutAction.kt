/*
 * Requests one page of a ride purchase, letting the confirm step of a ConfirmableAction decide the
 * nonce when a payment method is given. Without a payment method the purchase runs directly with a
 * null nonce; both paths convert the service's response with toPurchaseResult.
 */
package app.payment

import billing.PaymentMethod
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import ride.CurrentRideService
import rideoptions.PassengerSelection

class RideCheckoutAction(
    private val purchaseAction: ConfirmableAction,
    private val currentRideService: CurrentRideService
) : PagedRequest {

    override fun requestPage(
        paymentMethod: PaymentMethod?,
        rideId: String,
        passengerSelections: List<PassengerSelection>,
        page: Int,
        pageSize: Int
    ): Single<PurchaseResult> {
        return paymentMethod?.let { pm ->
            purchaseAction.confirm(pm) { nonce ->
                launchCheckout(rideId, passengerSelections, page, pageSize, nonce)
            }
        } ?: rxSingle(Dispatchers.Unconfined) {
            currentRideService.purchase(rideId, passengerSelections, page, pageSize, null, true).toPurchaseResult()
        }
    }

    /**
     * Deferred: the purchase runs only when the returned Single is subscribed, which confirm
     * controls.
     */
    private fun launchCheckout(rideId: String, passengerSelections: List<PassengerSelection>, page: Int, pageSize: Int, nonce: String?): Single<PurchaseResult> =
        rxSingle(Dispatchers.Unconfined) { currentRideService.purchase(rideId, passengerSelections, page, pageSize, nonce, true).toPurchaseResult() }
}
