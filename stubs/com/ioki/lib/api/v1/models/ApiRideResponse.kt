// Stand-in for the backend API client's model of a ride (the client is not served): the members
// the app reads, shrunk ones too.
package com.ioki.lib.api.v1.models

import app.api.types.CancelSource
import app.api.types.RideState
import money.Money

data class ApiRideResponse(
    @get:JvmName("id") val id: String,
    val productId: String,
    val passengers: List<PassengerSelection> = emptyList(),
    val options: List<ApiOption> = emptyList(),
    val note: String = "",
    val booking: Booking? = null,
    val tip: Tip? = null,
    val fare: ApiFareResponse? = null,
    private val ticket: Ticket? = null,
    val origin: ApiLocation = ApiLocation(),
    val destination: ApiLocation = ApiLocation(),
    val pickup: ApiLocation? = null,
    val state: RideState = RideState.BOOKED,
    val cancellationSource: CancelSource? = null,
    val paymentFailed: Boolean = false,
    val rideSeriesId: String? = null,
    val receipts: List<Receipt> = emptyList(),
    val shareUrl: String? = null,
    val supportUrl: String? = null,
    val rateable: Boolean = false,
) {
    /** A receipt of the ride; [type] is "ride" or "tip". */
    data class Receipt(val type: String, val url: String?)

    fun getId(): String = id

    fun F() = ticket
    fun s() = passengers

    /** One passenger: its [type] slug, the options it selected and an optional header. */
    data class PassengerSelection(
        private val type: String,
        private val options: List<ApiOption> = emptyList(),
        private val label: String? = null,
        private val description: String? = null,
    ) {
        fun a() = label
        fun b() = description
        fun c() = options
        fun d() = type
    }

    data class Ticket(
        private val ticketType: String?,
        private val details: String?,
        private val mobileTickets: List<MobileTicketData?>?,
        private val url: String,
    ) {
        fun a() = ticketType
        fun b() = details
        fun c() = mobileTickets
        fun d() = url

        data class MobileTicketData(private val signature: String, private val data: String) {
            fun a() = signature
            fun b() = data
        }
    }

    data class Booking(val number: String?)

    data class Tip(val money: Money)
}
