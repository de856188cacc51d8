/*
 * Fetches one page of rides for a filter and maps each ride to an ElreVo with its product,
 * payment, cancel reason and the set of actions it offers. Products come from the bootstrap, read
 * on every call, and the existence of a current ride is checked once per page. HTTP errors are
 * reported and carry text from the result, unexpected errors carry no message, and connection
 * errors carry a generic connectivity text.
 */
package app.rides

import api.ApiResult
import api.ApiService
import app.api.reportServerError
import api.toErrorText as toText
import app.api.types.CancelSource
import app.api.types.RideFilterType
import app.api.types.RideState
import bootstrap.BootstrapRepository
import app.currentride.GetCurrentRideAction
import logging.LogLevel
import logging.Logger
import app.ride.mapping.toMobileTicket
import app.elrevo.format.RideAction
import app.elrevo.format.ElreVo
import strings.StringIds
import text.Text
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.toPayment
import java.time.Duration
import java.time.Instant

internal class RidesListLoader(
    private val iokiService: ApiService,
    private val bootstrapRepository: BootstrapRepository,
    private val getCurrentRideAction: GetCurrentRideAction,
    private val bookingValidator: BookingValidator
) : RidesSource {

    @Suppress("NestedBlockDepth")
    override suspend fun loadRides(
        page: Int,
        filterType: RideFilterType
    ): RidesSource.Result {
        // A bootstrap failure returns early, before the rides page is fetched.
        val apiProducts = when (val bootstrap = bootstrapRepository.getBootstrap()) {
            is BootstrapRepository.Result.Success -> bootstrap.data.products
            is BootstrapRepository.Result.Failure -> return mapRidesBootstrapFailure(bootstrap)
        }

        val result = iokiService.fetchRidesPage(filterType, page)
        return when (result) {
            is ApiResult.Success -> {
                // Checked once for the whole page; while any current ride exists, no ride gets
                // cancel, details, ticket or rebook actions.
                val hasCurrentRide = getCurrentRideAction.invoke() != null
                if (result.meta == null) {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn(this, "The result is missing meta data. result: $result", null)
                    }
                }
                // No meta means this page is treated as the last one.
                val isLastPage = result.meta?.final ?: true
                val mobileRides = result.data.map { ride ->
                    val associatedProduct = apiProducts.firstOrNull { it.getId() == ride.productId }!!
                    ElreVo(
                        rideId = ride.getId(),
                        rideSeriesId = ride.rideSeriesId,
                        failedPayment = false,
                        pickup = ride.pickup,
                        origin = ride.origin,
                        destination = ride.destination,
                        payment = ride.toPayment(),
                        product = associatedProduct,
                        moreOptions = collectRideActions(ride, hasCurrentRide, associatedProduct, apiProducts),
                        cancelledBy = ride.cancellationReason()
                    )
                }
                // The requested page number is echoed back with the items.
                RidesSource.Result.Success(mobileRides, page, isLastPage)
            }
            is ApiResult.Failure.Http -> {
                reportServerError(
                    origin = this,
                    result = result,
                    message = { "Failed to fetch rides list" }
                )
                RidesSource.Result.Failure(result.toText())
            }
            is ApiResult.Failure.Unexpected -> {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "Failed to fetch rides list", result.error)
                }
                RidesSource.Result.Failure(message = null)
            }
            is ApiResult.Failure.Connection -> {
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.warn(this, "Connectivity error. Failed to fetch rides list", result.error)
                }
                RidesSource.Result.Failure(Text.fromResource(StringIds.connectionError))
            }
        }
    }

    /**
     * If any product blocks booking for the ride, the set stays empty, so even receipts, share,
     * support and feedback are left out.
     */
    @Suppress("LongParameterList")
    private fun collectRideActions(
        ride: ApiRideResponse,
        hasCurrentRide: Boolean,
        associatedProduct: ApiProduct,
        products: List<ApiProduct>
    ): Set<RideAction.Entry> = buildSet {
        if (!isBookingAllowed(ride, products)) return@buildSet

        if (!hasCurrentRide) {
            // listOfNotNull drops the ticket entry when toMobileTicket returns null for the ride.
            addAll(listOfNotNull(
                RideAction.Entry.Cancel(ride.getId()),
                RideAction.Entry.Details(ride.getId()),
                toMobileTicket(ride)?.let { RideAction.Entry.Ticket(it) }
            ))
            // Rebook needs rebooking enabled on the ride's product; quick rebook also needs an
            // origin or destination time within the last seven days.
            if (associatedProduct.features.rebookingEnabled) {
                addAll(listOfNotNull(
                    RideAction.Entry.Rebook(ride.getId()),
                    RideAction.Entry.QuickRebook(ride.getId()).takeIf { hasRecentLocation(ride) }
                ))
            }
        }

        // Receipts without a url are skipped; share, support and feedback are added regardless of
        // a current ride.
        addAll(ride.receipts.mapNotNull { receipt ->
            receipt.url?.let { RideAction.Entry.Receipt(mapReceiptType(receipt.type), it) }
        })
        addAll(listOfNotNull(ride.shareUrl?.let { RideAction.Entry.Share(it) }))
        addAll(listOfNotNull(ride.supportUrl?.let { RideAction.Entry.Support(it) }))
        if (ride.rateable) {
            add(RideAction.Entry.Feedback(ride.getId()))
        }
    }

    /**
     * The operator source is checked first, so an operator cancellation yields OPERATOR whatever
     * the state; any other CANCELLED ride yields UNKNOWN and all others yield null.
     */
    private fun ApiRideResponse.cancellationReason(): ElreVo.CancelledBy? = when {
        cancellationSource == CancelSource.OPERATOR_CANCELLED -> ElreVo.CancelledBy.OPERATOR
        state == RideState.CANCELLED -> ElreVo.CancelledBy.UNKNOWN
        else -> null
    }

    /**
     * True only when no product blocks the ride; an empty product list allows booking.
     */
    private fun isBookingAllowed(
        ride: ApiRideResponse,
        products: List<ApiProduct>
    ) = products.none {
        bookingValidator.blocksBooking(ride, it)
    }

    private fun hasRecentLocation(ride: ApiRideResponse): Boolean =
        isWithinLastWeek(ride.origin.time) || isWithinLastWeek(ride.destination.time)

    private fun isWithinLastWeek(time: Instant?): Boolean {
        // The limit moves with the clock at each call; for example, a time six days ago counts,
        // while exactly seven days ago, older times or a null time do not.
        val lastWeek = Instant.now().minus(Duration.ofDays(7))
        return time?.let { it > lastWeek } ?: false
    }
}
