package app.di

import api.ApiComponent
import network.NetworkModule

/** The app-wide holder; it also hands the graph's backend to the ride-status and privacy screens' holders. */
object ApplicationComponent : GraphHolder() {
    override fun initialize(component: AppComponent) {
        super.initialize(component)
        NetworkModule.initialize(component.apiService)
        ApiComponent.initialize(ApiComponent(component.apiService))
    }
}
