// Stands in for the backend API's location model, which is not served: a plain model with the
// members the app reads.
package com.ioki.lib.api.v1.models

import java.time.Instant

data class ApiLocation(
    val street: String? = null,
    val city: String? = null,
    val time: Instant? = null,
    /** Seconds before [time] at which the rider should be at the location. */
    val timeOffset: Long? = null,
) {
    /** The location's times, the planned one first. */
    fun f(): List<Instant> = listOfNotNull(time)
}
