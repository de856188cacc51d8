package cache

import api.ApiService
import bootstrap.BootstrapRepository

/** Loads the backend's bootstrap before the first screen asks for it, and keeps what came back. */
class CacheWarmer(apiService: ApiService) {
    private val repository = BootstrapRepository(apiService)

    @Volatile
    var bootstrap: BootstrapRepository.Result? = null
        private set

    suspend fun warmUp() {
        bootstrap = repository.getBootstrap()
    }
}
