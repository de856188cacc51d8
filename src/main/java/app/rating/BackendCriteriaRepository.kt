/*
 * Loads a trip's rating criteria from the backend and wraps the outcome in a Result.
 */
package app.rating

import api.ApiService
import app.result.Result
import outcome.Outcome
import results.ResultHandler

/** Loads a trip's rating criteria from the backend. */
class BackendCriteriaRepository(private val backend: ApiService) : CriteriaRepository {
    /**
     * On failure the message is null when ResultHandler has no text for the error.
     */
    override suspend fun loadCriteria(tripId: String): Result<List<RatingBarData>, CriteriaRepository.LoadError> =
        when (val outcome = backend.getRatingCriteria(tripId)) {
            is Outcome.Success -> Result.ResultSuccess(outcome.value)
            is Outcome.Failure -> Result.ResultError(CriteriaRepository.LoadError(ResultHandler.getErrorText(outcome.error)))
        }
}
