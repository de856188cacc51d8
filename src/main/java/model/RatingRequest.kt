package model

/** A ride's rating as sent to the backend, for the ride's version in [payload]. */
data class RatingRequest(val tip: Int, val ratings: List<RatingItem>, val comment: String?, val payload: Int? = null)

/** One criterion's rating, 1 to 5. */
data class RatingItem(val criteria: String, val rating: Int)

/** What the backend says of a ride to rate: its current version. */
data class RideUpdate(val payload: Int)
