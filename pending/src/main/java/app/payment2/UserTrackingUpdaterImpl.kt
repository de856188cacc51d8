package app.payment2

import Ed.UserService
import Kd.UserTrackingRequest
import Nd.getOrNull
import Qi.await
import Ub.right
import db.Outcome
import kotlin.jvm.optionals.getOrNull
import od.GetUserProfileAction
import vd.UserProfile
import vd.UserProfileRepository
import vd.userProfileQuery
import yb.LogLevel
import yb.Logger
import za.ResultHandler
import za.handle
import za.logError

class UserTrackingUpdaterImpl(
    private val userService: UserService,
    private val userProfileRepository: UserProfileRepository,
    private val getUserProfileAction: GetUserProfileAction
) : ExpressChecker {
    override suspend fun check(consentWasGiven: Boolean) = run {
        // The request is built once from the profile query. Only its userId is replaced on retry;
        // the consent flag is kept.
        val request = userProfileRepository.userProfileQuery.await().run {
            UserTrackingRequest(
                userId = userId,
                hasGivenTrackingConsent = consentWasGiven
            )
        }
        // maxRetries = 1 bounds the reloads. Only an I/O error below returns Retry, so it is the
        // one case that reloads the profile and resends.
        ResultHandler.retry(
            baseResultFactory = { request.right() },
            // On retry, reload the user profile and resend the request with its current user id
            onRetryResultFactory = {
                getUserProfileAction().getOrNull<UserProfile, Throwable>()?.run {
                    // If the profile cannot be reloaded, the request becomes null. shouldRetry
                    // then returns Outcome.ignored and nothing is sent.
                    request.copy(userId = userId).right<Throwable, UserTrackingRequest?>()
                } ?: null.right()
            },
            shouldRetry = { optionalRequest ->
                val updateRequest = optionalRequest.getOrNull()
                if (updateRequest != null) {
                    // Outcomes: success does nothing, 409 aborts, other risks are logged and
                    // completed, I/O errors retry, unexpected errors are logged and completed.
                    userService.update(updateRequest).handle(
                        success = { },
                        risk = { risk ->
                            // A conflict aborts any further retries
                            if (risk.statusCode == 409) throw ResultHandler.RetryAbortException
                            logError(risk) { "error on updating user" }
                            Outcome.Completed
                        },
                        error = { ioError ->
                            if (Logger.isEnabled(LogLevel.WARN)) {
                                Logger.warn(this@UserTrackingUpdaterImpl, "Failed to update user tracking", throwable = ioError.cause)
                            }
                            Outcome.Retry
                        },
                        unexpected = { unexpected ->
                            if (Logger.isEnabled(LogLevel.ERROR)) {
                                Logger.error(this@UserTrackingUpdaterImpl, "Failed to update user tracking", throwable = unexpected.cause)
                            }
                            Outcome.Completed
                        }
                    )
                } else {
                    Outcome.ignored()
                }
            },
            onCatchResult = { t ->
                if (Logger.isEnabled(LogLevel.WARN)) {
                    // Failures reaching this handler are logged at warn and mapped to
                    // Outcome.ignored instead of a result.
                    Logger.warn(this@UserTrackingUpdaterImpl, "Failed to update user trackings after retries", t)
                }
                Outcome.ignored()
            },
            maxRetries = 1
        )
    }
}
