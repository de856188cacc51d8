package pricing

/** A module of the ride-status component that provides nothing the screen uses yet. */
object PricingModule {
    fun create() = this
}
