package app.rating

import app.result.Result
import text.Text

/** The criteria a trip is rated by, each unrated. */
interface CriteriaRepository {
    /** Why the criteria could not be loaded, with the text to show when there is one. */
    class LoadError(val message: Text?)

    suspend fun loadCriteria(tripId: String): Result<List<RatingBarData>, LoadError>
}
