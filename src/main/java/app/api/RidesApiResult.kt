package app.api

import com.ioki.lib.api.v1.models.ApiErrorBody
import logging.LogLevel
import logging.Logger
import text.Text

/**
 * A page of a backend list ([Success] with its [Meta]) or why it could not be had: the backend
 * refused it, the connection failed, or anything else went wrong. Kept apart from the vouchers'
 * [ApiResult], whose failures are of other kinds that the rides' exhaustive `when`s don't name.
 */
sealed class RidesApiResult<out T> {
    data class Success<T>(val items: T, val meta: Meta?) : RidesApiResult<T>()

    /** [lastPage] tells whether pages follow this one. */
    data class Meta(val lastPage: Boolean)

    sealed class Failure : RidesApiResult<Nothing>() {
        data class ServerError(val code: Int, val body: ApiErrorBody?) : Failure()
        data class ConnectionError(val error: Throwable) : Failure()
        data class UnexpectedError(val error: Throwable) : Failure()
    }
}

/** Logs the backend's refusal with [message] and its status. */
fun reportServerError(origin: Any, result: RidesApiResult.Failure.ServerError, message: () -> String) {
    if (Logger.isLoggable(LogLevel.ERROR)) {
        Logger.error(origin, "${message()}: HTTP ${result.code} ${result.body?.message.orEmpty()}", null)
    }
}

/** The backend's own message for the refusal, if it sent one. */
fun RidesApiResult.Failure.ServerError.toText(): Text? = body?.message?.let { Text.fromString(it) }
