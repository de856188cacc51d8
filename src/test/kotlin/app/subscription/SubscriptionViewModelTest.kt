/*
 * Drives the subscription screen as launched inside HostActivity against the in-memory backend.
 * The tests check the rows it renders, how paging reacts to page size, unreachable pages and
 * missing meta, its tabs, and the payment each row click dispatches through the host. Backend
 * fields are filled first, because the screen loads when the activity is set up. The helpers idle
 * the main looper before reading either the view model's state or the view tree, so that work
 * posted by loading has run.
 */
package app.subscription

import account.PaymentKind
import account.ProfileData
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionViewModelTest {

    private val product = ApiProduct("p1", "UTC")

    /**
     * Every ride starts at the same origin time, has a destination without a time, and has a final
     * fare of 1250 cents, which renders as "€12.50".
     */
    private fun ride(id: String, state: RideState = RideState.BOOKED, cancelSource: CancelSource? = null) = ApiRideResponse(
        id, "p1",
        origin = ApiLocation("Main St 1", "Berlin", Instant.parse("2026-01-06T08:00:00Z")),
        destination = ApiLocation("Station Rd 2", "Berlin", null),
        state = state, cancellationSource = cancelSource,
        fare = ApiFareResponse(ApiFareResponse.FareType.FINAL, Money(1250, "EUR")),
    )

    /**
     * A series has one next ride plus two dates. The row counts these as "3 rides" and shows a
     * span from the next ride's day to the last date.
     */
    private fun series(id: String) = ApiRideSeriesResponse(id, listOf(ride("$id-next")), "$id-next", listOf(LocalDate.of(2026, 1, 13), LocalDate.of(2026, 1, 20)))

    /**
     * The profile allows only cash payment, and the product is the one each ride refers to as
     * "p1".
     */
    private val backend = ApplicationComponent.get().apiService.apply {
        bootstrap = Bootstrap(ProfileData(listOf(PaymentKind.CASH), ProfileData.Type.STRIPE, null, null, ProfileData.Settings(true)), listOf(product))
    }

    /** The subscription screen as the app starts it, in its host. */
    private fun screen() = Robolectric.buildActivity(HostActivity::class.java).setup().get().supportFragmentManager.fragments.single()

    /**
     * With the fragment as owner, the provider returns the view model instance stored for that
     * fragment; each call launches a new screen.
     */
    private fun viewModel() = ViewModelProvider(screen())[SubscriptionViewModel::class.java]

    private fun SubscriptionViewModel.shownStatus(): SubscriptionStatus {
        shadowOf(Looper.getMainLooper()).idle()
        // Throws unless the state is content with exactly one status.
        return ((state as UiState.Content).value as SubscriptionUiModel).statuses.single()
    }

    /** The texts of the rows the screen shows. */
    private fun Fragment.rows(): List<TextView> {
        shadowOf(Looper.getMainLooper()).idle()
        // Child 1 of the root holds a container whose first child holds one TextView per row;
        // child 0 of the root is the tab strip that tab() reads.
        val rows = ((requireView() as ViewGroup).getChildAt(1) as ViewGroup).getChildAt(0) as ViewGroup
        return (0 until rows.childCount).map { rows.getChildAt(it) as TextView }
    }

    private fun Fragment.tab(position: Int) = ((requireView() as ViewGroup).getChildAt(0) as ViewGroup).getChildAt(position)

    @Test
    fun theHostShowsTheRidesAndSeriesAndDispatchesAPayment() {
        backend.listedRides = listOf(ride("r1"), ride("r2"))
        backend.rideSeries = listOf(series("s1"))

        val screen = screen()
        val rows = screen.rows()

        val route = "Main St 1, Berlin → Station Rd 2, Berlin"
        assertEquals(
            listOf("Jan 6, 8:00 AM\n$route\n€12.50", "Jan 6, 8:00 AM\n$route\n€12.50", "January 6 – January 20, 8:00 AM\n$route\n3 rides"),
            rows.map { it.text.toString() },
        )
        // The third row is the series, so the click must ask the host for a payment of "s1" mapped
        // as a ride series.
        rows[2].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("INFO HostActivity: Show Payment(id=s1, mapping=RIDE_SERIES, origin=subscription)", Logger.tree!!.entries.last())
    }

    @Test
    fun anUnreachablePageShowsTheErrorAndATapRetries() {
        backend.listedRides = listOf(ride("r1"), ride("r2"), ride("r3"))
        // With two rides per page and failures from page 2 on, the first page loads and the second
        // fails. The screen then shows just one error row, not the two loaded rides.
        backend.pageSize = 2
        backend.unreachableFromPage = 2

        val screen = screen()
        val error = screen.rows().single()
        assertEquals("No connection. Please try again.", error.text.toString())

        // Once every page is reachable again, the tap on the error row reloads all three rides.
        backend.unreachableFromPage = Int.MAX_VALUE
        error.performClick()
        assertEquals(3, screen.rows().size)
    }

    @Test
    fun missingMetaEndsPaging() {
        backend.listedRides = listOf(ride("r1"), ride("r2"), ride("r3"))
        backend.pageSize = 2
        // Without meta the screen cannot learn of another page, so paging stops after the first
        // two rides.
        backend.sendsMeta = false

        val active = viewModel().shownStatus() as SubscriptionStatus.Active

        assertEquals(listOf("r1", "r2"), active.rides.map { (it as BookingUi.ElreVoUi).id })
    }

    @Test
    fun aFailureAfterLoadedSeriesPagesKeepsThem() {
        backend.rideSeries = listOf(series("s1"), series("s2"), series("s3"))
        backend.pageSize = 2
        // Unlike the rides list above, a failing second page of series leaves the status active,
        // with the two series already loaded.
        backend.unreachableFromPage = 2

        val active = viewModel().shownStatus() as SubscriptionStatus.Active

        assertEquals(listOf("s1", "s2"), active.rideSeries.map { (it as BookingUi.RideSeriesBookingUi).id })
    }

    @Test
    fun theTabsShowPastRidesAndFailedPayments() {
        // One ride is cancelled by the operator and the other is booked with a failed payment; tab
        // 1 must show only the first, tab 2 only the second.
        backend.listedRides = listOf(ride("r1", RideState.CANCELLED, CancelSource.OPERATOR_CANCELLED), ride("r2").copy(paymentFailed = true))
        val screen = screen()

        screen.tab(1).performClick()
        assertEquals("Jan 6, 8:00 AM\nMain St 1, Berlin → Station Rd 2, Berlin\n€12.50\nCancelled by the operator", screen.rows().single().text.toString())
        screen.tab(2).performClick()
        // Clicking the failed-payment row asks for a payment of that single ride.
        screen.rows().single().performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("INFO HostActivity: Show Payment(id=r2, mapping=RIDE, origin=subscription)", Logger.tree!!.entries.last())
    }
}
