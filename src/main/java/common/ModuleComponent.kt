package common

/** The app's shared modules for the components built over them; the privacy screens take none yet. */
object ModuleComponent {
    fun get() = this
}
