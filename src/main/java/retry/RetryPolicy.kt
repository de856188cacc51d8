package retry

import kotlin.coroutines.cancellation.CancellationException

/**
 * Sends a request up to [ATTEMPTS] times, loading it afresh before each attempt. An attempt that
 * throws is tried again, unless it throws [RetryAbortException]; when no attempt gives a result,
 * the fallback gives one from what ended the attempts.
 */
object RetryPolicy {
    private const val ATTEMPTS = 3

    /** Thrown by an attempt to stop the retries. */
    object RetryAbortException : RuntimeException("Retries aborted")

    suspend fun <T, R> execute(initial: () -> T, load: suspend (T) -> T, attempt: suspend (T) -> R, fallback: (Throwable) -> R): R {
        var request = initial()
        lateinit var failure: Exception
        repeat(ATTEMPTS) {
            try {
                request = load(request)
                return attempt(request)
            } catch (e: RetryAbortException) {
                return fallback(e)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                failure = e
            }
        }
        return fallback(failure)
    }
}
