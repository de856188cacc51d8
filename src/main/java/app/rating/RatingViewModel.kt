/*
 * Drives a ride-rating screen through a knot store that starts Idle, loads the trip's criteria
 * once, and then moves between Loaded and Submitting as user input arrives as actions. The reducer
 * returns a next state and optionally an effect. Submit effects call the ride repository and turn
 * its result back into an action. Other effects push small event objects into one shared relay,
 * and the public close, error and rating streams split that relay by type. The Loaded and error
 * streams read the store's state instead.
 */
package app.rating

import app.knot.StoreBuilder.ChangeBuilder
import app.knot.Transition
import app.knot.knot
import app.knot.support.launch
import app.knot.support.name
import app.rating.RideRepository.SubmitResult.GenericError
import app.rating.RideRepository.SubmitResult.Interrupt
import app.rating.ReviewAction.CloseAction
import app.rating.ReviewAction.CommentAction
import app.rating.ReviewAction.RatingAction
import app.rating.ReviewAction.SubmitAction
import app.rating.ReviewAction.SubmitAction.InterruptedAction
import app.rating.ReviewAction.SubmitAction.SubmitCloseAction
import app.rating.ReviewEffect.CloseEffect
import app.rating.ReviewEffect.SubmitEffect
import app.rating.ReviewEffect.ShowErrorEffect
import app.rating.ReviewEffect.TrackEventEffect
import app.rating.ReviewState.Error
import app.rating.ReviewState.Idle
import app.rating.ReviewState.Loaded
import app.rating.ReviewState.Submitting
import app.result.Result
import app.review.RatingPick
import app.ride.mapping.RatingArgs
import app.rx.mapNotNull
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.kotlin.ofType
import io.reactivex.rxjava3.kotlin.plusAssign
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.rx3.asFlow
import kotlinx.coroutines.rx3.asObservable
import kotlin.math.roundToInt
import logging.LogLevel
import logging.Logger
import strings.StringIds
import text.Text

