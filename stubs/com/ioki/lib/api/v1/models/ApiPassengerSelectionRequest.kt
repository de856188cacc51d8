// Stand-in for the backend API client's model of a passenger in a ride request (the client is not
// served).
package com.ioki.lib.api.v1.models

data class ApiPassengerSelectionRequest(
    val type: String,
    val options: List<ApiOption>,
    val label: String?,
    val description: String?,
)
