package app.rating

import app.result.Result
import text.Text

interface RideRepository {
    /**
     * Two outcomes: Generic carries an error message to show, while Interrupt carries no data.
     */
    sealed class SubmitResult {
        data class GenericError(val errorMessage: Text) : SubmitResult()
        data object Interrupt : SubmitResult()
    }

    /**
     * Submits the tip, ratings and comment for a ride.
     *
     * @param rideUuid  UUID associated to the ride.
     * @param tip       Tip given to the driver.
     * @param ratings   Ratings given to the completed ride.
     * @param comment   Comment left on the trip.
     */
    suspend fun submitRating(rideUuid: String, tip: Int, ratings: List<RatingBarData>, comment: String?): Result<Unit, SubmitResult>
}
