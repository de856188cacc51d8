// Stand-in for the backend API client's model of a station (the client is not served): the shrunk
// members the app reads.
package com.ioki.lib.api.v1.models

data class ApiStationResponse(
    private val slug: String,
    private val code: String,
    private val name: String,
    private val shortName: String?,
    private val latitude: Double,
    private val longitude: Double,
    private val type: String,
    private val city: String?,
    private val region: String?,
    private val country: String?,
    private val timezone: String,
    private val originUrl: String?,
    private val rideTypes: List<String>,
    private val legalTerms: String?,
    private val fileId: String?,
) {
    fun b() = originUrl
    fun c() = city
    fun d() = country
    fun e() = region
    fun f() = timezone
    fun g() = slug
    fun h() = code
    fun i() = name
    fun j() = shortName
    fun k() = type
    fun l() = legalTerms
    fun m() = rideTypes
    fun n() = latitude
    fun o() = longitude
    fun p() = fileId
}
