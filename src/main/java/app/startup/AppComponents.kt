/*
 * Builds the application's single dependency graph from settings and configuration, then hands
 * that same instance to each feature's static initializer. The graph is assembled first, with
 * every module constructed from appSettings, appConfiguration or the application. Only after build
 * returns does the fixed sequence of initialize calls run, so the features all share one graph.
 * AppStarter relies on install having finished before it calls get() on the monitoring, sync and
 * cache components.
 */
package app.startup

import account.AccountComponent
import app.analytics.AnalyticsComponent
import android.app.Application
import app.di.AppComponent
import app.di.ApplicationComponent
import app.payment.PaymentComponent
import auth.AuthComponent
import auth.AuthModule
import app.billing.BillingComponent
import billing.BillingHistoryComponent
import billing.PaymentModule
import cache.CacheComponent
import cards.CardsComponent
import chat.ChatComponent
import common.R
import config.AppConfiguration
import config.ConfigComponent
import config.LocaleModule
import contacts.ContactsComponent
import context.StringProvider
import database.DatabaseModule
import deeplinks.DeepLinkRouterComponent
import deeplinks.DeepLinksComponent
import devices.DevicesComponent
import featureflags.FeatureFlagsComponent
import history.HistoryComponent
import home.HomeComponent
import limits.LimitsComponent
import location.LocationComponent
import main.MainComponent
import media.MediaComponent
import messaging.ListenerRegistry
import monitoring.MonitoringComponent
import network.NetworkModule
import notifications.NotificationChannelsComponent
import notifications.NotificationsComponent
import onboarding.OnboardingComponent
import permission.PermissionComponent
import permission.PermissionModule
import preferences.PreferencesComponent
import profile.ProfileComponent
import receipts.ReceiptsComponent
import referrals.ReferralsComponent
import rewards.RewardsComponent
import search.SearchComponent
import security.SecurityComponent
import session.SessionModule
import settings.AppSettings
import settings.FirebaseModule
import app.settings.SettingsComponent
import app.storage.StorageComponent
import support.SupportComponent
import sync.SyncComponent
import transfers.TransfersComponent
import wallet.WalletComponent

object AppComponents {
    /**
     * Public entry point; it forwards its arguments unchanged to installModules.
     */
    fun install(application: Application, appSettings: AppSettings, appConfiguration: AppConfiguration) {
        installModules(application, appSettings, appConfiguration)
    }

    private fun installModules(
        application: Application,
        appSettings: AppSettings,
        appConfiguration: AppConfiguration
    ) {
        // The payment and auth modules receive the same four values: baseUrl, apiKey, clientId and
        // the client_name string resource. Changing the endpoint or credentials for one of them
        // therefore needs the same change for the other.
        val component = AppComponent.newBuilder()
            .storageModule(StringProvider(application))
            .firebaseModule(FirebaseModule(appSettings))
            .localeModule(LocaleModule(appConfiguration))
            .databaseModule(DatabaseModule(appSettings.databaseName))
            .sessionModule(SessionModule(false))
            .networkModule(NetworkModule(application))
            .permissionModule(PermissionModule(appSettings.permissionsKey))
            .paymentModule(
                PaymentModule(
                    appSettings.baseUrl,
                    appSettings.apiKey,
                    appSettings.clientId,
                    application.getString(R.string.client_name)
                )
            )
            .authModule(
                AuthModule(
                    appSettings.baseUrl,
                    appSettings.apiKey,
                    appSettings.clientId,
                    application.getString(R.string.client_name)
                )
            )
            .build()

        // The same component instance goes to every initializer below, one call each, in the order
        // written. A feature that reads another during its own initialize needs that feature
        // placed above it.
        ApplicationComponent.initialize(component)
        AnalyticsComponent.initialize(component)
        ProfileComponent.initialize(component)
        NotificationsComponent.initialize(component)
        HistoryComponent.initialize(component)
        BillingComponent.initialize(component)
        PermissionComponent.initialize(component)
        ListenerRegistry.initialize(component)
        NotificationChannelsComponent.initialize(component)
        CardsComponent.initialize(component)
        OnboardingComponent.initialize(component)
        SupportComponent.initialize(component)
        FeatureFlagsComponent.initialize(component)
        PreferencesComponent.initialize(component)
        PaymentComponent.initialize(component)
        TransfersComponent.initialize(component)
        SettingsComponent.initialize(component)
        HomeComponent.initialize(component)
        SyncComponent.initialize(component)
        StorageComponent.initialize(component)
        AccountComponent.initialize(component)
        ConfigComponent.initialize(component)
        WalletComponent.initialize(component)
        RewardsComponent.initialize(component)
        SearchComponent.initialize(component)
        MonitoringComponent.initialize(component)
        BillingHistoryComponent.initialize(component)
        AuthComponent.initialize(component)
        SecurityComponent.initialize(component)
        ReceiptsComponent.initialize(component)
        ContactsComponent.initialize(component)
        CacheComponent.initialize(component)
        LocationComponent.initialize(component)
        DeepLinksComponent.initialize(component)
        MediaComponent.initialize(component)
        MainComponent.initialize(component)
        ChatComponent.initialize(component)
        ReferralsComponent.initialize(component)
        LimitsComponent.initialize(component)
        DevicesComponent.initialize(component)
        // Last call, so every component listed above is initialized once install returns.
        DeepLinkRouterComponent.initialize(component)
    }
}
