package app.di

import app.payment.DefaultPaymentComponent
import app.payment.PaymentComponent
import auth.AuthModule
import billing.PaymentModule
import cache.CacheWarmer
import config.LocaleModule
import context.StringProvider
import database.DatabaseModule
import monitoring.Monitor
import network.NetworkModule
import permission.PermissionModule
import session.SessionModule
import settings.FirebaseModule
import stripe.UnpaidStripe
import sync.SyncScheduler

/**
 * The app's graph, written by hand in the style of Dagger's generated components: build() needs
 * every module set. Its parts run over the network module's backend and the app's context.
 */
class AppComponent private constructor(modules: Map<Class<*>, Any>) {
    private val network = modules[NetworkModule::class.java] as NetworkModule
    private val context = checkNotNull(network.context)
    private val monitor = Monitor(context)
    private val syncScheduler = SyncScheduler(context)
    private val cacheWarmer = CacheWarmer(network.apiService)

    val apiService get() = network.apiService
    val paymentComponent: PaymentComponent = DefaultPaymentComponent(context, apiService, UnpaidStripe())

    fun monitor() = monitor
    fun syncScheduler() = syncScheduler
    fun cacheWarmer() = cacheWarmer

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

        fun build() = AppComponent(modules())
    }

    companion object {
        private val REQUIRED = listOf(
            StringProvider::class.java, FirebaseModule::class.java, LocaleModule::class.java, DatabaseModule::class.java,
            SessionModule::class.java, NetworkModule::class.java, PermissionModule::class.java, PaymentModule::class.java,
            AuthModule::class.java,
        )

        fun newBuilder() = Builder()
    }
}
