package data

/** A module of the ride-status component that provides nothing the screen uses yet. */
object DataModule {
    fun create() = this
}
