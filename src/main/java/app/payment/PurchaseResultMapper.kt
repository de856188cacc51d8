/*
 * Maps the two API result types, Outcome with ApiError and ApiResponse, onto a PurchaseResult by
 * handing each to its handler object with four callbacks: success, server-side API error,
 * connectivity error and unexpected error. Both mappings produce the same outcomes: success wraps
 * the payload, connectivity becomes ConnectionError, an unexpected error becomes a Failure with no
 * message, and an API error becomes a Failure with the handler's message plus one message per
 * reported error.
 */
package app.payment

import api.ApiError
import com.ioki.lib.api.v1.models.ApiErrorBody
import logging.LogLevel
import logging.Logger
import outcome.Outcome
import response.ApiResponse
import response.ApiResponseHandler
import results.ResultHandler

/**
 * Each callback's target takes the matching ApiError subtype, in order HttpError, NetworkError,
 * then UnexpectedError.
 */
fun Outcome<Any, ApiError>.toPurchaseResult(): PurchaseResult = ResultHandler.handle(
    this,
    { toSuccessV2(it) },
    { handleApiErrors(this, it) },
    { handleConnectivityError(this, it) },
    { handleGenericError(this, it) }
)

fun ApiResponse<*>.toPurchaseResult(): PurchaseResult = ApiResponseHandler.handle(
    this,
    { toSuccess(it) },
    { handleApiError(this, it) },
    { handleNetworkError(this, it) },
    { handleUnknownError(this, it) }
)

private fun toSuccess(it: Any) = PurchaseResult.Success(it)
private fun toSuccessV2(it: Any) = PurchaseResult.Success(it)

private fun handleConnectivityError(outcome: Outcome<*, *>, error: ApiError.NetworkError): PurchaseResult {
    val throwable = error.throwable
    // Connectivity failures log at warn level and unexpected ones at error level, in both mappings
    // alike.
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(outcome, "Failed to perform purchase. Connectivity error", throwable)
    }
    return PurchaseResult.ConnectionError
}

private fun handleGenericError(outcome: Outcome<*, *>, error: ApiError.UnexpectedError): PurchaseResult {
    val throwable = error.throwable
    if (Logger.isLoggable(LogLevel.ERROR)) {
        Logger.error(outcome, "Failed to perform purchase", throwable)
    }
    return PurchaseResult.Failure(null, emptyList())
}

private fun handleApiError(response: ApiResponse<*>, error: ApiResponse.Failure.Api): PurchaseResult {
    ApiResponseHandler.logApiError(response, error) { "Failed to perform purchase" }
    // Example: two errors in the body give a Failure whose list holds their two messages in the
    // same order; an empty error list gives an empty one.
    return PurchaseResult.Failure(ApiResponseHandler.errorMessage(error), apiErrorMessages(error.errors))
}

private fun apiErrorMessages(errors: List<ApiErrorBody.ApiError>): List<String> = errors.map { it.message }

private fun handleNetworkError(response: ApiResponse<*>, error: ApiResponse.Failure.Connectivity): PurchaseResult {
    val throwable = error.throwable
    if (Logger.isLoggable(LogLevel.WARN)) {
        Logger.warn(response, "Failed to perform purchase. Connectivity error", throwable)
    }
    return PurchaseResult.ConnectionError
}

private fun handleUnknownError(response: ApiResponse<*>, error: ApiResponse.Failure.Unexpected): PurchaseResult {
    val throwable = error.throwable
    if (Logger.isLoggable(LogLevel.ERROR)) {
        Logger.error(response, "Failed to perform purchase", throwable)
    }
    return PurchaseResult.Failure(null, emptyList())
}

private fun handleApiErrors(outcome: Outcome<*, *>, error: ApiError.HttpError): PurchaseResult {
    ResultHandler.logApiError(outcome, error) { "Failed to perform purchase" }
    return PurchaseResult.Failure(ResultHandler.errorMessage(error), errorMessages(error.errors))
}

private fun errorMessages(errors: List<ApiErrorBody.ApiError>): List<String> = errors.map { it.message }
