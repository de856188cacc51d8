/*
 * Names the entries a ride's list row can offer in its menu. Each carries the ride id, ticket or
 * URL its handler needs, and a Receipt also says whether it is for the ride or its tip.
 */
package app.elrevo.format

import app.ride.mapping.RideTicket

/** What a ride's list row offers in its menu. */
internal interface RideAction {
    enum class ReceiptType { RIDE, TIP }

    sealed class Entry : RideAction {
        data class Cancel(val rideId: String) : Entry()
        data class Details(val rideId: String) : Entry()
        data class Ticket(val ticket: RideTicket) : Entry()
        data class Rebook(val rideId: String) : Entry()
        data class QuickRebook(val rideId: String) : Entry()
        data class Receipt(val type: ReceiptType, val url: String) : Entry()
        data class Share(val url: String) : Entry()
        data class Support(val url: String) : Entry()
        data class Feedback(val rideId: String) : Entry()
    }
}
