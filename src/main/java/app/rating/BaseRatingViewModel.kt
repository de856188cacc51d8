package app.rating

import app.review.RatingPick
import base.BaseViewModel
import io.reactivex.rxjava3.core.Observable
import text.Text

/** What the rating screen shows and what the rider does on it. */
abstract class BaseRatingViewModel : BaseViewModel() {
    /** Emitted when the screen closes, saying whether to ask for a Play review. */
    abstract val closeEvents: Observable<CriteriaModel>

    /** Error texts to show. */
    abstract val shownErrors: Observable<Text>

    abstract val loadedStates: Observable<Boolean>

    abstract val errorMessages: Observable<Text>

    abstract val notLoadedStates: Observable<Boolean>

    /** Each rating the rider gives. */
    abstract val ratingPicks: Observable<RatingPick>

    abstract fun retry()

    abstract fun submit()

    abstract fun setComment(comment: String)

    abstract fun setCriteriaRating(criteria: String, rating: Float)

    /** What the view model holds until it is cleared. */
    fun lifecycle() = disposables
}
