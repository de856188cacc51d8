/*
 * Checks that RideDetailsRepository, fed by RideObserver from the in-memory api service, turns the
 * newest update of a ride into labelled rows. The rideDetails helper installs a bootstrap holding
 * the one product below and the given updates for ride "r1". It then builds RideDetailsFormatter
 * from a product lookup, money formatting and payment method formatting, and returns the
 * repository's result. Each test resolves every row's label and value against the Robolectric
 * application, so it can compare plain strings.
 */
package app.ridedetails

import account.ProfileData
import app.di.ApplicationComponent
import app.payment.FormatMoneyAction
import app.payment.PaymentMethodFormatter
import bootstrap.Bootstrap
import com.ioki.lib.api.v1.models.ApiFareResponse
import com.ioki.lib.api.v1.models.ApiOption
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiProduct.a_2.BOOLEAN
import com.ioki.lib.api.v1.models.ApiProduct.a_2.INTEGER
import com.ioki.lib.api.v1.models.ApiProduct.a_2.STRING
import com.ioki.lib.api.v1.models.ApiRideResponse
import kotlinx.coroutines.runBlocking
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import products.GetAllProductsAction
import result.Result2
import rideobservation.RideObserver

@RunWith(RobolectricTestRunner::class)
class RideDetailsRepositoryTest {

    /**
     * Option rows take their labels from this product by option id, so only ids declared here get
     * rows; the value type decides how selections across passengers are combined.
     */
    private val product = ApiProduct(
        "p1",
        options = listOf(
            ApiProduct.RideOptions("storage", BOOLEAN, ApiProduct.RideOptions.a_2.STORAGE, "Storage"),
            ApiProduct.RideOptions("for_others", STRING, ApiProduct.RideOptions.a_2.BOOK_FOR_OTHERS, "Booked for"),
        ),
        passengerTypes = listOf(ApiProduct.PassengerType("adult", ApiProduct.PassengerType.a_2.ADULT, "Adult")),
        passengerOptions = listOf(
            ApiProduct.PassengerOption("wheelchair", BOOLEAN, ApiProduct.PassengerOption.a_2.WHEELCHAIR, "Wheelchair"),
            ApiProduct.PassengerOption("luggage", INTEGER, ApiProduct.PassengerOption.a_2.LUGGAGE, "Luggage"),
            ApiProduct.PassengerOption("name", STRING, ApiProduct.PassengerOption.a_2.DEFAULT, "Name"),
        ),
    )

    @Test
    fun formatsTheLastUpdateOfTheRide() = runBlocking {
        val booked = ApiRideResponse("r1", "p1", listOf(ApiRideResponse.PassengerSelection("adult")), note = "Call me")
        // Only this later update should show: its blank note yields no note row, even though the
        // first update had one.
        val finished = booked.copy(
            passengers = listOf(
                ApiRideResponse.PassengerSelection("adult", listOf(ApiOption("wheelchair", true), ApiOption("luggage", 2), ApiOption("name", "Ann"))),
                ApiRideResponse.PassengerSelection("adult", listOf(ApiOption("luggage", 1.0), ApiOption("name", "Bo"))),
            ),
            options = listOf(ApiOption("storage", true), ApiOption("for_others", "")),
            note = " ",
            booking = ApiRideResponse.Booking("B-7"),
            tip = ApiRideResponse.Tip(Money(200, "EUR")),
            fare = ApiFareResponse(ApiFareResponse.FareType.FINAL, Money(1250, "EUR"), ApiPaymentMethodResponse("card_1", ApiPaymentMethodResponse.Details("card", "4242"))),
        )
        val state = rideDetails(booked, finished)

        val context = RuntimeEnvironment.getApplication()
        assertEquals("r1", state.value.id)
        // Expected order is booking, payment, passenger count, tip, then passenger options in
        // product order, then ride options. A fare of 1250 cents gives "€12.50" and a tip of 200
        // gives "€2.00". Wheelchair is true for one of two passengers, so "1". Luggage 2 + 1.0
        // gives "3", so a decimal number still counts. Names join with ", ". The "for_others"
        // option with an empty string gets no row, while a true storage option shows with an empty
        // value.
        assertEquals(
            listOf(
                "Booking ID" to "B-7",
                "Credit card" to "€12.50",
                "Passengers" to "2",
                "Tip" to "€2.00",
                "Wheelchair" to "1",
                "Luggage" to "3",
                "Name" to "Ann, Bo",
                "Storage" to "",
            ),
            state.value.items.map { it.label.asString(context) to it.value.asString(context) },
        )
    }

    @Test
    fun aNumberOptionWithoutANumberCountsAsNone() = runBlocking {
        // For one passenger the INTEGER option "luggage" holds a non-numeric string, which must
        // add nothing instead of failing.
        val ride = ApiRideResponse("r1", "p1", listOf(
            ApiRideResponse.PassengerSelection("adult", listOf(ApiOption("luggage", "two"))),
            ApiRideResponse.PassengerSelection("adult", listOf(ApiOption("luggage", 2))),
        ))

        val context = RuntimeEnvironment.getApplication()
        val items = rideDetails(ride).value.items.map { it.label.asString(context) to it.value.asString(context) }

        // The sum is 0 + 2 = 2, and the row is last because this ride carries no ride options.
        assertEquals("Luggage" to "2", items.last())
    }

    /**
     * Every update is queued for "r1", the id the repository is asked to observe.
     */
    private suspend fun rideDetails(vararg updates: ApiRideResponse): Result2.Success<RideDetailsState> {
        val profile = ProfileData(emptyList(), ProfileData.Type.STRIPE, null, null, ProfileData.Settings(true))
        val graph = ApplicationComponent.get()
        graph.apiService.bootstrap = Bootstrap(profile, listOf(product))
        graph.apiService.rideUpdates = mapOf("r1" to updates.toList())
        val formatter = RideDetailsFormatter(GetAllProductsAction(graph.bootstrapRepository()), FormatMoneyAction(), PaymentMethodFormatter())
        // The unchecked cast makes any non-success result fail the test with a ClassCastException
        // instead of an assertion message.
        return RideDetailsRepository(RideObserver(graph.apiService), formatter).observeRideDetails("r1") as Result2.Success<RideDetailsState>
    }
}
