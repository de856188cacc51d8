package app.elrevo.format

import app.api.types.RideFilterType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/** The rides screen's shared state: the selected filter, and the booked rides and ride series shown for it. */
internal class StateSource {
    val filter = MutableStateFlow(RideFilterType.ACTIVE)
    val bookedRides = MutableStateFlow<List<ElreVo>>(emptyList())
    val rideSeries = MutableStateFlow<List<RideSeriesBooking>>(emptyList())

    fun getBookedRides(): Flow<List<ElreVo>> = bookedRides

    fun getRideSeries(): Flow<List<RideSeriesBooking>> = rideSeries

    fun setRideFilter(apiRideFilterType: RideFilterType) {
        filter.value = apiRideFilterType
    }
}
