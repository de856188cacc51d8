package repositories

/** The app's repositories for the components built over them; the privacy screens take none yet. */
object RepositoriesComponent {
    fun get() = this
}
