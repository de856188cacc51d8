package app.api

import api.ApiResult
import logging.LogLevel
import logging.Logger

/** Logs the backend's refusal with [message] and its status. */
fun reportServerError(origin: Any, result: ApiResult.Failure.Http, message: () -> String) {
    if (Logger.isLoggable(LogLevel.ERROR)) {
        Logger.error(origin, "${message()}: HTTP ${result.code} ${result.body?.message.orEmpty()}", null)
    }
}
