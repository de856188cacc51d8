/*
 * Loads every page of ticketing vouchers and formats each one for display.
 */
package app.ticketing.voucher

import app.api.ApiService
import app.result.Result2
import app.result.failure
import app.result.success
import app.ticketing.ui.VoucherUi

internal class VoucherListFetcher(
    private val iokiService: ApiService,
    private val formatVoucherAction: VoucherFormatAction,
) : VoucherListSource {

    override suspend fun fetchVouchers(): Result2<List<VoucherUi>> {
        val (vouchers, exitError) = iokiService.fetchAllVoucherPages { iokiService, page ->
            iokiService.fetchTicketingVouchersPage(page)
        }

        // Fetched vouchers take priority over exitError, so a run that got some vouchers and also
        // reported an error still returns success. Failure is returned only when nothing was
        // fetched.
        return if (vouchers.isNotEmpty()) {
            success(vouchers.map { formatVoucherAction.toVoucherUi(it) })
        } else if (exitError != null) {
            failure(exitError)
        } else {
            success(emptyList())
        }
    }
}
