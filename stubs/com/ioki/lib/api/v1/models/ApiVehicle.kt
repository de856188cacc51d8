// Stand-in for the backend API client's model of a vehicle (the client is not served).
package com.ioki.lib.api.v1.models

data class ApiVehicle(private val special: Boolean, private val name: String) {
    fun a() = special
    fun h() = name
}
