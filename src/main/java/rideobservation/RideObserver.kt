package rideobservation

import api.ApiService
import com.ioki.lib.api.v1.models.ApiRideResponse
import io.reactivex.rxjava3.core.Observable

/** Follows a ride: the updates the backend sends for it, until the ride ends. */
class RideObserver(private val apiService: ApiService) {
    fun observe(id: String): Observable<ApiRideResponse> = apiService.observeRide(id)
}
