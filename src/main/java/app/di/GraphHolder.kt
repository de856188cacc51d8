package app.di

/** A component holder: it keeps the app's graph, which the app's start hands to [initialize]. */
abstract class GraphHolder {
    private lateinit var component: AppComponent

    open fun initialize(component: AppComponent) {
        this.component = component
    }

    fun get() = component
}
