/*
 * Lists the one-off effects the review screen reacts to. SubmitEffect is not a data class, so two
 * instances compare by identity.
 */
package app.rating

import text.Text

sealed class ReviewEffect {
    data class ShowErrorEffect(val errorMessage: Text) : ReviewEffect()

    data class CloseEffect(val showPlayStoreReview: CriteriaModel): ReviewEffect()

    class SubmitEffect(
        val ratings: List<RatingBarData>,
        val comment: String?
    ) : ReviewEffect()

    data class TrackEventEffect(
        val criteria: String,
        val rating: Int
    ) : ReviewEffect()
}
