package actions

import outcome.Outcome
import userprofile.UserProfile

/**
 * Loads the user's profile. Its members come with their callers.
 */
interface GetUserProfileAction {
    suspend operator fun invoke(): Outcome<UserProfile, Throwable>
}
