package app.startup

import android.app.Application
import androidx.work.Configuration
import config.AppConfiguration
import config.EndpointConfiguration
import config.EndpointsConfiguration
import config.ExtrasConfiguration

/**
 * The app. WorkManager starts from androidx.startup's provider in the manifest; where no provider
 * ran first (Robolectric creates none), it starts on demand with [workManagerConfiguration].
 */
class App : Application(), Configuration.Provider {
    override fun onCreate() = AppStarter().start(this, configuration) { super.onCreate() }

    override fun getWorkManagerConfiguration() = Configuration.Builder().build()

    companion object {
        // The backend runs in memory on this machine; all three endpoints point at it.
        private val local = EndpointConfiguration("http://localhost/", "local", "rides-app")

        val configuration = AppConfiguration(EndpointsConfiguration(local, local, local), ExtrasConfiguration("local"))
    }
}
