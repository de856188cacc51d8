/*
 * Wraps the backend's tip-options call for one ride in the tipping result types.
 */
package tipdata

import app.tipping.RideLoaded
import app.tipping.RideLoadFailed
import api.ApiService
import outcome.Outcome
import results.Result2

/** Loads the tip options of ride [rideId] from the backend. */
class TipPerformer(private val rideId: String, private val apiService: ApiService) {

    /**
     * Success carries the tip options into RideLoaded, and failure carries the backend error into
     * RideLoadFailed.
     */
    suspend fun perform(): Result2<RideLoaded, RideLoadFailed> = when (val outcome = apiService.getTipOptions(rideId)) {
        is Outcome.Success -> Result2.ResultSuccess(RideLoaded(outcome.value))
        is Outcome.Failure -> Result2.ResultError(RideLoadFailed(outcome.error))
    }
}
