package api

import bootstrap.Bootstrap

/**
 * The backend's API as the app calls it. The program's implementation is the in-memory backend
 * in stubs/.
 */
interface ApiService {
    suspend fun getBootstrap(): Bootstrap
}
