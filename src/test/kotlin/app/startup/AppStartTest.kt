/*
 * Checks what starting the Robolectric-created App sets up, and when it sets up nothing. The first
 * test expects one ApplicationComponent graph to back MonitoringComponent and SyncComponent and to
 * own the payment component. It also expects a trim-memory callback to be logged, a unique sync
 * work to be enqueued and the cache warmer to hold a bootstrap answer. The second test fakes a
 * non-main process name and expects AppStarter to skip its creation callback and keep the existing
 * graph.
 */
package app.startup

import android.app.ActivityManager
import android.content.ComponentCallbacks2
import android.os.Process
import androidx.work.WorkManager
import app.di.ApplicationComponent
import app.payment.PaymentComponent
import bootstrap.BootstrapRepository
import cache.CacheComponent
import logging.Logger
import monitoring.MonitoringComponent
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sync.SyncComponent
import sync.SyncScheduler

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun startInstallsTheComponentsAndRunsMonitorSyncAndCache() {
        val graph = ApplicationComponent.get()
        assertTrue(app is App)
        assertSame(graph, MonitoringComponent.get())
        assertSame(graph, SyncComponent.get())
        assertSame(graph.paymentComponent, PaymentComponent.create())

        // TRIM_MEMORY_RUNNING_LOW is 10, the level the logged line must end with.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertTrue(Logger.tree!!.entries.last().endsWith("trim level 10"))

        // single() fails unless exactly one work is registered under the unique name, and that
        // work must not be finished.
        val sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork(SyncScheduler.WORK_NAME).get().single()
        assertFalse(sync.state.isFinished)

        val cache = CacheComponent.get().cacheWarmer()
        // Waits up to 200 × 10 ms, about two seconds, for the warmer to set its bootstrap; once it
        // is set, the remaining turns skip sleeping.
        repeat(200) { if (cache.bootstrap == null) Thread.sleep(10) }
        // The in-memory backend starts empty: the warmed cache holds its answer that it has no bootstrap.
        assertTrue(cache.bootstrap is BootstrapRepository.Result.Failure)

        println("Started ${app.javaClass.name}: graph $graph, payments ${PaymentComponent.create()}, sync ${sync.state}, cache ${cache.bootstrap}")
    }

    @Test
    fun secondaryProcessInstallsNothing() {
        val graph = ApplicationComponent.get()
        val processes = app.getSystemService(ActivityManager::class.java)
        // The current pid is reported as running under a name with the ":sync" suffix, so the
        // starter sees itself in a secondary process.
        shadowOf(processes).setProcesses(listOf(ActivityManager.RunningAppProcessInfo("app.main:sync", Process.myPid(), null)))
        var created = false

        AppStarter().start(app, App.configuration) { created = true }

        assertFalse(created)
        assertSame(graph, ApplicationComponent.get())
    }
}
