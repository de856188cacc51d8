package app.host

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsComponent
import app.billing.BillingComponent
import app.di.ApplicationComponent
import app.navigation.NavigationEvent
import app.settings.SettingsComponent
import app.storage.StorageComponent
import app.subscription.Navigation
import app.time.TimeModule
import logging.Logger

/**
 * The app's start: it hosts the subscription screen over the graph's holders. No payment screen is
 * among the app's screens yet, so a route it is asked to show is logged.
 */
class HostActivity : FragmentActivity(), Host {
    override val analyticsComponent: AnalyticsComponent get() = AnalyticsComponent.get()
    override val billingComponent: BillingComponent get() = BillingComponent.get()
    override val settingsComponent: SettingsComponent get() = SettingsComponent.get()
    override val storageComponent: StorageComponent get() = StorageComponent.get()
    override val timeModule = TimeModule.create()
    override val trackerComponent get() = ApplicationComponent.get()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, Navigation.newSubscriptionFragment(false)).commit()
        }
    }

    override fun dispatch(event: NavigationEvent) = Logger.info(this, "Show ${event.route}")
}
