// Stand-in for the app's backend: an in-memory backend holding the data it is given.
package api

import bootstrap.Bootstrap
import com.ioki.lib.api.v1.models.ApiErrorBody
import com.ioki.lib.api.v1.models.ApiFailedPaymentRequest
import com.ioki.lib.api.v1.models.ApiFailedPaymentResponse
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import outcome.Outcome
import rideoptions.PassengerSelection
import ridemodel.RideDetails
import ridemodel.RideStatus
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
    // ride status
    /** The user's booked rides. */
    bookedRides: Collection<RideDetails> = emptyList(),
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

    // ride status
    val bookedRides = bookedRides.associateBy { it.id }.toMutableMap()

    override suspend fun getRide(rideId: String): Outcome<RideDetails, ApiError> =
        bookedRides[rideId]?.let { Outcome.Success(it) } ?: refused(404, "No such ride")

    override suspend fun setRideStatus(rideId: String, status: RideStatus): Outcome<RideDetails, ApiError> {
        val ride = bookedRides[rideId] ?: return refused(404, "No such ride")
        if (ride.status.finished) return refused(422, "The ride has finished")
        return Outcome.Success(ride.copy(status = status).also { bookedRides[rideId] = it })
    }
}
