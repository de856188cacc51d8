// Stand-in for the backend API client's model of an error response body (the client is not served).
package com.ioki.lib.api.v1.models

data class ApiErrorBody(val message: String?, val errors: List<ApiError>) {
    data class ApiError(val message: String)
}
