package coordinator

/** Leads between the privacy screens; the user-privacy screen takes nothing from it yet. */
object PrivacyCoordinator {
    fun get() = this
}
