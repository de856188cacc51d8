package api

import com.ioki.lib.api.v1.models.ApiErrorBody

/**
 * Why a backend call failed: the backend refused it (with its status [HttpError.code] and, when it
 * sent one, its error body), the network failed, or anything else went wrong.
 */
sealed class ApiError {

    sealed class HttpError(val code: Int, val body: ApiErrorBody?) : ApiError() {
        val errors: List<ApiErrorBody.ApiError> get() = body?.errors.orEmpty()

        class HttpStatusError(code: Int, body: ApiErrorBody) : HttpError(code, body)

        /** A refusal whose body could not be read. */
        class HttpUnknownError(code: Int) : HttpError(code, null)
    }

    data class NetworkError(val throwable: Throwable) : ApiError()

    data class UnexpectedError(val throwable: Throwable) : ApiError()
}
