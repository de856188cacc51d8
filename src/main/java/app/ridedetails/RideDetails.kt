package app.ridedetails

import com.ioki.lib.api.v1.models.ApiRideResponse
import detailitems.RideDetailItem
import result.Result2

/** The rows of the ride details screen for one ride. */
data class RideDetailsContent(val items: List<RideDetailItem>)

/** The ride details screen's state: the ride [id] and its rows. */
data class RideDetailsState(val id: String, val items: List<RideDetailItem>)

interface BuildRideDetailsAction {
    suspend fun buildRideDetails(response: ApiRideResponse): Result2<RideDetailsContent>
}

interface ObserveRideDetailsAction {
    suspend fun observeRideDetails(id: String): Result2<RideDetailsState>
}
