package app.ride.model

/**
 * An option a whole ride can be booked with, named by its [slug]: a yes/no, a number or a text,
 * holding the ride's value once chosen.
 */
sealed class RideOption {
    abstract val slug: String
    abstract val value: Any?
    abstract val label: String
    abstract val kind: Kind

    data class BooleanOption(
        override val slug: String,
        override val label: String,
        override val kind: Kind,
        override val value: Boolean?,
    ) : RideOption()

    data class IntegerOption(
        override val slug: String,
        override val label: String,
        override val kind: Kind,
        override val value: Int?,
    ) : RideOption()

    data class StringOption(
        override val slug: String,
        override val label: String,
        override val kind: Kind,
        override val value: String?,
    ) : RideOption()

    enum class Kind { BOOK_FOR_OTHERS, STORAGE, FALLBACK }
}

/** The option holding [value] as the API gives it (numbers may come as decimals). */
fun RideOption.withValue(value: Any?): RideOption = when (this) {
    is RideOption.BooleanOption -> copy(value = value as? Boolean)
    is RideOption.IntegerOption -> copy(value = (value as? Number)?.toInt())
    is RideOption.StringOption -> copy(value = value as? String)
}

/** The value to send to the API, or null when none is chosen. */
fun RideOption.toApiValue(): Any? = value

/** The value as shown beside the option's label; a yes/no option shows its label alone. */
fun RideOption.displayValue(): Any = when (this) {
    is RideOption.BooleanOption -> ""
    else -> toApiValue() ?: ""
}
