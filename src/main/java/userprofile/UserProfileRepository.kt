package userprofile

import actions.GetUserProfileAction
import api.UserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import outcome.Outcome
import java.io.IOException

/**
 * Holds the signed-in user's profile as last loaded; invoking it reloads the profile from the
 * backend.
 */
class UserProfileRepository(
    internal val userService: UserService,
    internal var profile: UserProfile? = null,
) : GetUserProfileAction {

    override suspend fun invoke(): Outcome<UserProfile, Throwable> = try {
        Outcome.Success(userService.getUserProfile().also { profile = it })
    } catch (e: IOException) {
        Outcome.Failure(e)
    }
}

/** The profile last loaded; when none is, the backend's. */
val UserProfileRepository.userProfileQuery
    get() = rxSingle(Dispatchers.Unconfined) { profile ?: userService.getUserProfile().also { profile = it } }
