package navigation

/** The app's navigation for the components built over it; the privacy screens take nothing from it yet. */
object NavigationComponent {
    fun get() = this
}
