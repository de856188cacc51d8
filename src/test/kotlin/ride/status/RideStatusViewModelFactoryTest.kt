/*
 * Builds RideStatusViewModel through its factory for one booked ride kept in the in-memory
 * backend, and records what its streams emit. In active mode, init loads the ride, and refresh
 * first re-emits the loaded ride marked refreshing and then emits the backend's newer copy. The
 * ride is reported active once loaded in active mode, and never in historical mode. Leg lists
 * become solution items built from place names and offered items built from street and city.
 */
package ride.status

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import app.di.ApplicationComponent
import billing.PaymentMethod
import java.time.Instant
import money.Money
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ridemodel.Leg
import ridemodel.Place
import ridemodel.RideDetails
import ridemodel.RideMode
import ridemodel.RideState
import ridemodel.RideStatus
import ridemodel.Solution

@RunWith(RobolectricTestRunner::class)
class RideStatusViewModelFactoryTest {

    private val station = Place("Hauptbahnhof", "Europaplatz 1", "Berlin")
    private val museum = Place("Museumsinsel", "Bodestraße 1", "Berlin")
    /**
     * One leg from the station to the museum, and one offered leg back.
     */
    private val ride = RideDetails(
        "ride-1", RideStatus.Booked, Instant.parse("2026-12-16T10:05:00Z"), Instant.parse("2026-12-16T10:15:00Z"),
        Money(1250, "EUR"), PaymentMethod.Cash, autonomous = false, Solution(listOf(Leg(station, museum)), offered = listOf(Leg(museum, station))),
    )
    private val backend = ApplicationComponent.get().apiService.apply { bookedRides[ride.id] = ride }

    /**
     * A fresh store per call, so every call builds a new view model through the factory.
     */
    private fun viewModel(historical: Boolean) =
        ViewModelProvider(ViewModelStore(), RideStatusViewModelFactory("ride-1", historical))[RideStatusViewModel::class.java]

    @Test
    fun followsTheBookedRideThroughInitAndRefresh() {
        val viewModel = viewModel(historical = false)
        // Observers attach before any dispatch, so the initial emissions are recorded too.
        val states = viewModel.rideState.test()
        val active = viewModel.activeRide.test()
        val solutions = viewModel.solutionItems.test()
        val offered = viewModel.offeredSolutionItems.test()

        viewModel.dispatchInit()
        val approaching = ride.copy(status = RideStatus.VehicleApproaching)
        // The backend changes between init and refresh, so the refresh returns the new status.
        backend.bookedRides["ride-1"] = approaching
        viewModel.dispatchRefresh()

        states.assertValues(
            RideState.Initial(RideMode.Active),
            RideState.Loaded(RideMode.Active, ride),
            RideState.Loaded(RideMode.Active, ride, refreshing = true),
            RideState.Loaded(RideMode.Active, approaching),
        )
        // False at start and true after loading; the refresh adds no further value.
        active.assertValues(false, true)
        solutions.assertValues(emptyList(), listOf(SolutionItem("Hauptbahnhof", "Museumsinsel")))
        // Offered items show "street, city" for each place, while the solution items above show
        // place names.
        offered.assertValues(emptyList(), listOf(SolutionItem("Bodestraße 1, Berlin", "Europaplatz 1, Berlin")))
    }

    @Test
    fun aHistoricalRideIsNeverActive() {
        val viewModel = viewModel(historical = true)
        val active = viewModel.activeRide.test()

        viewModel.dispatchInit()

        // Subscribed after init, this observer gets only the latest state.
        viewModel.rideState.test().assertValue(RideState.Loaded(RideMode.Historical, ride))
        active.assertValues(false)
    }
}
