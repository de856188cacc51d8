package app.ride.mapping

/** A station rides start or end at. */
data class Station(
    val slug: String,
    val code: String,
    val name: String,
    val shortName: String?,
    val latitude: Double,
    val longitude: Double,
    val type: String,
    val city: String?,
    val region: String?,
    val country: String?,
    val timezone: String,
    val originUrl: String?,
    val rideTypes: List<String>,
    val legalTerms: String?,
    val fileId: String?,
)
