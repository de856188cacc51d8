// Stands in for the backend API's product model, which is not served: a plain model with the
// members the app reads.
package com.ioki.lib.api.v1.models

data class ApiProduct(
    private val id: String,
    /** The product's time zone id, e.g. "Europe/Berlin"; its rides' times are shown in it. */
    val timezone: String,
    val features: Features = Features(),
) {
    data class Features(val rebookingEnabled: Boolean = false, val bookingEnabled: Boolean = true)

    fun getId(): String = id

    fun B(): String = timezone
}
