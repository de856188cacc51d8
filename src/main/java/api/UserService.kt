package api

import Kd.UserTrackingRequest
import outcome.Outcome
import userprofile.UserProfile

/**
 * The backend's user calls. The program's implementation is the in-memory backend in stubs/.
 */
interface UserService {
    /** The signed-in user's profile; a connection failure throws an IOException. */
    suspend fun getUserProfile(): UserProfile

    suspend fun update(request: UserTrackingRequest): Outcome<Unit, ApiError>
}
