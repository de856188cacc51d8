package app.rating

sealed class ReviewAction {
    data object Close : ReviewAction()

    data class Rating(
        val criteria: String,
        val rating: Int
    ) : ReviewAction()

    class CommentAction(
        val comment: String
    ) : ReviewAction()

    /**
     * Interrupted and Close are nested in Submit, but they are separate ReviewAction subtypes, not
     * Submit instances.
     */
    data object Submit : ReviewAction() {
        data object Interrupted : ReviewAction()
        data class Close(val showPlayStoreReview: ShowPlayStoreReview) : ReviewAction()
    }
}
