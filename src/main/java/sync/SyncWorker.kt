package sync

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import cache.CacheComponent
import kotlinx.coroutines.runBlocking

/** One sync: loads the backend's data into the app's cache again. */
class SyncWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        runBlocking { CacheComponent.get().cacheWarmer().warmUp() }
        return Result.success()
    }
}
