// Stands in for the backend API's ride model, which is not served: a plain model with the members
// the app reads.
package com.ioki.lib.api.v1.models

import app.api.types.CancelSource
import app.api.types.RideState

data class ApiRideResponse(
    private val id: String,
    val productId: String,
    val origin: ApiLocation,
    val destination: ApiLocation,
    val pickup: ApiLocation? = null,
    val state: RideState = RideState.BOOKED,
    val cancellationSource: CancelSource? = null,
    val paymentFailed: Boolean = false,
    val fare: ApiFareResponse? = null,
    val paymentMethod: ApiPaymentMethodResponse? = null,
    val rideSeriesId: String? = null,
    /** The code of the ride's mobile ticket, when it has one. */
    val ticket: String? = null,
    val receipts: List<Receipt> = emptyList(),
    val shareUrl: String? = null,
    val supportUrl: String? = null,
    val rateable: Boolean = false,
) {
    /** A receipt of the ride; [type] is "ride" or "tip". */
    data class Receipt(val type: String, val url: String?)

    fun getId(): String = id
}
