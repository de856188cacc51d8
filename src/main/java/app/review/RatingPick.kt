package app.review

/** A rating of 1 to 5 the rider gave a criterion. */
data class RatingPick(val criteria: String, val rating: Int)
