package app.ride.model

/** A kind of passenger a product books, named by its [slug]. */
data class PassengerCategory(
    val slug: String,
    val type: PassengerType,
    val name: String,
    val description: String?,
) {
    enum class PassengerType { ADULT, CHILD, INFANT, FALLBACK }
}
