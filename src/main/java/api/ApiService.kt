package api

import app.api.ApiResult
import app.api.types.RideFilterType
import bootstrap.Bootstrap
import com.ioki.lib.api.v1.models.ApiFailedPaymentRequest
import com.ioki.lib.api.v1.models.ApiFailedPaymentResponse
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.ApiRideSeriesResponse
import outcome.Outcome
import rideoptions.PassengerSelection

/**
 * The backend's API as the app calls it. The program's implementation is the in-memory backend
 * in stubs/.
 */
interface ApiService {
    suspend fun getBootstrap(): Bootstrap

    suspend fun sendFailedPayment(request: ApiFailedPaymentRequest): Outcome<ApiFailedPaymentResponse, ApiError>

    suspend fun purchaseRide(
        rideId: String,
        passengers: List<PassengerSelection>,
        page: Int,
        pageSize: Int,
        paypalSecureElement: String?,
    ): Outcome<Unit, ApiError>

    /** The client token with which the PayPal SDK reaches the PayPal gateway. */
    suspend fun getPaypalClientToken(): Outcome<String, ApiError>

    /** The user's stored payment methods. */
    suspend fun getPaymentMethods(): Outcome<List<ApiPaymentMethodResponse>, ApiError>

    // rides and subscription
    /** Page [page] (from 1) of the rider's rides that [filterType] selects. */
    suspend fun fetchRidesPage(filterType: RideFilterType, page: Int): ApiResult<List<ApiRideResponse>>

    /** Page [page] (from 1) of the rider's ride series. */
    suspend fun fetchRideSeriesPage(page: Int): ApiResult<List<ApiRideSeriesResponse>>
}
