/*
 * Connects the rating screens to RideService through three public entry points. They submit a
 * rating, reload a ride, or turn rating-bar data into RatingItem models. Submission wraps the
 * outcome in Result2, mapping each ApiError kind to a RideRepository.SubmitResult. Reloading never
 * fails outward: it logs the failure and returns the ride it was given. The object holds no state,
 * so the calls need no particular order.
 */
package app.rating

import api.ApiError
import app.result.Result as Result2
import errors.fold
import logging.Logger
import model.RatingItem
import model.RatingRequest as Ride
import model.RideUpdate
import resources.R
import results.ResultHandler
import retry.RetryPolicy
import service.RideService
import text.Text

internal object RatingUseCases {
    suspend fun submitRating(
        rideService: RideService,
        rideId: String,
        ride: Ride
    ) =
        sendRating(rideService, rideId, ride)

    fun toRatingModels(ratings: List<RatingBarData>): List<RatingItem> =
        mapRatings(ratings)

    suspend fun loadRide(
        rideService: RideService,
        rideId: String,
        oldRide: Ride
    ): Ride =
        fetchRide(rideService, rideId, oldRide)

    /**
     * Keeps every field of ride except payload, which is replaced by the fetched update's payload.
     */
    private fun updateRide(ride: Ride, updateData: RideUpdate) =
        ride.copy(payload = updateData.payload)

    /**
     * Each failure handler below logs and returns oldRide unchanged, so a failed reload leaves the
     * caller's ride as it was.
     */
    private fun onLoadFailure(
        rideService: RideService,
        it: ApiError.HttpError,
        oldRide: Ride
    ): Ride {
        ResultHandler.logApiError(rideService, it) { "error on loading ride" }
        return oldRide
    }

    private fun onRideNetworkError(
        rideService: RideService,
        it: ApiError.NetworkError,
        oldRide: Ride
    ): Ride {
        Logger.error(rideService, "error on loading ride", it.throwable)
        return oldRide
    }

    private fun onRideUnknownError(
        rideService: RideService,
        it: ApiError.UnexpectedError,
        oldRide: Ride
    ): Ride {
        Logger.error(rideService, "error on loading ride", it.throwable)
        return oldRide
    }

    private fun onRideLoadRefused(
        rideService: RideService,
        it: ApiError.HttpError.HttpUnknownError,
        oldRide: Ride
    ): Ride {
        ResultHandler.logApiError(rideService, it) { "error on loading ride" }
        return oldRide
    }

    /**
     * Only the success branch builds a new ride by merging the fetched payload into oldRide; all
     * four failure branches give back oldRide.
     */
    private suspend fun fetchRide(
        rideService: RideService,
        rideId: String,
        oldRide: Ride
    ): Ride =
        rideService.fetch(rideId).fold(
            onSuccess = { updateRide(oldRide, it) },
            onLoadFailureState = { onLoadFailure(rideService, it, oldRide) },
            onNetworkState = { onRideNetworkError(rideService, it, oldRide) },
            onUnknownState = { onRideUnknownError(rideService, it, oldRide) },
            onResponseFailureState = { onRideLoadRefused(rideService, it, oldRide) }
        )

    /**
     * A rating of zero marks an unrated bar, so ratings 4, 0, 2 leave two entries; negative values
     * are kept.
     */
    private fun filterRated(ratings: List<RatingBarData>): List<RatingBarData> =
        ratings.filter { it.rating != 0 }

    /**
     * Gives ResultSuccess(Unit) on success, otherwise ResultError with a SubmitResult chosen by
     * error kind. HTTP status errors other than 409 are logged and get a text derived from the
     * error. Unknown HTTP errors become Interrupt without logging. Network errors get the
     * network-error text, and unexpected errors get the generic text.
     */
    private suspend fun sendRating(
        rideService: RideService,
        rideId: String,
        ride: Ride
    ) =
        when (val response = rideService.send(rideId, ride)) {
            is Result2.ResultError -> Result2.ResultError(
                when (val error = response.error) {
                    is ApiError.HttpError.HttpStatusError -> {
                        // 409 Conflict aborts the submission instead of reporting an error
                        if (error.code == 409) throw RetryPolicy.RetryAbortException
                        ResultHandler.logApiError(rideService, error) { "error on submitting rating" }
                        error.toFailureState()
                    }

                    is ApiError.HttpError.HttpUnknownError -> RideRepository.SubmitResult.Interrupt

                    is ApiError.NetworkError -> RideRepository.SubmitResult.GenericError(
                        Text.fromResource(R.string.lib_adyen_three_d_secure_text_error_network)
                    )

                    is ApiError.UnexpectedError -> RideRepository.SubmitResult.GenericError(
                        Text.fromResource(R.string.generic_error_text)
                    )
                }
            )

            is Result2.ResultSuccess -> Result2.ResultSuccess(Unit)
        }

    private fun mapRatings(ratings: List<RatingBarData>): List<RatingItem> =
        filterRated(ratings).map { it.toRatingItem() }

    private fun RatingBarData.toRatingItem(): RatingItem =
        RatingItem(criteria = criteria, rating = rating)

    /**
     * Prefers the text ResultHandler extracts from the error and falls back to the generic text
     * when that is null, so the result is always a GenericError.
     */
    private fun ApiError.HttpError.toFailureState(): RideRepository.SubmitResult =
        ResultHandler.getErrorText(this)?.let {
            RideRepository.SubmitResult.GenericError(it)
        } ?: RideRepository.SubmitResult.GenericError(
            Text.fromResource(R.string.generic_error_text)
        )
}
