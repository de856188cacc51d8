// Stands in for the backend API's fare model, which is not served: a plain model with the members
// the app reads.
package com.ioki.lib.api.v1.models

/** A ride's fare in the minor unit of [currency]; a [message] from the operator replaces the amount. */
data class ApiFareResponse(val amount: Int, val currency: String, val type: FareType, val message: String? = null) {
    enum class FareType { ESTIMATE, FINAL, PREDEFINED }
}
