// Stands in for the backend API's ride series model, which is not served: a plain model with the
// members the app reads.
package com.ioki.lib.api.v1.models

import java.time.LocalDate

/** Rides booked together: the next one due is [nextRideId]; [dates] are the series' other ride dates. */
data class ApiRideSeriesResponse(
    val id: String,
    val rides: List<ApiRideResponse>,
    val nextRideId: String,
    val dates: List<LocalDate>,
)
