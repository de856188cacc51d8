package ride

import api.ApiError
import api.ApiService
import outcome.Outcome
import rideoptions.PassengerSelection

/**
 * Books rides at the backend and keeps the one booked last as the user's current ride.
 */
class CurrentRideService(private val apiService: ApiService) {

    var currentRideId: String? = null
        private set

    /**
     * Purchases [rideId] for [passengers], paying by PayPal when a [paypalSecureElement] is given;
     * with [insert] the ride becomes the current ride.
     */
    suspend fun purchase(
        rideId: String,
        passengers: List<PassengerSelection>,
        page: Int,
        pageSize: Int,
        paypalSecureElement: String?,
        insert: Boolean,
    ): Outcome<Unit, ApiError> =
        apiService.purchaseRide(rideId, passengers, page, pageSize, paypalSecureElement).also {
            if (insert && it is Outcome.Success) currentRideId = rideId
        }
}
