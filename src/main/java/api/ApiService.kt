package api

import app.api.types.RideFilterType
import bootstrap.Bootstrap
import com.ioki.lib.api.v1.models.ApiFailedPaymentRequest
import com.ioki.lib.api.v1.models.ApiFailedPaymentResponse
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.ApiRideSeriesResponse
import com.ioki.lib.api.v1.models.ApiTicketingProductResponse
import io.reactivex.rxjava3.core.Observable
import outcome.Outcome
import rideoptions.PassengerSelection
import types.TicketingProductType
import ridemodel.RideDetails
import ridemodel.RideStatus
import billing.PaymentMethod
import money.Money
import tipdata.TipData
import app.rating.RatingBarData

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

    // privacy-focus
    /** The user's privacy consent; null while the user has not answered. */
    suspend fun getPrivacyConsent(): Outcome<Boolean?, ApiError>

    suspend fun setPrivacyConsent(consent: Boolean?): Outcome<Unit, ApiError>
    // ticketing
    /** Page [pageNumber] (from 1) of the products of [productType] whose name holds [query], in the categories [filters] (all when empty). */
    suspend fun getTicketingProducts(
        productType: TicketingProductType,
        query: String,
        filters: List<String>,
        pageNumber: Int,
    ): ApiResult<List<ApiTicketingProductResponse>>
    // ride details
    /** The updates of ride [rideId] as the backend sends them, ending when the ride ends. */
    fun observeRide(rideId: String): Observable<ApiRideResponse>
    // ride status
    /** The booked ride [rideId]. */
    suspend fun getRide(rideId: String): Outcome<RideDetails, ApiError>

    /** Moves the booked ride [rideId] on to [status] (cancelled, picked up, completed); a finished ride stays as it is. */
    suspend fun setRideStatus(rideId: String, status: RideStatus): Outcome<RideDetails, ApiError>
    // rides and subscription
    /** Page [page] (from 1) of the rider's rides that [filterType] selects. */
    suspend fun fetchRidesPage(filterType: RideFilterType, page: Int): ApiResult<List<ApiRideResponse>>

    /** Page [page] (from 1) of the rider's ride series. */
    suspend fun fetchRideSeriesPage(page: Int): ApiResult<List<ApiRideSeriesResponse>>
    // rating
    /** The criteria trip [tripId] is rated by, each unrated. */
    suspend fun getRatingCriteria(tripId: String): Outcome<List<RatingBarData>, ApiError>
    // payments-menu-tipping
    /** The account's prepaid balance; null for an account without one. */
    suspend fun getBalance(): Outcome<Money?, ApiError>

    /** The tip options of ride [rideId]. */
    suspend fun getTipOptions(rideId: String): Outcome<TipData, ApiError>

    /** Pays a tip of [amount] for ride [rideId] with [paymentMethod]: once a ride, within its options' limits. */
    suspend fun sendTip(rideId: String, amount: Int, paymentMethod: PaymentMethod): Outcome<Unit, ApiError>
}
