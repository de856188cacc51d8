// Stand-in for the backend API client's model of a purchased ticketing voucher (the client is not served).
package com.ioki.lib.api.v1.models

import java.time.Instant
import money.Money

data class ApiTicketingVoucherResponse(
    val id: String,
    val title: String,
    val price: Money?,
    val validFrom: Instant?,
    val validUntil: Instant?,
)
