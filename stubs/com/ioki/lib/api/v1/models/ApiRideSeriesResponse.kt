// Stand-in for the backend API client's model of a ride series (the client is not served): the
// members the app reads, shrunk ones too.
package com.ioki.lib.api.v1.models

import java.time.Instant
import java.time.LocalDate

/** Rides booked together: the next one due is [nextRideId]; [dates] are the series' other ride dates. */
data class ApiRideSeriesResponse(
    val id: String,
    val rides: List<ApiRideResponse> = emptyList(),
    val nextRideId: String = "",
    val dates: List<LocalDate> = emptyList(),
    private val origin: String = "",
    private val destination: String = "",
    private val color: String = "",
    private val from: Instant = Instant.EPOCH,
    private val to: Instant = Instant.EPOCH,
    private val results: List<Result> = emptyList(),
) {
    fun a() = color
    fun b() = destination
    fun d() = origin
    fun e() = from
    fun f() = results
    fun g() = to

    /** One ride of the series, linked to the rides before and after it. */
    data class Result(
        private val hop: String,
        private val startTime: Instant,
        private val endTime: Instant,
        private val price: String?,
        private val duration: Long,
        private val next: String?,
        private val previous: String?,
    ) {
        fun a() = previous
        fun b() = next
        fun c() = hop
        fun d() = duration
        fun e() = price
        fun f() = startTime
        fun g() = endTime
    }
}
