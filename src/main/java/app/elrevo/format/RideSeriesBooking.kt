package app.elrevo.format

import com.ioki.lib.api.v1.models.ApiLocation
import com.ioki.lib.api.v1.models.ApiProduct
import java.time.LocalDate

/** A ride series as its list row shows it: its next ride's route and product, and the dates of its other rides. */
internal data class RideSeriesBooking(
    val id: String,
    val dates: List<LocalDate>,
    val origin: ApiLocation,
    val destination: ApiLocation,
    val product: ApiProduct,
    val moreOptions: Set<RideAction.Entry>,
)
