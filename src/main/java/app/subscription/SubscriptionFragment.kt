/*
 * Builds the subscription screen in code: a row of tab buttons above a scrolling column of rows.
 * onCreateView assembles the Dagger component from the host activity's components. It then gets
 * the view model through a factory that returns the component's instance, so the ViewModelProvider
 * keeps it across view recreation. Every plan state redraws the whole column, and every payment
 * request navigates away. onlyShowPlans must be set before the view is created, since it is read
 * only when the module is built.
 */
package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.elrevo.format.BookingUi
import app.host.Host
import app.main.R
import app.payment.PaymentComponent
import app.ride.mapping.RideMapping
import app.state.UiState
import text.Text

/**
 * The subscription screen: builds its component with [onlyShowPlans] and shows the view model's
 * state under the ride filter tabs; a tap on a row asks for its payment, a tap on an error retries.
 */
class SubscriptionFragment : Fragment() {

    var onlyShowPlans = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The hosting activity must implement Host; otherwise this cast throws ClassCastException.
        val host = requireActivity() as Host
        val component = DaggerSubscriptionComponent.builder()
            .subscriptionModule(SubscriptionModule(onlyShowPlans))
            .settingsComponent(host.settingsComponent)
            .paymentComponent(PaymentComponent.create())
            .analyticsComponent(host.analyticsComponent)
            .billingComponent(host.billingComponent)
            .storageComponent(host.storageComponent)
            .timeModule(host.timeModule)
            .trackerComponent(host.trackerComponent)
            .build()
        // The factory ignores modelClass and hands back the component's view model; it runs only
        // when the store holds no SubscriptionViewModel yet.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = component.viewModel as T
        }
        val viewModel = ViewModelProvider(this, factory)[SubscriptionViewModel::class.java]
        val context = inflater.context
        val tabs = LinearLayout(context)
        // A tab's position doubles as the filter index, because the view model maps it through
        // RideFilterType.entries, so TAB_LABELS must keep that order.
        TAB_LABELS.forEachIndexed { position, label ->
            tabs.addView(Button(context).apply {
                setText(label)
                setOnClickListener { viewModel.onTabSelected(position) }
            })
        }
        val rows = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        viewModel.plans().observe(viewLifecycleOwner) { state ->
            rows.removeAllViews()
            // Loading shows nothing, since the column was just cleared; content adds the rows of
            // every status, and an active status lists its rides before its series.
            when (state) {
                is UiState.Content -> (state.value as SubscriptionUiModel).statuses.forEach { status ->
                    val items = when (status) {
                        is SubscriptionStatus.Active -> status.rides + status.rideSeries
                        is SubscriptionStatus.Past -> status.rides
                        is SubscriptionStatus.FailedPayments -> status.payments
                    }
                    // Every item is cast to BookingUi, so any other type left in a status throws
                    // here.
                    items.forEach { rows.addView(row(it as BookingUi, viewModel)) }
                }
                is UiState.Error -> rows.addView(TextView(context).apply {
                    // A null message falls back to the generic unknown-error text; tapping it
                    // reloads the current tab.
                    text = (state.message ?: Text.fromResource(R.string.rides_unknown_error)).asString(context)
                    setOnClickListener { viewModel.onRetry() }
                })
                else -> {}
            }
        }
        viewModel.payments().observe(viewLifecycleOwner) {
            // Each payment request is a Pair of id and mapping, as onPlanSelected sets it; any
            // other value fails the casts.
            val (id, mapping) = it as Pair<*, *>
            Navigation.navigateToPayment(host, id as String, mapping as RideMapping, ORIGIN)
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(tabs)
            // Only the rows scroll; the tabs stay fixed above them.
            addView(ScrollView(context).apply { addView(rows) })
        }
    }

    /** A ride's or ride series' row: its texts, one a line. */
    private fun row(item: BookingUi, viewModel: SubscriptionViewModel): View {
        // Both row kinds start with time and route; rides add payment and status caption, series
        // add their ride count.
        val (id, lines) = when (item) {
            is BookingUi.ElreVoUi -> item.id to listOf(item.time, Text.fromString("${item.origin} → ${item.destination}"), item.payment, item.statusCaption)
            is BookingUi.RideSeriesBookingUi -> item.id to listOf(item.time, Text.fromString("${item.origin} → ${item.destination}"), item.rideCount)
        }
        return TextView(requireContext()).apply {
            // Null texts and texts that render empty are dropped, so no blank lines appear between
            // the rest.
            text = lines.mapNotNull { it?.asString(context)?.ifEmpty { null } }.joinToString("\n")
            // Only the id is passed; the view model decides from its own series ids whether it is
            // a ride or a series.
            setOnClickListener { viewModel.onPlanSelected(id) }
        }
    }

    private companion object {
        /**
         * Passed to navigation as the screen the payment was opened from.
         */
        const val ORIGIN = "subscription"

        /** In [app.api.types.RideFilterType] order. */
        val TAB_LABELS = listOf(R.string.rides_tab_active, R.string.rides_tab_past, R.string.rides_tab_failed_payments)
    }
}
