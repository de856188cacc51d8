package rideoptions

/**
 * What one passenger selected for the ride option [key]: the option itself, a share of an
 * [PerShare.amount], or named entries.
 */
sealed class PassengerSelection {
    abstract val key: String
    abstract val iconKey: String?
    abstract val label: String

    data class PerKey(override val key: String, override val iconKey: String?, override val label: String) : PassengerSelection()

    data class PerShare(
        override val key: String,
        override val iconKey: String?,
        override val label: String,
        val amount: Int?,
    ) : PassengerSelection()

    data class Named(
        override val key: String,
        override val iconKey: String?,
        override val label: String,
        val labels: String?,
    ) : PassengerSelection()
}
