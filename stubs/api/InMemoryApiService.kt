// Stand-in for the app's backend: an in-memory backend holding the data it is given.
package api

import app.rating.RatingBarData
import app.result.Result
import bootstrap.Bootstrap
import com.ioki.lib.api.v1.models.ApiErrorBody
import com.ioki.lib.api.v1.models.ApiFailedPaymentRequest
import com.ioki.lib.api.v1.models.ApiFailedPaymentResponse
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import model.RatingRequest
import model.RideUpdate
import outcome.Outcome
import rideoptions.PassengerSelection
import service.RideService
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
    // rating
    /** The rating criteria of each trip, unrated. */
    private val ratingCriteria: Map<String, List<RatingBarData>> = emptyMap(),
    /** The rides to rate, each with its current version. */
    private val rideVersions: Map<String, Int> = emptyMap(),
) : ApiService, RideService {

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

    // rating
    /** The ratings received, by ride. */
    val ratings = mutableMapOf<String, RatingRequest>()

    fun getRatingCriteria(tripId: String): Outcome<List<RatingBarData>, ApiError> =
        ratingCriteria[tripId]?.let { Outcome.Success(it) } ?: refused(404, "No rating criteria for this trip")

    override suspend fun fetch(rideId: String): Result<RideUpdate, ApiError> =
        rideVersions[rideId]?.let { Result.ResultSuccess(RideUpdate(it)) } ?: Result.ResultError(refused(404, "No such ride").error)

    /** A ride is rated once, at its current version; any other rating of it is a conflict. */
    override suspend fun send(rideId: String, ride: RatingRequest): Result<Unit, ApiError> {
        val version = rideVersions[rideId] ?: return Result.ResultError(refused(404, "No such ride").error)
        if (rideId in ratings || ride.payload != version) return Result.ResultError(refused(409, "The ride is already rated").error)
        ratings[rideId] = ride
        return Result.ResultSuccess(Unit)
    }

    private fun refused(code: Int, message: String) =
        Outcome.Failure(ApiError.HttpError.HttpStatusError(code, ApiErrorBody(message, emptyList())))
}
