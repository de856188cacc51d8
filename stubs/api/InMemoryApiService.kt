// Stand-in for the app's backend: an in-memory backend holding the data it is given.
package api

import app.rating.RatingBarData
import app.result.Result
import app.api.types.RideFilterType
import app.api.types.RideState
import bootstrap.Bootstrap
import com.ioki.lib.api.v1.models.ApiErrorBody
import com.ioki.lib.api.v1.models.ApiFailedPaymentRequest
import com.ioki.lib.api.v1.models.ApiFailedPaymentResponse
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.ApiRideSeriesResponse
import com.ioki.lib.api.v1.models.ApiTicketingProductResponse
import com.ioki.lib.api.v1.models.ApiTicketingVoucherResponse
import app.api.ApiResult as VoucherResult
import io.reactivex.rxjava3.core.Observable
import outcome.Outcome
import rideoptions.PassengerSelection
import types.TicketingProductType
import model.RatingRequest
import model.RideUpdate
import service.RideService
import ridemodel.RideDetails
import ridemodel.RideStatus
import java.io.IOException
import Kd.UserTrackingRequest
import userprofile.UserProfile
import billing.PaymentMethod
import money.Money
import tipdata.TipData
import pricing.FareRequest

class InMemoryApiService(
    /** Ids of the rides on offer. */
    rides: Collection<String> = emptyList(),
    /** Ids of the ride requests whose payment failed. */
    failedPayments: Collection<Int> = emptyList(),
    var paypalClientToken: String? = null,
    /** The user's stored payment methods. */
    var paymentMethods: List<ApiPaymentMethodResponse> = emptyList(),
    var stripeAccountId: String? = null,
    var bootstrap: Bootstrap? = null,
    // registration-submit
    /** The signed-in user's profile. */
    var userProfile: UserProfile? = null,
    // privacy-focus
    /** The user's privacy consent; null while the user has not answered. */
    var privacyConsent: Boolean? = null,
    // ticketing
    /** The ticketing products on sale. */
    var ticketingProducts: List<ApiTicketingProductResponse> = emptyList(),
    /** The user's vouchers. */
    vouchers: List<ApiTicketingVoucherResponse> = emptyList(),
    // ride details
    /** Each ride's updates, in the order the backend sends them. */
    var rideUpdates: Map<String, List<ApiRideResponse>> = emptyMap(),
    // rating
    /** The rating criteria of each trip, unrated. */
    var ratingCriteria: Map<String, List<RatingBarData>> = emptyMap(),
    /** The rides to rate, each with its current version. */
    var rideVersions: Map<String, Int> = emptyMap(),
    // ride status
    /** The user's booked rides. */
    bookedRides: Collection<RideDetails> = emptyList(),
    // rides and subscription
    /** The rider's rides (as the rides list shows them) and ride series, served [pageSize] a page. */
    var listedRides: List<ApiRideResponse> = emptyList(),
    var rideSeries: List<ApiRideSeriesResponse> = emptyList(),
    var pageSize: Int = 20,
    // payments-menu-tipping
    /** The account's prepaid balance; null for an account without one. */
    var balance: Money? = null,
    /** The tip options of each ride the user can tip. */
    var tipOptions: Map<String, TipData> = emptyMap(),
) : ApiService, UserService, RideService, app.api.ApiService {

    data class Booking(
        val passengers: List<PassengerSelection>,
        val page: Int,
        val pageSize: Int,
        val paypalSecureElement: String?,
    )

    val rides = rides.toMutableSet()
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
        if (rideId !in rides) return refused(404, "No such ride")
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

    override suspend fun getRatingCriteria(tripId: String): Outcome<List<RatingBarData>, ApiError> =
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

    // registration-submit
    /** Each user's tracking consent, as the app last sent it. */
    val trackingConsents = mutableMapOf<String, Boolean>()

    /** How many of the next user calls fail as if the connection dropped. */
    var droppedCalls = 0

    /** A user call's connection failure while [droppedCalls] last, else null. */
    private fun dropped() = if (droppedCalls > 0) IOException("Connection dropped").also { droppedCalls-- } else null

    override suspend fun getUserProfile(): UserProfile {
        dropped()?.let { throw it }
        return userProfile ?: throw IOException("No user signed in")
    }

    override suspend fun update(request: UserTrackingRequest): Outcome<Unit, ApiError> {
        dropped()?.let { return Outcome.Failure(ApiError.NetworkError(it)) }
        if (request.userId != userProfile?.userId) return refused(409, "Not the signed-in user")
        trackingConsents[request.userId] = request.hasGivenTrackingConsent
        return Outcome.Success(Unit)
    }

    // privacy-focus
    override suspend fun getPrivacyConsent(): Outcome<Boolean?, ApiError> {
        dropped()?.let { return Outcome.Failure(ApiError.NetworkError(it)) }
        return Outcome.Success(privacyConsent)
    }

    override suspend fun setPrivacyConsent(consent: Boolean?): Outcome<Unit, ApiError> {
        dropped()?.let { return Outcome.Failure(ApiError.NetworkError(it)) }
        privacyConsent = consent
        return Outcome.Success(Unit)
    }

    // ticketing
    override suspend fun getTicketingProducts(
        productType: TicketingProductType,
        query: String,
        filters: List<String>,
        pageNumber: Int,
    ): ApiResult<List<ApiTicketingProductResponse>> =
        page(ticketingProducts.filter { it.name.contains(query, ignoreCase = true) && (filters.isEmpty() || it.categoryId in filters) }, pageNumber)

    val vouchers = vouchers.toMutableList()

    override suspend fun fetchTicketingVouchersPage(page: Int): VoucherResult<List<ApiTicketingVoucherResponse>> {
        if (userProfile == null) return unauthorized()
        val items = vouchers.drop((page - 1) * pageSize).take(pageSize)
        return VoucherResult.Success(items, VoucherResult.Meta(lastPage = page * pageSize >= vouchers.size))
    }

    override suspend fun cancelTicketingVoucher(id: String): VoucherResult<ApiTicketingVoucherResponse> {
        if (userProfile == null) return unauthorized()
        val voucher = vouchers.find { it.id == id } ?: return VoucherResult.Failure.Error(404, ApiErrorBody("No such voucher", emptyList()))
        vouchers.remove(voucher)
        return VoucherResult.Success(voucher)
    }

    private fun unauthorized() = VoucherResult.Failure.Error.Unauthorized(ApiErrorBody("Please sign in", emptyList()))
    // ride details
    override fun observeRide(rideId: String): Observable<ApiRideResponse> =
        rideUpdates[rideId]?.let { Observable.fromIterable(it) } ?: Observable.error(IOException("No such ride"))
    // ride status
    val bookedRides = bookedRides.associateBy { it.id }.toMutableMap()

    override suspend fun getRide(rideId: String): Outcome<RideDetails, ApiError> =
        bookedRides[rideId]?.let { Outcome.Success(it) } ?: refused(404, "No such ride")

    override suspend fun setRideStatus(rideId: String, status: RideStatus): Outcome<RideDetails, ApiError> {
        val ride = bookedRides[rideId] ?: return refused(404, "No such ride")
        if (ride.status.finished) return refused(422, "The ride has finished")
        return Outcome.Success(ride.copy(status = status).also { bookedRides[rideId] = it })
    }

    // rides and subscription
    /** Pages from this one on are not reached: asking for them fails as a lost connection. */
    var unreachableFromPage: Int = Int.MAX_VALUE

    /** Whether pages come with their meta data. */
    var sendsMeta = true

    override suspend fun fetchRidesPage(filterType: RideFilterType, page: Int) =
        page(listedRides.filter { it.isIn(filterType) }, page)

    override suspend fun fetchRideSeriesPage(page: Int) = page(rideSeries, page)

    private fun ApiRideResponse.isIn(filterType: RideFilterType) = when (filterType) {
        RideFilterType.ACTIVE -> state == RideState.BOOKED
        RideFilterType.PAST -> state != RideState.BOOKED
        RideFilterType.FAILED_PAYMENTS -> paymentFailed
    }

    private fun <T> page(items: List<T>, page: Int): ApiResult<List<T>> {
        if (page >= unreachableFromPage) return ApiResult.Failure.Connection(IOException("Page $page not reached"))
        val pages = items.chunked(pageSize)
        val meta = ApiResult.Meta(final = page >= pages.size).takeIf { sendsMeta }
        return ApiResult.Success(pages.getOrElse(page - 1) { emptyList() }, meta)
    }

    // payments-menu-tipping
    /** The tips paid, by ride. */
    val tips = mutableMapOf<String, FareRequest>()

    override suspend fun getBalance(): Outcome<Money?, ApiError> {
        dropped()?.let { return Outcome.Failure(ApiError.NetworkError(it)) }
        return Outcome.Success(balance)
    }

    override suspend fun getTipOptions(rideId: String): Outcome<TipData, ApiError> =
        tipOptions[rideId]?.let { Outcome.Success(it) } ?: refused(404, "This ride cannot be tipped")

    override suspend fun sendTip(rideId: String, amount: Int, paymentMethod: PaymentMethod): Outcome<Unit, ApiError> {
        val options = tipOptions[rideId] ?: return refused(404, "This ride cannot be tipped")
        if (rideId in tips) return refused(409, "The ride is already tipped")
        if (amount < options.minimum.amount || options.maximum?.let { amount > it.amount } == true) return refused(422, "The tip is out of its limits")
        tips[rideId] = FareRequest(amount, paymentMethod)
        return Outcome.Success(Unit)
    }
}
