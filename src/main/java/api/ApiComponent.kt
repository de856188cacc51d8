package api

/** Hands the backend's [apiService] to the components built over it. */
class ApiComponent(val apiService: ApiService) {

    companion object {
        /** Must be assigned before the first [get]. */
        lateinit var instance: ApiComponent

        fun initialize(component: ApiComponent) {
            instance = component
        }

        fun get(): ApiComponent = instance
    }
}
