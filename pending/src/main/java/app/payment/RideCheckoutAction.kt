package app.payment

import Ii.f0_2
import Qi.r_2
import Uh.u_2
import paymentmethod.PaymentMethod
import ride.CurrentRideService

/**
 * Purchases with a payment method go through purchaseAction.confirm. Those without one skip it
 * entirely.
 */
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
    ): u_2<PurchaseResult> {
        return paymentMethod?.let { pm ->
            purchaseAction.confirm(pm) { nonce ->
                launchCheckout(rideId, passengerSelections, page, pageSize, nonce)
            }
        } ?: r_2.b(f0_2.d()) {
            // With no payment method the nonce is null. page, pageSize and the trailing true match
            // the confirmed path.
            val purchaseAndInsertJob = currentRideService.purchase(rideId, passengerSelections, page, pageSize, null, true).toPurchaseResult()
            purchaseAndInsertJob
        }
    }

    private fun launchCheckout(rideId: String, passengerSelections: List<PassengerSelection>, page: Int, pageSize: Int, nonce: String?): u_2<PurchaseResult> =
        r_2.b(f0_2.d()) { currentRideService.purchase(rideId, passengerSelections, page, pageSize, nonce, true).toPurchaseResult() }
}