class RatingViewModel(
  private val getRatingCriteriaAction: CriteriaRepository,
  private val submitRatingAction: RideRepository,
  private val args: RatingArgs,
) : BaseRatingViewModel() {

  /**
   * Typed as Any so one relay can carry CloseEvent, ErrorEntry and RatingSelection. A PublishRelay
   * keeps no history, so events emitted while nothing is subscribed are lost.
   */
  private val changes: PublishRelay<Any> = PublishRelay.create()
  private val store =
    knot<ReviewState, ReviewAction, ReviewEffect> {
      name("Ratings")

      state {
        initialState(
          Idle,
        )
      }

      events {
        // Runs the criteria load once and turns its result into an action for the reducer. An
        // error whose message is null still yields a FailureAction; the reducer substitutes
        // generic text for it.
        launch {
          when (
            val result =
              getRatingCriteriaAction.loadCriteria(
                args.tripId,
              )
          ) {
            is Result.ResultSuccess -> CriteriaLoadedAction(result.value)

            is Result.ResultError ->
              FailureAction(
                (result.error).message,
              )
          }
        }
      }

      changes {
        reduce { action ->
          reduce(this, action)
        }
      }

      actions {
        perform(
          ReviewEffect.SubmitEffect::class.java,
        ) {
          // Converts the store's submit effects into a Flow and converts the resulting actions
          // back into an Observable. Because the dispatcher is Unconfined, the conversion does not
          // move to another thread.
          performSubmit(asFlow()).asObservable(Dispatchers.Unconfined)
        }

        handle(ReviewEffect.CloseEffect::class.java) {
          handleClose(
            it,
          )
        }

        handle(ReviewEffect.ShowErrorEffect::class.java) {
          handleShowError(
            it,
          )
        }

        handle(ReviewEffect.TrackEventEffect::class.java) {
          handleTrackEvent(
            it,
          )
        }
      }
    }

  override val closeEvents = changes.ofType<CloseEvent>().map(::toShowReview)

  override val shownErrors = changes.ofType<ErrorEntry>().map(::toErrorMessage)

  /**
   * distinctUntilChanged makes this emit only when the state crosses into or out of Loaded, not on
   * every rating or comment change.
   */
  override val loadedStates = store.state.map { it is Loaded }.distinctUntilChanged()

  override val errorMessages =
    store.state
      .ofType<Error>()
      .map { it.errorMessage }
      .distinctUntilChanged()

  override val notLoadedStates = store.state.map { it !is Loaded }.distinctUntilChanged()

  override val ratingPicks =
    changes
      .ofType<RatingSelection>()
      .mapNotNull {
        // Values outside 1..5 are dropped. Repeating the same criteria and rating pair is then
        // suppressed.
        when (it.rating) {
          in 1..5 -> RatingPick(it.criteria, it.rating)

          else -> null
        }
      }
      .distinctUntilChanged()

  override fun retry() {
    // CloseAction starts a submission with the current ratings and no comment when the state is
    // Idle or Loaded.
    store.input().accept(CloseAction)
  }

  override fun submit() {
    store.input().accept(SubmitAction)
  }

  override fun setComment(comment: String) {
    store.input().accept(CommentAction(comment))
  }

  override fun setCriteriaRating(
    criteria: String,
    rating: Float,
  ) {
    // Rounds to the nearest whole number, then clamps. For example, 3.6 becomes 4, 0.4 rounds to 0
    // and is raised to 1, and 7.2 rounds to 7 and is lowered to 5.
    store.input().accept(RatingAction(criteria, rating.roundToInt().coerceIn(1, 5)))
  }

  init {
    // Ties the store's subscription to the lifecycle. It runs after every property above, so the
    // store and all streams already exist.
    lifecycle() += store
  }

  private fun toShowReview(close: CloseEvent) = close.showPlayStoreReview

  private fun toErrorMessage(error: ErrorEntry) = error.errorMessage

  /**
   * While Submitting, any action other than the two submit results returns the same state.
   * Repeated taps during a submission therefore do nothing.
   */
  private fun ChangeBuilder.reduce(
    state: ReviewState,
    action: ReviewAction,
  ): Transition =
    when (state) {
      is Idle ->
        when (action) {
          is CriteriaLoadedAction -> next(Loaded(action.ratings))
          is FailureAction -> {
            // The failure still moves to Loaded with no criteria, so the screen leaves its
            // not-loaded state and shows the error once.
            val errorMessage = action.errorMessage ?: Text.fromResource(StringIds.genericErrorMessage)
            nextWithEffect(Loaded(emptyList()), ShowErrorEffect(errorMessage))
          }

          is SubmitAction, is CloseAction ->
            nextWithEffect(Submitting(emptyList(), null), SubmitEffect(emptyList(), null))

          else -> unhandled(state, action)
        }

      is Loaded ->
        when (action) {
          is RatingAction ->
            next(
              state.copy(ratings = state.ratings.map { if (it.criteria == action.criteria) it.copy(rating = action.rating) else it }),
            ).withEffect(TrackEventEffect(action.criteria, action.rating))

          is CommentAction -> next(state.copy(comment = action.comment))
          is SubmitAction -> nextWithEffect(Submitting(state.ratings, state.comment), SubmitEffect(state.ratings, state.comment))
          // Submits a copy of the current ratings but sends a null comment, unlike SubmitAction.
          CloseAction -> next(Submitting(state.ratings.toList(), null)).withEffect(SubmitEffect(state.ratings.toList(), null))
          else -> unhandled(state, action)
        }

      is Submitting ->
        when (action) {
          is SubmitCloseAction -> next(state).withEffect(CloseEffect(action.showPlayStoreReview))
          is InterruptedAction -> next(Loaded(state.ratings))
          else -> next(state)
        }
    }

  /**
   * flatMapLatest cancels an unfinished submission if another SubmitEffect arrives.
   */
  private fun performSubmit(effects: Flow<SubmitEffect>) =
    effects.flatMapLatest { effect ->
      if (Logger.isLoggable(LogLevel.DEBUG)) {
        Logger.log(effects, "Submitting review")
      }

      // Only ratings that were actually given count towards the average
      val submittable = CriteriaModel(isHighRating(effect.ratings.map { it.rating }.filter { it > 0 }.average()))

      // Ratings of 0 are excluded before averaging, so [4, 0, 5] averages 4.5. GenericError closes
      // the screen exactly like success. Only Interrupt returns to Loaded, keeping the ratings so
      // the user can submit again, but the typed comment is dropped.
      val action =
        when (
          val submitResult =
            submitRatingAction.submitRating(
              args.tripId,
              args.passengerCount,
              effect.ratings,
              effect.comment,
            )
        ) {
          is Result.ResultSuccess -> SubmitCloseAction(submittable)
          is Result.ResultError ->
            when (submitResult.error) {
              is GenericError -> SubmitCloseAction(submittable)
              Interrupt -> InterruptedAction
            }
        }

      flowOf(action)
    }

  private fun handleShowError(effect: ShowErrorEffect) {
    // The effect handlers only forward data into the relay; the public streams map it out again.
    changes.accept(ErrorEntry(effect.errorMessage))
  }

  private fun handleTrackEvent(effect: TrackEventEffect) {
    changes.accept(RatingSelection(effect.criteria, effect.rating))
  }

  private fun handleClose(effect: CloseEffect) {
    changes.accept(CloseEvent(effect.showPlayStoreReview))
  }
}

/** The events the effect handlers relay to the public streams. */
private data class CloseEvent(val showPlayStoreReview: CriteriaModel)

private data class ErrorEntry(val errorMessage: Text)

/**
 * Carries the rounded and clamped Int rating, not the raw Float the view supplied.
 */
private data class RatingSelection(val criteria: String, val rating: Int)
