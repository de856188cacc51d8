package app.ride.model

/** What a product offers for booking. */
data class Product(
    val passengerCategories: List<PassengerCategory>,
    val options: List<Option>,
    val rideOptions: List<RideOption>,
    val showBackAndForthOffers: Boolean,
)
