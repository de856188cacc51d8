package app.subscription

import account.PaymentKind
import account.ProfileData
import android.os.Looper
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.api.types.CancelSource
import app.api.types.RideState
import app.di.ApplicationComponent
import app.elrevo.format.BookingUi
import app.host.HostActivity
import app.state.UiState
import bootstrap.Bootstrap
import com.ioki.lib.api.v1.models.ApiFareResponse
import com.ioki.lib.api.v1.models.ApiLocation
import com.ioki.lib.api.v1.models.ApiProduct
import com.ioki.lib.api.v1.models.ApiRideResponse
import com.ioki.lib.api.v1.models.ApiRideSeriesResponse
import java.time.Instant
import java.time.LocalDate
import logging.Logger
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import text.Text

@RunWith(RobolectricTestRunner::class)
class SubscriptionViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val product = ApiProduct("p1", "UTC")

    private fun ride(id: String, state: RideState = RideState.BOOKED, cancelSource: CancelSource? = null) = ApiRideResponse(
        id, "p1",
        origin = ApiLocation("Main St 1", "Berlin", Instant.parse("2026-01-06T08:00:00Z")),
        destination = ApiLocation("Station Rd 2", "Berlin", null),
        state = state, cancellationSource = cancelSource,
        fare = ApiFareResponse(ApiFareResponse.FareType.FINAL, Money(1250, "EUR")),
    )

    private fun series(id: String) = ApiRideSeriesResponse(id, listOf(ride("$id-next")), "$id-next", listOf(LocalDate.of(2026, 1, 13), LocalDate.of(2026, 1, 20)))

    private val backend = ApplicationComponent.get().apiService.apply {
        bootstrap = Bootstrap(ProfileData(listOf(PaymentKind.CASH), ProfileData.Type.STRIPE, null, null, ProfileData.Settings(true)), listOf(product))
    }

    /** The subscription screen as the app starts it, in its host. */
    private fun screen() = Robolectric.buildActivity(HostActivity::class.java).setup().get().supportFragmentManager.fragments.single()

    private fun viewModel() = ViewModelProvider(screen())[SubscriptionViewModel::class.java]

    private fun SubscriptionViewModel.shownStatus(): SubscriptionStatus {
        shadowOf(Looper.getMainLooper()).idle()
        return ((state as UiState.Content).value as SubscriptionUiModel).statuses.single()
    }

    @Test
    fun theHostShowsTheRidesAndSeriesAndDispatchesAPayment() {
        backend.listedRides = listOf(ride("r1"), ride("r2"))
        backend.rideSeries = listOf(series("s1"))

        val screen = screen()
        shadowOf(Looper.getMainLooper()).idle()

        val text = (screen.requireView() as TextView).text
        listOf("id=r1", "id=r2", "id=s1").forEach { assertTrue(text.contains(it)) }
        ViewModelProvider(screen)[SubscriptionViewModel::class.java].onPlanSelected("s1")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("INFO HostActivity: Show Payment(id=s1, mapping=RIDE_SERIES, origin=subscription)", Logger.tree!!.entries.last())
    }

    @Test
    fun showsTheRidesOfAllPagesAndTheRideSeries() {
        backend.listedRides = listOf(ride("r1"), ride("r2"), ride("r3"))
        backend.rideSeries = listOf(series("s1"))
        backend.pageSize = 2

        val active = viewModel().shownStatus() as SubscriptionStatus.Active

        val rides = active.rides.map { it as BookingUi.ElreVoUi }
        assertEquals(listOf("r1", "r2", "r3"), rides.map { it.id })
        assertEquals("Main St 1, Berlin", rides[0].origin)
        assertEquals("€12.50", rides[0].payment?.asString(context))
        val series = active.rideSeries.single() as BookingUi.RideSeriesBookingUi
        assertEquals("s1", series.id)
        assertEquals("3 rides", series.rideCount?.asString(context))
        assertEquals("January 6 – January 20, 8:00 AM", series.time?.asString(context))
    }

    @Test
    fun missingMetaEndsPaging() {
        backend.listedRides = listOf(ride("r1"), ride("r2"), ride("r3"))
        backend.pageSize = 2
        backend.sendsMeta = false

        val active = viewModel().shownStatus() as SubscriptionStatus.Active

        assertEquals(listOf("r1", "r2"), active.rides.map { (it as BookingUi.ElreVoUi).id })
    }

    @Test
    fun aFailureAfterLoadedSeriesPagesKeepsThem() {
        backend.rideSeries = listOf(series("s1"), series("s2"), series("s3"))
        backend.pageSize = 2
        backend.unreachableFromPage = 2

        val active = viewModel().shownStatus() as SubscriptionStatus.Active

        assertEquals(listOf("s1", "s2"), active.rideSeries.map { (it as BookingUi.RideSeriesBookingUi).id })
    }

    @Test
    fun aRideCancelledByTheOperatorSaysSo() {
        backend.listedRides = listOf(ride("r1", RideState.CANCELLED, CancelSource.OPERATOR_CANCELLED))
        val viewModel = viewModel()

        viewModel.onTabSelected(1)

        val past = viewModel.shownStatus() as SubscriptionStatus.Past
        assertEquals(Text.fromResource(StringIds.cancelledByOperator), (past.rides.single() as BookingUi.ElreVoUi).statusCaption)
    }
}
