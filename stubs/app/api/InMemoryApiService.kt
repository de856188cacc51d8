// Stand-in for the app's backend as the ticketing vouchers reach it: an in-memory backend holding the user's vouchers.
package app.api

import com.ioki.lib.api.v1.models.ApiErrorBody
import com.ioki.lib.api.v1.models.ApiTicketingVoucherResponse

class InMemoryApiService(
    /** The user's vouchers, and how many of them a page holds. */
    vouchers: List<ApiTicketingVoucherResponse> = emptyList(),
    private val pageSize: Int = 20,
    /** Whether a user is signed in; without one every call is unauthorized. */
    private val signedIn: Boolean = true,
) : ApiService {

    val vouchers = vouchers.toMutableList()

    override suspend fun fetchTicketingVouchersPage(page: Int): ApiResult<List<ApiTicketingVoucherResponse>> {
        if (!signedIn) return unauthorized()
        val items = vouchers.drop((page - 1) * pageSize).take(pageSize)
        return ApiResult.Success(items, ApiResult.Meta(lastPage = page * pageSize >= vouchers.size))
    }

    override suspend fun cancelTicketingVoucher(id: String): ApiResult<ApiTicketingVoucherResponse> {
        if (!signedIn) return unauthorized()
        val voucher = vouchers.find { it.id == id } ?: return ApiResult.Failure.Error(404, ApiErrorBody("No such voucher", emptyList()))
        vouchers.remove(voucher)
        return ApiResult.Success(voucher)
    }

    private fun unauthorized() = ApiResult.Failure.Error.Unauthorized(ApiErrorBody("Please sign in", emptyList()))
}
