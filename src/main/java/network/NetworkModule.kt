package network

import android.content.Context
import api.InMemoryApiService

/**
 * The backend. The app's start builds it over the app's [context] (the in-memory backend of
 * stubs/, empty) and hands it over once with [initialize]. It serves every service interface the
 * app's classes take.
 */
class NetworkModule private constructor(val apiService: InMemoryApiService, val context: Context? = null) {
    constructor(context: Context) : this(InMemoryApiService(), context)

    companion object {
        private lateinit var backend: InMemoryApiService

        fun initialize(apiService: InMemoryApiService) {
            backend = apiService
        }

        fun create() = NetworkModule(backend)
    }
}
