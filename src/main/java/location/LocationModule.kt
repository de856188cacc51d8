package location

/** A module of the ride-status component that provides nothing the screen uses yet. */
object LocationModule {
    fun create() = this
}
