/*
 * Exercises RideCheckoutAction booking rides r1 and r2 on the shared backend, plus the functions
 * that turn backend errors into PurchaseResult values and db outcomes. Bookings go through
 * requestPage, which returns a Single read with blockingGet. The results are then checked in the
 * backend's booking map and in CurrentRideService. The mapping assertions cover the domain
 * Outcome, the raw ApiResponse failures and ResultMapper, and each keeps connection problems apart
 * from refusals that carry backend text.
 */
package app.payment

import api.ApiError
import api.InMemoryApiService
import app.di.ApplicationComponent
import billing.PaymentMethod
import com.ioki.lib.api.v1.models.ApiErrorBody
import db.Outcome as DbOutcome
import java.io.IOException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import outcome.Outcome
import response.ApiResponse
import ride.CurrentRideService
import rideoptions.PassengerSelection
import text.Text

@RunWith(RobolectricTestRunner::class)
class RideCheckoutActionTest {

    /**
     * Both ride ids are added to the backend in the initializer, so every test can book them.
     */
    private val backend = ApplicationComponent.get().apiService.apply { rides += listOf("r1", "r2") }
    private val rides = CurrentRideService(backend)
    private val action = RideCheckoutAction(PaypalPurchaseAction(PaypalBrowserFlow(RuntimeEnvironment.getApplication(), backend)), rides)
    private val adult = listOf(PassengerSelection.PerKey("adult", null, "Adult"))

    @Test
    fun buysRidesForTheSelectedPassengersWithOrWithoutPaymentMethod() {
        // A payment method is optional: a card and a null method both book successfully with the
        // same passenger list.
        assertEquals(PurchaseResult.Success(Unit), action.requestPage(PaymentMethod.Card("card_1", "4242"), "r1", adult, 0, 20).blockingGet())
        assertEquals(PurchaseResult.Success(Unit), action.requestPage(null, "r2", adult, 1, 20).blockingGet())

        // The backend keeps r1's booking with the adult selection and the two numeric arguments
        // passed in.
        assertEquals(InMemoryApiService.Booking(adult, 0, 20, null), backend.bookings["r1"])
        // The most recently booked ride becomes the current ride in the service.
        assertEquals("r2", rides.currentRideId)
    }

    @Test
    fun refusalsAndFailuresMapToPurchaseResults() {
        // Booking r1 first turns the second attempt into a refusal, and the backend's message
        // becomes the Failure text with no detail lines.
        action.requestPage(null, "r1", adult, 0, 20).blockingGet()
        assertEquals(PurchaseResult.Failure("The ride is already booked", emptyList()), action.requestPage(PaymentMethod.Cash, "r1", adult, 0, 20).blockingGet())

        // A network error maps to ConnectionError, while an unexpected error becomes a Failure
        // with no message.
        assertEquals(PurchaseResult.ConnectionError, Outcome.Failure(ApiError.NetworkError(IOException())).toPurchaseResult())
        assertEquals(PurchaseResult.Failure(null, emptyList()), Outcome.Failure(ApiError.UnexpectedError(IllegalStateException())).toPurchaseResult())
        val body = ApiErrorBody("Invalid passengers", listOf(ApiErrorBody.ApiError("too many"), ApiErrorBody.ApiError("no adult")))
        // An API failure copies the error body's message and each listed error text, in order,
        // into the Failure.
        assertEquals(PurchaseResult.Failure("Invalid passengers", listOf("too many", "no adult")), ApiResponse.Failure.Api(422, body).toPurchaseResult())
        assertEquals(PurchaseResult.ConnectionError, ApiResponse.Failure.Connectivity(IOException()).toPurchaseResult())
    }

    @Test
    fun apiErrorsMapToOutcomesWithTheBackendsText() {
        val refusal = ApiError.HttpError.HttpStatusError(422, ApiErrorBody(null, listOf(ApiErrorBody.ApiError("Card declined"))))
        // A status error whose body has no message yields Failed with the listed error's text. An
        // unknown HTTP error and an unexpected error both give Completed, and only the network
        // error gives Warned.
        assertEquals(DbOutcome.Failed(Text.fromString("Card declined")), ResultMapper.toResult(refusal))
        assertEquals(DbOutcome.Completed, ResultMapper.toResult(ApiError.HttpError.HttpUnknownError(500)))
        assertEquals(DbOutcome.Warned, ResultMapper.toResult(ApiError.NetworkError(IOException())))
        assertEquals(DbOutcome.Completed, ResultMapper.toResult(ApiError.UnexpectedError(IllegalStateException())))
    }
}
