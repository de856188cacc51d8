package signal

/** A module of the ride-status component that provides nothing the screen uses yet. */
object SignalModule {
    fun create() = this
}
