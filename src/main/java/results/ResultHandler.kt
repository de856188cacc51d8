package results

import api.ApiError
import logging.LogLevel
import logging.Logger
import outcome.Outcome
import text.Text
import Ub.Either
import java.util.Optional
import kotlin.coroutines.cancellation.CancellationException

/**
 * Dispatches a backend call's [Outcome] to one handler per kind of result, and reads the
 * backend's messages out of a refusal.
 */
object ResultHandler {

    fun <V, R> handle(
        outcome: Outcome<V, ApiError>,
        onSuccess: (V) -> R,
        onHttpError: (ApiError.HttpError) -> R,
        onNetworkError: (ApiError.NetworkError) -> R,
        onUnexpectedError: (ApiError.UnexpectedError) -> R,
    ): R = when (outcome) {
        is Outcome.Success -> onSuccess(outcome.value)
        is Outcome.Failure -> when (val error = outcome.error) {
            is ApiError.HttpError -> onHttpError(error)
            is ApiError.NetworkError -> onNetworkError(error)
            is ApiError.UnexpectedError -> onUnexpectedError(error)
        }
    }

    fun logApiError(source: Any, error: ApiError.HttpError, message: () -> String) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(source, "${message()}: HTTP ${error.code} ${errorMessage(error).orEmpty()}")
        }
    }

    /** The refusal's top-level message, when the backend sent one. */
    fun errorMessage(error: ApiError.HttpError): String? = error.body?.message

    /** The text to show for a refusal: its top-level message, else its first error's message. */
    @JvmStatic
    fun getErrorText(error: ApiError): Text? =
        (error as? ApiError.HttpError)?.let { errorMessage(it) ?: it.errors.firstOrNull()?.message }?.let { Text.fromString(it) }

    /** Thrown by a retry's shouldRetry to stop retrying; the retry then ends in its onCatchResult. */
    object RetryAbortException : RuntimeException()

    /**
     * Hands the request that [baseResultFactory] makes to [shouldRetry] and, each time that answers
     * [db.Outcome.Retry], at most [maxRetries] times, the one [onRetryResultFactory] makes. A failure on
     * the way, an abort, or retries running out end in [onCatchResult].
     */
    suspend fun <T : Any> retry(
        baseResultFactory: suspend () -> Either<Throwable, T?>,
        onRetryResultFactory: suspend () -> Either<Throwable, T?>,
        shouldRetry: suspend (Optional<T>) -> db.Outcome,
        onCatchResult: (Throwable) -> db.Outcome,
        maxRetries: Int,
    ): db.Outcome {
        var resultFactory = baseResultFactory
        repeat(maxRetries + 1) {
            val outcome = try {
                when (val result = resultFactory()) {
                    is Either.Left -> throw result.value
                    is Either.Right -> shouldRetry(Optional.ofNullable(result.value))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                return onCatchResult(t)
            }
            if (outcome != db.Outcome.Retry) return outcome
            resultFactory = onRetryResultFactory
        }
        return onCatchResult(IllegalStateException("Still failing after $maxRetries retries"))
    }
}
