package tipdata

import pricing.FareRequest

/**
 * The tip options of a ride: no tip, three fixed tips, and the limits of a custom tip (no upper
 * limit when [maximum] is null).
 */
data class TipData(
    val none: FareRequest,
    val first: FareRequest,
    val second: FareRequest,
    val third: FareRequest,
    val minimum: FareRequest,
    val maximum: FareRequest?,
)
