package app.host

import app.analytics.AnalyticsComponent
import app.billing.BillingComponent
import app.navigation.NavigationEvent
import app.settings.SettingsComponent
import app.storage.StorageComponent
import app.time.TimeModule
import app.tracker.TrackerComponent

/** The activity that hosts the screens: it acts on their navigation and holds what they are built from. */
interface Host {
    fun dispatch(event: NavigationEvent)

    val analyticsComponent: AnalyticsComponent
    val billingComponent: BillingComponent
    val settingsComponent: SettingsComponent
    val storageComponent: StorageComponent
    val timeModule: TimeModule
    val trackerComponent: TrackerComponent
}
