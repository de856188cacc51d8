package tipdata

import api.ApiError
import api.ApiService
import outcome.Outcome
import results.Result2

/** Loads the tip options of ride [rideId] from the backend. */
class TipPerformer(private val rideId: String, private val apiService: ApiService) {

    data class Loaded(val payload: TipData)

    data class Failed(val value: ApiError)

    suspend fun perform(): Result2<Loaded, Failed> = when (val outcome = apiService.getTipOptions(rideId)) {
        is Outcome.Success -> Result2.ResultSuccess(Loaded(outcome.value))
        is Outcome.Failure -> Result2.ResultError(Failed(outcome.error))
    }
}
