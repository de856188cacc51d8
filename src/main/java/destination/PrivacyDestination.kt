package destination

/** Where the privacy screens lead. */
sealed interface PrivacyDestination {
    /** The privacy information screen. */
    data object Information : PrivacyDestination
}
