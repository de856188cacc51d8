/*
 * Runs application startup only in the main process: it calls the host's onCreate callback, turns
 * on coroutine debug mode, builds settings from the endpoint configuration, then installs the
 * components and starts the background services that depend on them.
 */
package app.startup

import android.app.Application
import cache.CacheComponent
import config.AppConfiguration
import config.EndpointsConfiguration
import config.ExtrasConfiguration
import diagnostics.DiagnosticsTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import monitoring.MonitoringComponent
import process.ProcessChecker
import settings.AppSettings
import settings.AppSettingsFactory
import sync.SyncComponent

class AppStarter {
    fun start(application: Application, appConfiguration: AppConfiguration, onCreate: () -> Unit) {
        // Secondary processes return here, so they skip onCreate and all component setup.
        if (ProcessChecker.isSecondaryProcess(application)) {
            return
        }

        onCreate()

        enableCoroutineDebug()

        val appSettings = buildAppSettings(application, appConfiguration.endpoints, appConfiguration.extras)
        // Must run after the debug property is set, so coroutines created during setup see it.
        initModules(application, appSettings, appConfiguration)
    }

    private fun initModules(application: Application, appSettings: AppSettings, appConfiguration: AppConfiguration) {
        // Must come first, because the get() calls below need the installed components.
        AppComponents.install(application, appSettings, appConfiguration)

        Logger.install(DiagnosticsTree.create())

        MonitoringComponent.get().monitor().start()
        SyncComponent.get().syncScheduler().schedule()

        // The cache warm-up runs on the IO dispatcher, so start returns without waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            CacheComponent.get().cacheWarmer().warmUp()
        }
    }

    private fun enableCoroutineDebug() {
        System.setProperty("kotlinx.coroutines.debug", "on")
    }

    private fun buildAppSettings(
        application: Application,
        configuration: EndpointsConfiguration,
        extras: ExtrasConfiguration
    ): AppSettings {
        // The arguments are grouped by field (base URLs, then API keys, then client IDs), each in
        // primary, secondary and tertiary order.
        return AppSettingsFactory.create(
            application,
            configuration.primary.baseUrl,
            configuration.secondary.baseUrl,
            configuration.tertiary.baseUrl,
            configuration.primary.apiKey,
            configuration.secondary.apiKey,
            configuration.tertiary.apiKey,
            configuration.primary.clientId,
            configuration.secondary.clientId,
            configuration.tertiary.clientId,
            extras.flavor
        )
    }
}
