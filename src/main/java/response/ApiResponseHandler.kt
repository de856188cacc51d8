/*
 * Callers pass a response and get back whatever the matching lambda returns. The logging and
 * message functions only read an Api failure's code and body.
 */
package response

import logging.LogLevel
import logging.Logger

/**
 * Dispatches an [ApiResponse] to one handler per kind of result, and reads the backend's
 * messages out of a refusal.
 */
object ApiResponseHandler {

    /**
     * The when is exhaustive over the sealed ApiResponse, so a new Failure subtype stops this
     * compiling until it gets a handler; onSuccess receives the value typed only as Any.
     */
    fun <R> handle(
        response: ApiResponse<*>,
        onSuccess: (Any) -> R,
        onApiError: (ApiResponse.Failure.Api) -> R,
        onConnectivityError: (ApiResponse.Failure.Connectivity) -> R,
        onUnexpectedError: (ApiResponse.Failure.Unexpected) -> R,
    ): R = when (response) {
        is ApiResponse.Success -> onSuccess(response.value)
        is ApiResponse.Failure.Api -> onApiError(response)
        is ApiResponse.Failure.Connectivity -> onConnectivityError(response)
        is ApiResponse.Failure.Unexpected -> onUnexpectedError(response)
    }

    fun logApiError(source: Any, error: ApiResponse.Failure.Api, message: () -> String) {
        // The message lambda runs only when WARN logging is on, so building it costs nothing
        // otherwise.
        if (Logger.isLoggable(LogLevel.WARN)) {
            // For example, message "Load failed", code 409 and no body message give "Load failed:
            // HTTP 409 " with a trailing space.
            Logger.warn(source, "${message()}: HTTP ${error.code} ${errorMessage(error).orEmpty()}")
        }
    }

    fun errorMessage(error: ApiResponse.Failure.Api): String? = error.body.message
}
