/*
 * Drives the subscription screen from the selected ride filter. Every load first publishes Loading
 * and cancels the previous job. It then fetches all ride pages and, on the active filter, all ride
 * series, and publishes one status wrapped in UiState.Content, or an Error. Tab changes and
 * retries both go through load, so a newer load cancels the job of an older one. A selected row
 * goes to the payment stream, tagged as ride or series by the ids kept from the last successful
 * load.
 */
package app.subscription

import androidx.lifecycle.viewModelScope
import app.api.types.RideFilterType
import app.elrevo.format.ElreVo
import app.elrevo.format.RideUiMapper
import app.ride.mapping.RideMapping
import app.rides.BookingCheck
import app.rides.RideFilterSetterApi
import app.rides.RideSeriesSource
import app.rides.RidesRepository
import app.rides.RidesSource
import app.state.UiState
import app.state.ValueStream
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.LogLevel
import logging.Logger
import text.Text
import time.TimeProvider

/**
 * Loads the rider's rides of the selected tab page by page, with the ride series on the active
 * tab (only the series when [onlyShowPlans]), and shows them as list rows. A chosen row's payment
 * is asked for through [payments].
 */
internal class SubscriptionViewModelImpl(
    private val logger: Logger,
    private val ridesRepository: RidesRepository,
    private val ridesSource: RidesSource,
    bookingCheck: BookingCheck,
    private val filterSetter: RideFilterSetterApi,
    private val rideUiMapper: RideUiMapper,
    clock: TimeProvider,
    private val onlyShowPlans: Boolean,
) : SubscriptionViewModel() {

    /**
     * Read at the start of each load; only tab selection changes it.
     */
    private var filter = RideFilterType.ACTIVE
    private val state = ValueStream().apply { value = UiState.Loading }
    private val paymentRequests = ValueStream()
    /**
     * Replaced only when a load completes, so a row tapped during loading is checked against the
     * previous result.
     */
    private var seriesIds = emptySet<String>()
    /**
     * Held so that a newer load can cancel an older one before it writes stale state.
     */
    private var loading: Job? = null

    init {
        // Loading starts at construction, so the first observer already finds the state loading or
        // loaded.
        load()
    }

    override fun getState(): UiState = state.value as UiState

    override fun plans(): ValueStream = state

    override fun payments(): ValueStream = paymentRequests

    override fun invoices(): ValueStream = ValueStream()

    override fun onTabSelected(tabPosition: Int) {
        // tabPosition must be a valid index into RideFilterType.entries; for example, position 0
        // selects the first entry.
        filter = RideFilterType.entries[tabPosition]
        filterSetter.setRideFilter(filter)
        load()
    }

    override fun onRetry() = load()

    /** Asks for the payment of the ride or ride series [planId]. */
    override fun onPlanSelected(planId: String) {
        // Example: if the last load listed series "s1", selecting "s1" sends ("s1", RIDE_SERIES),
        // and any other id sends RIDE.
        paymentRequests.value = Pair(planId, if (planId in seriesIds) RideMapping.RIDE_SERIES else RideMapping.RIDE)
    }

    override fun onCouponSubmitted(code: String) {}

    override fun onEmailChanged(email: String) {}

    override fun onPromoApplied(billId: String) {}

    override fun onClose() {}

    override fun onPromoCleared(url: String) {}

    override fun onSubscribe() {}

    private fun load() {
        // Copied into a local, so the launched coroutine keeps this call's filter even if a tab
        // change reassigns the field.
        val filter = filter
        state.value = UiState.Loading
        loading?.cancel()
        loading = viewModelScope.launch {
            // With onlyShowPlans no rides are fetched; a failed ride load has already shown its
            // error, so the coroutine just ends.
            val rides = if (onlyShowPlans) emptyList() else loadRides(filter) ?: return@launch
            // Series are fetched only on the active filter; a series failure shows its error and
            // ends the load with seriesIds left unchanged.
            val series = if (filter != RideFilterType.ACTIVE) emptyList() else {
                when (val result = ridesRepository.loadRideSeries()) {
                    is RideSeriesSource.Result.Success -> result.items
                    is RideSeriesSource.Result.Failure -> return@launch showError(result.message)
                }
            }
            val status = when (filter) {
                RideFilterType.ACTIVE -> SubscriptionStatus.Active(false, false, rides, series)
                RideFilterType.PAST -> SubscriptionStatus.Past(false, false, rides)
                // Only failed payments map their rides through rideUiMapper here; active and past
                // statuses carry the raw models into SubscriptionMapper.
                RideFilterType.FAILED_PAYMENTS -> SubscriptionStatus.FailedPayments(rides.map(rideUiMapper::mapRide))
            }
            seriesIds = series.map { it.id }.toSet()
            state.value = UiState.Content(SubscriptionMapper.toUiModel(SubscriptionData(false, setOf(status)), rideUiMapper))
        }
    }

    /** All pages of the rides [filter] selects; null after showing why they could not be had. */
    private suspend fun loadRides(filter: RideFilterType): List<ElreVo>? {
        val rides = mutableListOf<ElreVo>()
        var page = 1
        while (true) {
            // page++ requests 1, then 2, then 3 in turn, and each page's rides are appended in
            // that order.
            when (val result = ridesSource.loadRides(page++, filter)) {
                is RidesSource.Result.Failure -> return null.also { showError(result.message) }
                is RidesSource.Result.Success -> {
                    rides += result.rides
                    if (result.isLastPage) return rides
                }
            }
        }
    }

    private fun showError(message: Text?) {
        // Logs the message text through the injected logger before the state is replaced by the
        // error.
        if (logger.isLoggable(LogLevel.WARN)) logger.warn(this, "Failed to load the rides: $message", null)
        state.value = UiState.Error(message)
    }
}
