package network

import api.ApiService

/** The backend, which the app's start hands over once with [initialize]. */
class NetworkModule private constructor(val apiService: ApiService) {
    companion object {
        private lateinit var backend: ApiService

        fun initialize(apiService: ApiService) {
            backend = apiService
        }

        fun create() = NetworkModule(backend)
    }
}
