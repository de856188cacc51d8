package app.rating

import text.Text

/** Where the rating screen is: loading the criteria, showing them to rate, or sending the rating. */
sealed class ReviewState {
    data object Idle : ReviewState()

    data class Loaded(val ratings: List<RatingBarData>, val comment: String? = null) : ReviewState()

    data class Submitting(val ratings: List<RatingBarData>, val comment: String?) : ReviewState()

    /** An error to show. No change leads to it, so it is not one of the screen's states. */
    data class Error(val errorMessage: Text)
}
