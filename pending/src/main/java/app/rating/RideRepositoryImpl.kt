package app.rating

import model.RatingRequest
import resources.StringIds
import result.failure
import retry.RetryPolicy
import service.RideService
import text.Text

class RideRepositoryImpl(
    private val rideService: RideService,
) : RideRepository {

    private suspend fun sendRequest(
        rideUuid: String,
        request: RatingRequest,
    ): Any? {
        return RetryPolicy.execute(
            { request },
            {
                RatingUseCases.loadRide(rideService, rideUuid, request)
            },
            { ratingRequestModel ->
                RatingUseCases.submitRating(rideService, rideUuid, ratingRequestModel)
            },
            { _ ->
                failure(RideRepository.SubmitResult.Generic(Text.fromResource(StringIds.genericErrorMessage)))
            }
        )
    }

    override suspend fun requestRide(
        rideUuid: String,
        tip: Int,
        ratings: List<RatingBarData>,
        comment: String,
    ): Any? {
        // Ratings are converted to request models here, while tip and comment are passed through
        // unchanged.
        val request = RatingRequest(tip, ratings.toRatingModels(), comment)
        return sendRequest(rideUuid, request)
    }
}
