/*
 * Lists the user actions on the review screen. InterruptedAction and SubmitCloseAction are nested
 * in SubmitAction but extend ReviewAction directly, so they are not SubmitAction instances.
 */
package app.rating

sealed class ReviewAction {
    data object CloseAction : ReviewAction()

    data class RatingAction(
        val criteria: String,
        val rating: Int
    ) : ReviewAction()

    class CommentAction(
        val comment: String
    ) : ReviewAction()

    data object SubmitAction : ReviewAction() {
        data object InterruptedAction : ReviewAction()
        data class SubmitCloseAction(val showPlayStoreReview: CriteriaModel) : ReviewAction()
    }
}
