// Stand-in for the backend API client's model of an offered trip (the client is not served): its
// hops, with the shrunk members the app reads.
package com.ioki.lib.api.v1.models

import app.transit.TransportType

class ApiOfferedSolution {
    /** One leg of the trip: on demand (DRT), by public transport, or on foot. */
    data class Hop(private val type: a_2, private val line: Line? = null, private val vehicle: Vehicle? = null) {
        fun b() = line
        fun g() = type
        fun h() = vehicle

        enum class a_2 { DRT, PUBLIC_TRANSPORT, WALK }

        data class Line(private val transportType: TransportType?) {
            fun c() = transportType
        }

        data class Vehicle(private val special: Boolean?) {
            fun a() = special
        }
    }
}
