package app.rating

/** How the rating screen closes: with or without asking for a Play review. */
data class CriteriaModel(val showPlayStoreReview: Boolean)

/** An average of four stars or more is high enough to ask for a Play review. */
fun isHighRating(average: Double) = average >= 4
