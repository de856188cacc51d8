/*
 * Sends the user's tracking consent to the user service, building the request from the stored user
 * profile and running it through ResultHandler.retry with maxRetries set to 1. Network errors log
 * a warning and return Outcome.Retry, while HTTP and unexpected errors are logged and end as
 * Completed. Failures caught by the retry helper are logged and ignored.
 */
package app.payment2

import api.UserService
import Kd.UserTrackingRequest
import Nd.getOrNull
import kotlinx.coroutines.rx3.await
import Ub.right
import db.Outcome
import kotlin.jvm.optionals.getOrNull
import actions.GetUserProfileAction
import userprofile.UserProfile
import userprofile.UserProfileRepository
import userprofile.userProfileQuery
import logging.LogLevel
import logging.Logger
import results.ResultHandler

class UserTrackingUpdaterImpl(
    private val userService: UserService,
    private val userProfileRepository: UserProfileRepository,
    private val getUserProfileAction: GetUserProfileAction
) : ExpressChecker {
    override suspend fun invoke(consentWasGiven: Boolean) = run {
        // Awaits the stored profile query once, so the first attempt uses the user id known before
        // any retry.
        val request = userProfileRepository.userProfileQuery.await().run {
            UserTrackingRequest(
                userId = userId,
                hasGivenTrackingConsent = consentWasGiven
            )
        }
        ResultHandler.retry(
            baseResultFactory = { request.right() },
            // On retry, reload the user profile and resend the request with its current user id
            onRetryResultFactory = {
                getUserProfileAction().getOrNull<UserProfile, Throwable>()?.run {
                    // If the profile cannot be loaded, this factory yields a null request, which
                    // shouldRetry turns into Outcome.ignored() without calling the service.
                    request.copy(userId = userId).right<Throwable, UserTrackingRequest?>()
                } ?: null.right()
            },
            shouldRetry = { optionalRequest ->
                val updateRequest = optionalRequest.getOrNull()
                if (updateRequest != null) {
                    // ResultHandler.handle sorts the update result by kind; only the network-error
                    // branch returns Outcome.Retry, and a 409 throws the abort exception instead
                    // of returning.
                    ResultHandler.handle(userService.update(updateRequest),
                        onSuccess = { Outcome.Completed },
                        onHttpError = { risk ->
                            // A conflict aborts any further retries
                            if (risk.code == 409) throw ResultHandler.RetryAbortException
                            ResultHandler.logApiError(this@UserTrackingUpdaterImpl, risk) { "error on updating user" }
                            Outcome.Completed
                        },
                        onNetworkError = { ioError ->
                            if (Logger.isLoggable(LogLevel.WARN)) {
                                Logger.warn(this@UserTrackingUpdaterImpl, "Failed to update user tracking", throwable = ioError.throwable)
                            }
                            Outcome.Retry
                        },
                        onUnexpectedError = { unexpected ->
                            if (Logger.isLoggable(LogLevel.ERROR)) {
                                Logger.error(this@UserTrackingUpdaterImpl, "Failed to update user tracking", throwable = unexpected.throwable)
                            }
                            Outcome.Completed
                        }
                    )
                } else {
                    Outcome.ignored()
                }
            },
            onCatchResult = { t ->
                if (Logger.isLoggable(LogLevel.WARN)) {
                    // Failures caught here are only logged at warn level and mapped to
                    // Outcome.ignored().
                    Logger.warn(this@UserTrackingUpdaterImpl, "Failed to update user trackings after retries", t)
                }
                Outcome.ignored()
            },
            maxRetries = 1
        )
    }
}
