/*
 * Requests a Play in-app review token once and later launches the review with it.
 * prepareReviewFlow subscribes to the supplied Single on the injected scheduler and stores the
 * result in reviewInfo. launchReviewFlow reads that field only when subscribed, so a review is
 * shown only if preparation has already delivered a token. Both paths log their failures and
 * swallow them, so neither passes an error on to callers.
 */
package app.rating

import android.app.Activity
import base.BaseViewModel
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import java.util.Optional
import kotlin.jvm.optionals.getOrNull
import logging.LogLevel
import logging.Logger

internal class ReviewViewModel(private val scheduler: Scheduler) : BaseViewModel() {
    /**
     * Null until preparation delivers a token; it stays null after an error or an empty Optional.
     */
    private var reviewInfo: ReviewInfo? = null

    fun prepareReviewFlow(reviewInfo: Single<Optional<ReviewInfo>>) {
        // Returns early only once a token is stored, so after an empty or failed attempt a new
        // call subscribes again.
        if (this.reviewInfo != null) return

        if (Logger.isLoggable(LogLevel.INFO)) Logger.info(this, "Preparing review flow")

        // Errors are logged and replaced by an empty Optional, so the subscriber always receives a
        // value and reviewInfo becomes null rather than the stream failing.
        disposables += reviewInfo
            .subscribeOn(scheduler)
            .doOnError { e ->
                if (Logger.isLoggable(LogLevel.ERROR)) Logger.error(
                    this,
                    "Failed to request review flow",
                    e
                )
            }
            .onErrorReturnItem(Optional.empty())
            .subscribe { this.reviewInfo = it.getOrNull() }
    }

    fun launchReviewFlow(reviewManager: ReviewManager, activity: Activity): Completable =
        Completable.defer {
            val info = reviewInfo
            if (info != null) {
                if (Logger.isLoggable(LogLevel.INFO)) Logger.info(this, "Launching review flow")
                // Adapts the ReviewManager task's success and failure listeners to the emitter;
                // the onErrorComplete that follows turns a failed launch into normal completion.
                Completable.create { emitter ->
                    reviewManager
                        .launchReviewFlow(activity, info)
                        .addOnSuccessListener { emitter.onComplete() }
                        .addOnFailureListener { emitter.onError(it) }
                }
                    .subscribeOn(scheduler)
                    .doOnError { e ->
                        if (Logger.isLoggable(LogLevel.ERROR)) Logger.error(
                            this,
                            "Failed to launch review flow",
                            e
                        )
                    }
                    .onErrorComplete()
            } else {
                if (Logger.isLoggable(LogLevel.WARN)) Logger.warn(
                    this,
                    "Can't launch review flow because there is no review info",
                    null
                )
                // Completes at once, so a missing token looks to callers like a finished review.
                Completable.complete()
            }
        }
}
