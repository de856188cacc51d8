package monitoring

import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import logging.Logger

/** Watches the app's memory: each time the system asks the app to trim memory, the log says so. */
class Monitor(private val context: Context) : ComponentCallbacks2 {
    fun start() = context.registerComponentCallbacks(this)

    override fun onTrimMemory(level: Int) = Logger.warn(this, "Memory is low, trim level $level")

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() = onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)

    override fun onConfigurationChanged(newConfig: Configuration) {}
}
