package network

import android.content.Context
import api.ApiService
import api.InMemoryApiService

/**
 * The backend. The app's start builds it over the app's [context] (the in-memory backend of
 * stubs/, empty) and hands it over once with [initialize].
 */
class NetworkModule private constructor(val apiService: ApiService, val context: Context? = null) {
    constructor(context: Context) : this(InMemoryApiService(), context)

    companion object {
        private lateinit var backend: ApiService

        fun initialize(apiService: ApiService) {
            backend = apiService
        }

        fun create() = NetworkModule(backend)
    }
}
