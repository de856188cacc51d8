package service

import api.ApiError
import app.result.Result
import model.RatingRequest
import model.RideUpdate

/** The backend's ride rating calls. The program's implementation is the in-memory backend in stubs/. */
interface RideService {
    suspend fun fetch(rideId: String): Result<RideUpdate, ApiError>

    suspend fun send(rideId: String, ride: RatingRequest): Result<Unit, ApiError>
}
