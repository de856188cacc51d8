// Stands in for the app's backend server, which can't be had here: serves the data it is given.
package api

import bootstrap.Bootstrap
import java.io.IOException

class InMemoryBackend(var bootstrap: Bootstrap? = null) : ApiService {

    override suspend fun getBootstrap() = bootstrap ?: throw IOException("No bootstrap on the backend")
}
