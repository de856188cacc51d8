package app.api

import com.ioki.lib.api.v1.models.ApiErrorBody
import logging.LogLevel
import logging.Logger

/**
 * A backend call's answer: its [Success.data] with the page [Success.meta] when paged, or a
 * failure: the backend's refusal (an [Failure.Error], unauthorized when no user is signed in), a
 * call cancelled before its answer came, or one the backend turned down for its [reason].
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T, val meta: Meta? = null) : ApiResult<T>()

    /** Paging: whether this is the last page. */
    data class Meta(val lastPage: Boolean)

    sealed class Failure : ApiResult<Nothing>() {
        open class Error(val code: Int, val body: ApiErrorBody?) : Failure() {
            class Unauthorized(body: ApiErrorBody?) : Error(401, body)
        }

        data class Cancelled(val reason: String) : Failure()
        data class Rejected(val reason: String) : Failure()
    }
}

/** Hands the answer to the handler of its kind; an unauthorized refusal goes to [unauthorized] alone. */
fun <T, R> ApiResult<T>.mapResult(
    success: (T) -> R,
    error: (ApiResult.Failure.Error) -> R,
    cancelled: (ApiResult.Failure.Cancelled) -> R,
    rejected: (ApiResult.Failure.Rejected) -> R,
    unauthorized: (ApiResult.Failure.Error.Unauthorized) -> R,
): R = when (this) {
    is ApiResult.Success -> success(data)
    is ApiResult.Failure.Error.Unauthorized -> unauthorized(this)
    is ApiResult.Failure.Error -> error(this)
    is ApiResult.Failure.Cancelled -> cancelled(this)
    is ApiResult.Failure.Rejected -> rejected(this)
}

/** The backend's message from the refusal's body, when it sent one. */
fun ApiResult.Failure.Error.errorText(): String? = body?.message

fun Any.logError(error: ApiResult.Failure.Error, message: () -> String) {
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(this, "${message()}: HTTP ${error.code} ${error.errorText().orEmpty()}")
    }
}
