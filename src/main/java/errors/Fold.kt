package errors

import api.ApiError
import app.result.Result

/** Hands a backend call's result to the handler for its kind: a value, a refusal with or without a readable body, a network error or any other. */
fun <V, R> Result<V, ApiError>.fold(
    onSuccess: (V) -> R,
    onLoadFailureState: (ApiError.HttpError) -> R,
    onNetworkState: (ApiError.NetworkError) -> R,
    onUnknownState: (ApiError.UnexpectedError) -> R,
    onResponseFailureState: (ApiError.HttpError.HttpUnknownError) -> R,
): R = when (this) {
    is Result.ResultSuccess -> onSuccess(value)
    is Result.ResultError -> when (val error = error) {
        is ApiError.HttpError.HttpUnknownError -> onResponseFailureState(error)
        is ApiError.HttpError -> onLoadFailureState(error)
        is ApiError.NetworkError -> onNetworkState(error)
        is ApiError.UnexpectedError -> onUnknownState(error)
    }
}
