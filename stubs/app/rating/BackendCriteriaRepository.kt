// Stand-in for the program's rating criteria repository (not in the first commit): it loads a trip's criteria from the backend.
package app.rating

import api.ApiError
import api.InMemoryApiService
import app.result.Result
import outcome.Outcome
import results.ResultHandler

class BackendCriteriaRepository(private val backend: InMemoryApiService) : CriteriaRepository {
    override suspend fun loadCriteria(tripId: String): Result<List<RatingBarData>, CriteriaRepository.LoadError> =
        when (val outcome = backend.getRatingCriteria(tripId)) {
            is Outcome.Success -> Result.ResultSuccess(outcome.value)
            is Outcome.Failure -> Result.ResultError(CriteriaRepository.LoadError((outcome.error as? ApiError.HttpError)?.let(ResultHandler::getErrorText)))
        }
}
