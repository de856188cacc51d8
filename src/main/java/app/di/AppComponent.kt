/*
 * Builds the app's object graph by hand. The Builder collects one instance of each required
 * module, build() checks they are all set, and the constructor wires the parts from the network
 * module's backend and its context. The same instance then serves as every component and provider
 * interface it implements. Each accessor hands out the single objects created at construction,
 * except preferences(), which fetches the private app SharedPreferences on each call.
 */
package app.di

import analytics.Analytics
import android.content.Context
import app.analytics.AnalyticsComponent
import app.billing.BillingComponent
import app.currentride.GetCurrentRideAction
import app.payment.DefaultPaymentComponent
import app.payment.PaymentComponent
import app.settings.SettingsComponent
import app.storage.StorageComponent
import app.tracker.TrackerComponent
import auth.AuthModule
import billing.PaymentModule
import bootstrap.BootstrapRepository
import bootstrap.Config
import cache.CacheWarmer
import config.LocaleModule
import context.StringProvider
import data.Repository
import database.DatabaseModule
import logging.Logger
import monitoring.Monitor
import network.NetworkModule
import permission.PermissionModule
import ride.CurrentRideService
import session.SessionModule
import settings.FirebaseModule
import store.Store
import stripe.UnpaidStripe
import sync.SyncScheduler
import userprofile.UserProfileRepository

/**
 * The app's graph, written by hand in the style of Dagger's generated components: build() needs
 * every module set. Its parts run over the network module's backend and the app's context, and it
 * is each component its holders hand out.
 */
class AppComponent private constructor(modules: Map<Class<*>, Any>) : AnalyticsComponent, BillingComponent,
    SettingsComponent, StorageComponent, TrackerComponent, Config, Analytics, Store, Repository {
    /**
     * Only the network module is read here; the builder checks that the other required modules are
     * present.
     */
    private val network = modules[NetworkModule::class.java] as NetworkModule
    /**
     * Construction fails with IllegalStateException when the network module carries no context,
     * since everything below depends on it.
     */
    private val context = checkNotNull(network.context)
    private val monitor = Monitor(context)
    private val syncScheduler = SyncScheduler(context)
    /**
     * The repositories and the current-ride action below share the network module's backend
     * instance.
     */
    private val bootstrapRepository = BootstrapRepository(network.apiService)
    private val cacheWarmer = CacheWarmer(bootstrapRepository)
    private val userProfileRepository = UserProfileRepository(network.apiService)
    private val currentRideAction = GetCurrentRideAction(CurrentRideService(network.apiService))

    /** The backend, under every service interface the app's classes take. */
    val apiService get() = network.apiService
    /**
     * Built once per graph over the context and backend; addressFormatter() reads its formatter.
     */
    val paymentComponent: PaymentComponent = DefaultPaymentComponent(context, apiService, UnpaidStripe())

    fun monitor() = monitor
    fun syncScheduler() = syncScheduler
    fun cacheWarmer() = cacheWarmer

    override fun logger() = Logger
    override fun apiService(): api.ApiService = apiService
    override fun bootstrapRepository() = bootstrapRepository
    /**
     * Answers the cache warmer, so this interface and cacheWarmer() share one object.
     */
    override fun cacheProvider() = cacheWarmer
    override fun addressFormatter() = paymentComponent.addressFormatter
    override fun currentRideAction() = currentRideAction
    override fun userProfileRepository() = userProfileRepository
    /**
     * MODE_PRIVATE keeps the file to this app; its name comes from PREFERENCES.
     */
    override fun preferences() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Each setter stores its module under its own class and returns this Builder for chaining;
     * setting one twice keeps the last.
     */
    class Builder internal constructor() : ComponentBuilder<Builder>(REQUIRED) {
        fun storageModule(module: StringProvider) = set(StringProvider::class.java, module)
        fun firebaseModule(module: FirebaseModule) = set(FirebaseModule::class.java, module)
        fun localeModule(module: LocaleModule) = set(LocaleModule::class.java, module)
        fun databaseModule(module: DatabaseModule) = set(DatabaseModule::class.java, module)
        fun sessionModule(module: SessionModule) = set(SessionModule::class.java, module)
        fun networkModule(module: NetworkModule) = set(NetworkModule::class.java, module)
        fun permissionModule(module: PermissionModule) = set(PermissionModule::class.java, module)
        fun paymentModule(module: PaymentModule) = set(PaymentModule::class.java, module)
        fun authModule(module: AuthModule) = set(AuthModule::class.java, module)

        // All nine modules in REQUIRED must be set, or this fails before any part is built.
        fun build() = AppComponent(modules())
    }

    companion object {
        private const val PREFERENCES = "app"
        private val REQUIRED = listOf(
            StringProvider::class.java, FirebaseModule::class.java, LocaleModule::class.java, DatabaseModule::class.java,
            SessionModule::class.java, NetworkModule::class.java, PermissionModule::class.java, PaymentModule::class.java,
            AuthModule::class.java,
        )

        fun newBuilder() = Builder()
    }
}
