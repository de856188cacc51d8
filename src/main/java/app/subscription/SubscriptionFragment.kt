package app.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.host.Host
import app.payment.PaymentComponent
import app.ride.mapping.RideMapping

/** The subscription screen: builds its component with [onlyShowPlans] and shows the view model's state. */
class SubscriptionFragment : Fragment() {

    var onlyShowPlans = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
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
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = component.viewModel as T
        }
        val viewModel = ViewModelProvider(this, factory)[SubscriptionViewModel::class.java]
        val view = TextView(inflater.context)
        viewModel.plans().observe(viewLifecycleOwner) { view.text = it.toString() }
        viewModel.payments().observe(viewLifecycleOwner) {
            val (id, mapping) = it as Pair<*, *>
            Navigation.navigateToPayment(host, id as String, mapping as RideMapping, ORIGIN)
        }
        return view
    }

    private companion object {
        const val ORIGIN = "subscription"
    }
}
