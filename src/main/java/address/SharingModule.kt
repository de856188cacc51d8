package address

/** A module of the ride-status component that provides nothing the screen uses yet. */
object SharingModule {
    fun create() = this
}
