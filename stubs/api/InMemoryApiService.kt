// Stand-in for the app's backend: an in-memory backend holding the data it is given.
package api

import app.api.ApiResult
import app.api.types.RideFilterType
import app.api.types.RideState
import bootstrap.Bootstrap
import com.ioki.lib.api.v1.models.ApiErrorBody
import com.ioki.lib.api.v1.models.ApiFailedPaymentRequest
import com.ioki.lib.api.v1.models.ApiFailedPaymentResponse
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.ApiRideSeriesResponse
import outcome.Outcome
import rideoptions.PassengerSelection
import java.io.IOException

class InMemoryApiService(
    /** Ids of the rides on offer. */
    rides: Collection<String> = emptyList(),
    /** Ids of the ride requests whose payment failed. */
    failedPayments: Collection<Int> = emptyList(),
    private val paypalClientToken: String? = null,
    /** The user's stored payment methods. */
    private val paymentMethods: List<ApiPaymentMethodResponse> = emptyList(),
    private val stripeAccountId: String? = null,
    var bootstrap: Bootstrap? = null,
    // rides and subscription
    /** The rider's booked rides and ride series, served [pageSize] a page. */
    private val bookedRides: List<ApiRideResponse> = emptyList(),
    private val rideSeries: List<ApiRideSeriesResponse> = emptyList(),
    private val pageSize: Int = 20,
) : ApiService {

    data class Booking(
        val passengers: List<PassengerSelection>,
        val page: Int,
        val pageSize: Int,
        val paypalSecureElement: String?,
    )

    private val offers = rides.toMutableSet()
    val bookings = mutableMapOf<String, Booking>()
    val failedPayments = failedPayments.toMutableSet()
    private var intents = 0

    override suspend fun getBootstrap() = bootstrap ?: throw IOException("No bootstrap on the backend")

    override suspend fun sendFailedPayment(request: ApiFailedPaymentRequest): Outcome<ApiFailedPaymentResponse, ApiError> {
        if (request.rideRequestId !in failedPayments) return refused(404, "No failed payment for this ride request")
        // Cards and SEPA debits are charged through Stripe, whose intent the user confirms on the device.
        return when (request.paymentMethod.details.paymentMethodType) {
            "card", "sepa_debit" -> Outcome.Success(
                ApiFailedPaymentResponse.StripeIntent("pi_${request.rideRequestId}_secret_${++intents}", stripeAccountId),
            )
            else -> {
                failedPayments.remove(request.rideRequestId)
                Outcome.Success(ApiFailedPaymentResponse.PaymentRecovery)
            }
        }
    }

    override suspend fun purchaseRide(
        rideId: String,
        passengers: List<PassengerSelection>,
        page: Int,
        pageSize: Int,
        paypalSecureElement: String?,
    ): Outcome<Unit, ApiError> {
        if (rideId in bookings) return refused(422, "The ride is already booked")
        if (rideId !in offers) return refused(404, "No such ride")
        bookings[rideId] = Booking(passengers, page, pageSize, paypalSecureElement)
        return Outcome.Success(Unit)
    }

    override suspend fun getPaypalClientToken(): Outcome<String, ApiError> =
        paypalClientToken?.let { Outcome.Success(it) } ?: refused(404, "PayPal is not set up")

    override suspend fun getPaymentMethods(): Outcome<List<ApiPaymentMethodResponse>, ApiError> =
        Outcome.Success(paymentMethods)

    private fun refused(code: Int, message: String) =
        Outcome.Failure(ApiError.HttpError.HttpStatusError(code, ApiErrorBody(message, emptyList())))

    // rides and subscription
    /** Pages from this one on are not reached: asking for them fails as a lost connection. */
    var unreachableFromPage: Int = Int.MAX_VALUE

    /** Whether pages come with their meta data. */
    var sendsMeta = true

    override suspend fun fetchRidesPage(filterType: RideFilterType, page: Int) =
        page(bookedRides.filter { it.isIn(filterType) }, page)

    override suspend fun fetchRideSeriesPage(page: Int) = page(rideSeries, page)

    private fun ApiRideResponse.isIn(filterType: RideFilterType) = when (filterType) {
        RideFilterType.ACTIVE -> state == RideState.BOOKED
        RideFilterType.PAST -> state != RideState.BOOKED
        RideFilterType.FAILED_PAYMENTS -> paymentFailed
    }

    private fun <T> page(items: List<T>, page: Int): ApiResult<List<T>> {
        if (page >= unreachableFromPage) return ApiResult.Failure.ConnectionError(IOException("Page $page not reached"))
        val pages = items.chunked(pageSize)
        val meta = ApiResult.Meta(lastPage = page >= pages.size).takeIf { sendsMeta }
        return ApiResult.Success(pages.getOrElse(page - 1) { emptyList() }, meta)
    }
}
