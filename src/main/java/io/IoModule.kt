package io

/** A module of the ride-status component that provides nothing the screen uses yet. */
object IoModule {
    fun create() = this
}
