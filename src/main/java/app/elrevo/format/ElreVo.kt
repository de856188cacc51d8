/*
 * Holds the data for one ride booking that ElreVoFormatter turns into a list item; the nullable
 * fields mark optional parts such as pickup, series membership and cancellation.
 */
package app.elrevo.format

import com.ioki.lib.api.v1.models.ApiLocation
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.FareInfo

internal data class ElreVo(
    val rideId: String,
    val rideSeriesId: String?,
    val failedPayment: Boolean,
    val pickup: ApiLocation?,
    val origin: ApiLocation,
    val destination: ApiLocation,
    val payment: FareInfo,
    val product: ApiProduct,
    val moreOptions: Set<RideAction.Entry>,
    val cancelledBy: CancelledBy?,
) {

    enum class CancelledBy {
        OPERATOR,
        UNKNOWN,
    }
}
