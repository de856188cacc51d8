package app.api

import com.ioki.lib.api.v1.models.ApiTicketingVoucherResponse

/**
 * The backend's API as the ticketing vouchers call it. The program's implementation is the
 * in-memory backend in stubs/.
 */
interface ApiService {
    /** Page [page] (from 1) of the user's vouchers. */
    suspend fun fetchTicketingVouchersPage(page: Int): ApiResult<List<ApiTicketingVoucherResponse>>

    /** Cancels the user's voucher [id]; answers the cancelled voucher. */
    suspend fun cancelTicketingVoucher(id: String): ApiResult<ApiTicketingVoucherResponse>
}
