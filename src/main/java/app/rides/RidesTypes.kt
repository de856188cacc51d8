/*
 * Declares the contracts the rides screens load through, plus small mappers. RidesSource gives one
 * page of rides at a time with a last-page flag, so callers loop over pages, while
 * RideSeriesSource gives all series at once. BookingValidator reads an ApiProduct's feature flags.
 * The map functions turn backend strings, series and bootstrap failures into display types; each
 * bootstrap failure is logged and then replaced by the generic connection-error text.
 */
package app.rides

import app.api.types.RideFilterType
import app.elrevo.format.ElreVo
import app.elrevo.format.RideAction
import app.elrevo.format.RideSeriesBooking
import bootstrap.BootstrapRepository
import com.ioki.lib.api.v1.models.ApiLocation
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.ApiRideSeriesResponse
import app.ride.mapping.RideTimeDirection
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import logging.LogLevel
import logging.Logger
import strings.StringIds
import text.Text

/** Loads one page of the rider's rides for a filter. */
internal interface RidesSource {
    /**
     * The page number the caller asks for; the shown caller starts at 1 and keeps asking until
     * isLastPage is true.
     */
    suspend fun loadRides(page: Int, filterType: RideFilterType): Result

    sealed class Result {
        /**
         * page is the page this result belongs to; isLastPage tells the caller to stop paging.
         */
        data class Success(val rides: List<ElreVo>, val page: Int, val isLastPage: Boolean) : Result()
        /**
         * message may be null; the shown screen then falls back to a generic error text.
         */
        data class Failure(val message: Text?) : Result()
    }
}

/** Loads all of the rider's ride series. */
internal interface RideSeriesSource {
    suspend fun loadRideSeries(): Result

    sealed class Result {
        data class Success(val items: List<RideSeriesBooking>) : Result()
        data class Failure(val message: Text?) : Result()
    }
}

/**
 * One page of ride series with a last-page flag, or a failure with optional text;
 * mapBootstrapFailure builds the failure case.
 */
internal sealed class RideSeriesPageResult {
    data class Page(val items: List<RideSeriesBooking>, val isLastPage: Boolean) : RideSeriesPageResult()
    data class Failure(val message: Text?) : RideSeriesPageResult()
}

/** Which products let a ride be booked again, and which bar a ride's actions. */
internal class BookingValidator {
    /**
     * Reads the product's rebooking flag directly; the ride itself is not consulted.
     */
    fun isReBookable(product: ApiProduct): Boolean = product.features.rebookingEnabled

    /** A ride's own product that no longer takes bookings bars booking for it. */
    fun blocksBooking(ride: ApiRideResponse, product: ApiProduct): Boolean =
        product.getId() == ride.productId && !product.features.bookingEnabled
}

internal class BookingCheck(private val bookingValidator: BookingValidator)

internal data class RideRequest(
    val pickup: ApiLocation,
    val dropoff: ApiLocation,
    val product: ApiProduct,
    val time: Instant?,
    val timeDirection: RideTimeDirection,
)

/**
 * Takes both a pickup and a dropoff time, either of which may be null, while RideRequest keeps a
 * single time together with a RideTimeDirection.
 */
internal interface RideRequestCreator {
    suspend fun createRequest(pickup: ApiLocation, dropoff: ApiLocation, product: ApiProduct, pickupTime: Instant?, dropoffTime: Instant?): RideRequest
}

/**
 * The shown view model calls this on every tab selection, before it reloads.
 */
internal interface RideFilterSetterApi {
    fun setRideFilter(apiRideFilterType: RideFilterType)
}

/** The rider's booked rides with their ride series. */
internal data class TippingState(val rides: List<ElreVo>, val series: List<RideSeriesBooking>)

/**
 * Each invoke returns a Flow of the booked rides together with their series.
 */
internal interface BookedRidesFlowFactory {
    operator fun invoke(): Flow<TippingState>
}

/** The ride series, loaded through [rideSeriesSource]. */
internal class RidesRepository(
    private val bookedRides: BookedRidesFlowFactory,
    private val rideSeriesSource: RideSeriesSource,
    private val cache: app.storage.CacheProvider,
) {
    /**
     * Passes the call straight to rideSeriesSource and returns its result unchanged.
     */
    suspend fun loadRideSeries(): RideSeriesSource.Result = rideSeriesSource.loadRideSeries()
}

/**
 * Exact, case-sensitive match: only "tip" maps to TIP, and any other string, "Tip" included,
 * becomes RIDE.
 */
internal fun mapReceiptType(type: String): RideAction.ReceiptType =
    if (type == "tip") RideAction.ReceiptType.TIP else RideAction.ReceiptType.RIDE

/** A series row offers the details of its next ride. */
internal fun mapExtras(series: ApiRideSeriesResponse): Set<RideAction.Entry> = setOf(RideAction.Entry.Details(series.nextRideId))

internal fun mapRidesBootstrapFailure(failure: BootstrapRepository.Result.Failure): RidesSource.Result =
    RidesSource.Result.Failure(bootstrapFailureText(failure))

/**
 * Both bootstrap mappers share bootstrapFailureText, so rides and series failures show the same
 * text.
 */
internal fun mapBootstrapFailure(failure: BootstrapRepository.Result.Failure): RideSeriesPageResult =
    RideSeriesPageResult.Failure(bootstrapFailureText(failure))

/**
 * Logs the IOException at warn level only when that level is enabled, then returns the
 * connection-error text whatever the failure's cause.
 */
private fun bootstrapFailureText(failure: BootstrapRepository.Result.Failure): Text {
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(failure, "Connectivity error. Failed to fetch the bootstrap", failure.error)
    }
    return Text.fromResource(StringIds.connectionError)
}
