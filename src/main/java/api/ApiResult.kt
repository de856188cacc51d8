package api

import com.ioki.lib.api.v1.models.ApiErrorBody
import logging.LogLevel
import logging.Logger
import text.Text

/**
 * A backend call's answer: its [Success.data] with the page [Success.meta] when paged, the
 * backend's refusal (server or client side, with its error body when it sent one), a failed
 * connection, or any other failure.
 */
sealed class ApiResult<out T> {
    data class Success<out T>(val data: T, val meta: Meta? = null) : ApiResult<T>()

    /** Paging: whether this is the [final] page. */
    data class Meta(val final: Boolean)

    sealed class Failure : ApiResult<Nothing>() {
        sealed class Http(val code: Int, val body: ApiErrorBody?) : Failure() {
            class Server(code: Int, body: ApiErrorBody?) : Http(code, body)
            class Client(code: Int, body: ApiErrorBody?) : Http(code, body)
        }

        data class Connection(val error: Throwable) : Failure()
        data class Unexpected(val error: Throwable) : Failure()
    }
}

/** The backend's message from the refusal's body, when it sent one. */
fun ApiResult.Failure.Http.toErrorText(): Text? = body?.message?.let { Text.fromString(it) }

fun Any.logFailure(failure: ApiResult.Failure.Http, message: () -> String) {
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(this, "${message()}: HTTP ${failure.code} ${failure.body?.message.orEmpty()}")
    }
}
