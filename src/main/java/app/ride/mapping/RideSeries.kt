package app.ride.mapping

import java.time.Instant

/** Rides booked together between two places over a span of days. */
data class RideSeries(
    val origin: String,
    val destination: String,
    val color: String,
    val from: Instant,
    val to: Instant,
    val results: List<Result>,
) {
    data class Result(
        val hop: String,
        val startTime: Instant,
        val endTime: Instant,
        val price: String?,
        val duration: Long,
        val next: String?,
        val previous: String?,
    )
}
