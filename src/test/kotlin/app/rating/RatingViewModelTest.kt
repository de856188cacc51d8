/*
 * Runs RatingViewModel against backend-based criteria and ride repositories, with trip-1 seeded
 * with three criteria and ride version 7. The first test submits ratings, which stores a request
 * and emits a close event. The second loads a trip with no criteria, and the third submits a
 * rating that is refused because one already exists.
 */
package app.rating

import android.os.Looper
import app.di.ApplicationComponent
import app.result.Result
import app.ride.mapping.RatingArgs
import kotlinx.coroutines.runBlocking
import model.RatingItem
import model.RatingRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import strings.StringIds
import text.Text

@RunWith(RobolectricTestRunner::class)
class RatingViewModelTest {

    /**
     * Every criterion starts unrated at 0, and its name serves as both id and title.
     */
    private val criteria = listOf("driver", "vehicle", "punctuality").map { RatingBarData(it, it, "How was the $it?", 0) }
    private val backend = ApplicationComponent.get().apiService.apply {
        ratingCriteria = mapOf("trip-1" to criteria)
        rideVersions = mapOf("trip-1" to 7)
    }

    @Test
    fun ratesTheCriteriaAndClosesWithoutReviewBelowAHighAverage() {
        // RatingArgs carries the trip id and a number that reappears as the first field of the
        // stored request.
        val viewModel = RatingViewModel(BackendCriteriaRepository(backend), RideRepositoryImpl(backend), RatingArgs("trip-1", 2))
        val closes = viewModel.closeEvents.test()
        shadowOf(Looper.getMainLooper()).idle()

        // The 2.2 rating is stored as 2, and only the two rated criteria are sent; punctuality
        // stays at 0 and is left out.
        viewModel.setCriteriaRating("driver", 2.2f)
        viewModel.setCriteriaRating("vehicle", 5f)
        viewModel.setComment("Friendly driver")
        viewModel.submit()

        // The two sent ratings average 3.5, and the close event asks for no store review.
        closes.assertValue(CriteriaModel(showPlayStoreReview = false))
        // The stored request includes the comment and the ride version 7 that the backend holds
        // for the trip.
        assertEquals(RatingRequest(2, listOf(RatingItem("driver", 2), RatingItem("vehicle", 5)), "Friendly driver", 7), backend.ratings["trip-1"])
    }

    @Test
    fun aCriteriaLoadFailureShowsItsErrorAndStillReachesLoaded() {
        // trip-2 has no criteria in the backend, so loading fails with the backend's message.
        val viewModel = RatingViewModel(BackendCriteriaRepository(backend), RideRepositoryImpl(backend), RatingArgs("trip-2", 1))
        val errors = viewModel.shownErrors.test()
        shadowOf(Looper.getMainLooper()).idle()

        errors.assertValue(Text.fromString("No rating criteria for this trip"))
        // Loading still ends in the loaded state after the error.
        viewModel.loadedStates.test().assertValue(true)
    }

    @Test
    fun aConflictOnSubmitStopsWithTheGenericError() = runBlocking {
        // An existing rating for trip-1 makes the next submit conflict.
        backend.ratings["trip-1"] = RatingRequest(1, emptyList(), null, 7)

        val result = RideRepositoryImpl(backend).submitRating("trip-1", 1, criteria.map { it.copy(rating = 4) }, null)

        // The conflict comes back as GenericError carrying the generic message resource.
        assertEquals(Result.ResultError(RideRepository.SubmitResult.GenericError(Text.fromResource(StringIds.genericErrorMessage))), result)
    }
}
