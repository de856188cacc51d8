/*
 * Loads all ride series by fetching pages from page 1 until the API marks one as final, and
 * concatenates them. Each page fetch reads the bootstrap products again, maps every series to a
 * RideSeriesItem taken from its next ride, and turns API errors into a page failure carrying an
 * optional message. collectPages runs the loop and decides whether a failure ends the load or
 * yields the pages already gathered.
 */
package app.rides

import api.ApiResult
import api.ApiService
import app.api.reportServerError
import api.toErrorText as toText
import bootstrap.BootstrapRepository
import logging.LogLevel
import logging.Logger
import app.elrevo.format.RideSeriesBooking as RideSeriesItem
import strings.StringIds
import text.Text
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiRideSeriesResponse

internal class RideSeriesPager(
    private val iokiService: ApiService,
    private val bootstrapRepository: BootstrapRepository
) : RideSeriesSource {

    override suspend fun loadRideSeries(): RideSeriesSource.Result =
        collectPages(
            fetch = ::getNextPageResult,
            page = 1,
            initial = emptyList()
        )

    private suspend fun getNextPageResult(page: Int): RideSeriesPageResult {
        // A bootstrap failure returns whatever mapBootstrapFailure makes of it, before any network
        // call for this page.
        val apiProducts = when (val bootstrap = bootstrapRepository.getBootstrap()) {
            is BootstrapRepository.Result.Success -> bootstrap.data.products
            is BootstrapRepository.Result.Failure -> return mapBootstrapFailure(bootstrap)
        }

        return when (val result = iokiService.fetchRideSeriesPage(page)) {
            is ApiResult.Success -> {
                if (result.meta == null) {
                    if (Logger.isLoggable(LogLevel.WARN)) {
                        Logger.warn(this, "The result is missing meta data. result: $result", null)
                    }
                }
                val items = mapRideSeries(result.data, apiProducts)
                // A missing meta counts as the final page, so paging stops instead of fetching
                // further.
                RideSeriesPageResult.Page(items, isLastPage = result.meta?.final ?: true)
            }
            is ApiResult.Failure.Http -> {
                reportServerError(
                    origin = this,
                    result = result,
                    message = { "Failed to fetch ride series list" }
                )
                // HTTP errors are reported and carry text derived from the result; unexpected
                // errors below carry no message, and connection errors carry a generic one.
                RideSeriesPageResult.Failure(result.toText())
            }
            is ApiResult.Failure.Unexpected -> {
                if (Logger.isLoggable(LogLevel.ERROR)) {
                    Logger.error(this, "Failed to fetch ride series list", result.error)
                }
                RideSeriesPageResult.Failure(message = null)
            }
            is ApiResult.Failure.Connection -> {
                if (Logger.isLoggable(LogLevel.WARN)) {
                    Logger.warn(this, "Connectivity error. Failed to fetch ride series list", result.error)
                }
                RideSeriesPageResult.Failure(Text.fromResource(StringIds.connectionError))
            }
        }
    }

    private fun mapRideSeries(
        apiRideSeries: List<ApiRideSeriesResponse>,
        apiProducts: List<ApiProduct>
    ): List<RideSeriesItem> {
        return apiRideSeries.map { series ->
            val ride = series.rides.first { it.getId() == series.nextRideId }
            val product = apiProducts.firstOrNull { it.getId() == ride.productId }!!
            RideSeriesItem(
                id = series.id,
                dates = series.dates,
                origin = ride.origin,
                destination = ride.destination,
                product = product,
                moreOptions = mapExtras(series)
            )
        }
    }

    // Loads page after page until the last one; a failure after loaded pages keeps what was loaded
    private suspend fun collectPages(
        fetch: suspend (Int) -> RideSeriesPageResult,
        page: Int,
        initial: List<RideSeriesItem>
    ): RideSeriesSource.Result {
        // items accumulates earlier pages; each round the when either yields the next fetch result
        // or returns.
        var items = initial
        var currentPage = page
        var current = fetch(currentPage)
        while (true) {
            current = when (current) {
                is RideSeriesPageResult.Page -> {
                    if (current.isLastPage) {
                        return RideSeriesSource.Result.Success(items + current.items)
                    }
                    items = items + current.items
                    currentPage++
                    fetch(currentPage)
                }

                is RideSeriesPageResult.Failure -> {
                    // Example: pages 1 and 2 load and page 3 fails, so the result is Success with
                    // the items of pages 1 and 2 and the error is dropped; if page 1 fails, the
                    // result is Failure with its message.
                    return if (items.isNotEmpty()) {
                        RideSeriesSource.Result.Success(items)
                    } else {
                        RideSeriesSource.Result.Failure(current.message)
                    }
                }

                else -> return RideSeriesSource.Result.Failure(Text.fromResource(StringIds.unknownError))
            }
        }
    }
}
