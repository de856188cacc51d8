/*
 * Submits a ride's tip, ratings and comment through RideService. submitRating builds one
 * RatingRequest, and sendRequest passes it with the ride UUID to RetryPolicy.execute together with
 * load, submit and error-mapping lambdas.
 */
package app.rating

import app.result.Result
import model.RatingRequest
import retry.RetryPolicy
import service.RideService
import strings.StringIds
import text.Text

class RideRepositoryImpl(
    private val rideService: RideService,
) : RideRepository {

    private suspend fun sendRequest(
        rideUuid: String,
        request: RatingRequest,
    ): Result<Unit, RideRepository.SubmitResult> {
        return RetryPolicy.execute(
            { request },
            {
                RatingUseCases.loadRide(rideService, rideUuid, request)
            },
            { ratingRequestModel ->
                RatingUseCases.submitRating(rideService, rideUuid, ratingRequestModel)
            },
            { _ ->
                Result.ResultError(RideRepository.SubmitResult.GenericError(Text.fromResource(StringIds.genericErrorMessage)))
            }
        )
    }

    override suspend fun submitRating(
        rideUuid: String,
        tip: Int,
        ratings: List<RatingBarData>,
        comment: String?,
    ): Result<Unit, RideRepository.SubmitResult> {
        // The request is built once, before execute runs, and the first lambda in sendRequest
        // returns this same instance.
        val request = RatingRequest(tip, RatingUseCases.toRatingModels(ratings), comment)
        return sendRequest(rideUuid, request)
    }
}
