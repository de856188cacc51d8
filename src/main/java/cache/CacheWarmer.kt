package cache

import app.storage.CacheProvider
import bootstrap.BootstrapRepository

/** Loads the backend's bootstrap before the first screen asks for it, and keeps what came back: the app's cache. */
class CacheWarmer(private val repository: BootstrapRepository) : CacheProvider {

    @Volatile
    var bootstrap: BootstrapRepository.Result? = null
        private set

    suspend fun warmUp() {
        bootstrap = repository.getBootstrap()
    }
}
