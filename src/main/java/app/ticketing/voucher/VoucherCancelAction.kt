/*
 * Cancels a ticketing voucher through the API service and folds every outcome into a
 * Result2<Unit>. cancelVoucher hands the raw result to mapResult with one handler per case. Only
 * the success handler yields success(Unit); each failure handler returns an Outcome.Ignored value,
 * and most of them log first.
 */
package app.ticketing.voucher

import app.api.ApiResult
import app.api.ApiService
import app.api.errorText
import app.api.logError
import app.api.mapResult
import app.logging.logCancelled
import app.logging.logRejected
import app.outcome.Outcome
import app.result.Result2
import app.result.success
import com.ioki.lib.api.v1.models.ApiTicketingVoucherResponse

internal class VoucherCancelAction(
    private val iokiService: ApiService,
) : VoucherCancel {

    override suspend fun cancelVoucher(id: String): Result2<Unit> {
        val result = iokiService.cancelTicketingVoucher(id)
        return result.mapResult(
            ::mapSuccess,
            ::mapError,
            ::mapCancelError,
            ::mapRejectError,
            ::mapUnauthorized,
        )
    }

    /**
     * The response body is not used; reaching this handler is enough to report success.
     */
    private fun mapSuccess(response: ApiTicketingVoucherResponse): Result2<Unit> {
        return success(Unit)
    }

    /**
     * Uses the server's error text as the message only when it exists and withMessage accepts it;
     * otherwise it returns a plain ignored result.
     */
    private fun mapError(error: ApiResult.Failure.Error): Result2<Unit> {
        logError(error) { "Failed to cancel ticketing voucher" }
        val message = error.errorText()
        if (message != null) {
            val withMessage = Outcome.Ignored.withMessage(message)
            if (withMessage != null) {
                return withMessage
            }
        }
        return Outcome.Ignored.ignored()
    }

    private fun mapCancelError(error: ApiResult.Failure.Cancelled): Result2<Unit> {
        logCancelled(error.reason)
        return Outcome.Ignored.cancelled()
    }

    private fun mapRejectError(error: ApiResult.Failure.Rejected): Result2<Unit> {
        logRejected(error.reason)
        return Outcome.Ignored.ignored()
    }

    /**
     * Unauthorized is turned into ignored without logging, unlike the other failures.
     */
    private fun mapUnauthorized(error: ApiResult.Failure.Error.Unauthorized): Result2<Unit> {
        return Outcome.Ignored.ignored()
    }
}
