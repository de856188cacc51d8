/*
 * Converts voucher API responses into VoucherUi by giving mapVoucher a money formatter and a
 * validity-range formatter. Each end of the range is formatted on its own in the current time
 * zone, and then the two are combined.
 */
package app.ticketing.voucher

import app.payment.FormatMoneyAction
import app.ticketing.ui.VoucherUi
import time.TimeFormatter
import time.TimeProvider
import com.ioki.lib.api.v1.models.ApiTicketingVoucherResponse
import text.Text as TextRef
import java.time.Instant

internal class VoucherFormatter(
    private val formatMoneyAction: FormatMoneyAction,
    private val timeFormatter: TimeFormatter,
    private val timeProvider: TimeProvider,
) : VoucherFormatAction {

    override fun toVoucherUi(apiTicket: ApiTicketingVoucherResponse): VoucherUi {
        return apiTicket.mapVoucher(
            formatMoney = formatMoneyAction::invoke,
            formatTimeRange = { from, to -> formatTimeRange(from, to) },
        )
    }

    private fun formatTimeRange(from: Instant?, to: Instant?): TextRef? {
        return formatValidityRange(formatTime(from), formatTime(to))
    }

    /**
     * Two ends give "from - to", one end gives that end alone, and no ends give null.
     */
    private fun formatValidityRange(from: String?, to: String?): TextRef? {
        return when {
            from == null && to != null -> TextRef.fromString(to)
            from != null && to == null -> TextRef.fromString(from)
            from != null && to != null -> TextRef.fromString("$from - $to")
            else -> null
        }
    }

    private fun formatTime(instant: Instant?): String? {
        if (instant != null) {
            val formatStyle = TimeFormatter.Style.DAY_SHORT_TIME
            // The zone is fetched from timeProvider on each call rather than stored in a field.
            val zoneId = timeProvider.currentZone()
            return timeFormatter.format(instant, zoneId, formatStyle).toString()
        }

        return null
    }
}
