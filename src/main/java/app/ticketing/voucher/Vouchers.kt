package app.ticketing.voucher

import app.api.ApiResult
import app.api.ApiService
import app.api.errorText
import app.outcome.Outcome
import app.result.Result2
import app.ticketing.ui.VoucherUi
import com.ioki.lib.api.v1.models.ApiTicketingVoucherResponse
import java.time.Instant
import money.Money
import text.Text

internal interface VoucherListSource {
    suspend fun fetchVouchers(): Result2<List<VoucherUi>>
}

internal interface VoucherCancel {
    suspend fun cancelVoucher(id: String): Result2<Unit>
}

internal interface VoucherFormatAction {
    fun toVoucherUi(apiTicket: ApiTicketingVoucherResponse): VoucherUi
}

internal fun ApiTicketingVoucherResponse.mapVoucher(
    formatMoney: (Money) -> Text,
    formatTimeRange: (Instant?, Instant?) -> Text?,
) = VoucherUi(id, Text.fromString(title), price?.let(formatMoney), formatTimeRange(validFrom, validUntil))

/**
 * Loads page after page from the first until one is the last (or comes without meta); a failed page
 * ends loading with the vouchers loaded so far and the failure's outcome, showing the backend's text.
 */
internal suspend fun ApiService.fetchAllVoucherPages(
    fetchPage: suspend (ApiService, Int) -> ApiResult<List<ApiTicketingVoucherResponse>>,
): Pair<List<ApiTicketingVoucherResponse>, Outcome?> {
    val vouchers = mutableListOf<ApiTicketingVoucherResponse>()
    var page = 1
    while (true) {
        when (val result = fetchPage(this, page++)) {
            is ApiResult.Success -> {
                vouchers += result.data
                if (result.meta?.lastPage != false) return vouchers to null
            }
            is ApiResult.Failure ->
                return vouchers to Outcome.Ignored((result as? ApiResult.Failure.Error)?.errorText()?.let { Text.fromString(it) })
        }
    }
}
