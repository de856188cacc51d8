package response

import com.ioki.lib.api.v1.models.ApiErrorBody

/**
 * A backend response: its value, or a failure by the backend's refusal, the connection or
 * anything else.
 */
sealed class ApiResponse<out T : Any> {
    data class Success<out T : Any>(val value: T) : ApiResponse<T>()

    sealed class Failure : ApiResponse<Nothing>() {
        data class Api(val code: Int, val body: ApiErrorBody) : Failure() {
            val errors: List<ApiErrorBody.ApiError> get() = body.errors
        }

        data class Connectivity(val throwable: Throwable) : Failure()

        data class Unexpected(val throwable: Throwable) : Failure()
    }
}
