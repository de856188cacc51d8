package app.ride.model

/**
 * An option a passenger can be booked with, named by its [slug]: a yes/no, a number or a text,
 * holding the passenger's value once chosen.
 */
sealed class Option {
    abstract val slug: String
    abstract val value: Any?
    abstract val kind: Kind
    abstract val name: String

    data class BooleanOption(
        override val slug: String,
        override val kind: Kind,
        override val name: String,
        val description: String?,
        val defaultValue: Any?,
        val info: Info?,
        override val value: Boolean?,
    ) : Option()

    data class IntegerOption(
        override val slug: String,
        override val kind: Kind,
        override val name: String,
        val description: String?,
        val defaultValue: Any?,
        val info: Info?,
        override val value: Int?,
    ) : Option()

    data class StringOption(
        override val slug: String,
        override val kind: Kind,
        override val name: String,
        val description: String?,
        val defaultValue: Any?,
        val info: Info?,
        override val value: String?,
    ) : Option()

    /** More about the option, shown on request. */
    data class Info(val title: String, val text: String)

    enum class Kind {
        ACCOMPANYING, BAHNCARD, BICYCLE, CHILDSEAT, DOG, DEUTSCHLANDTICKET, LUGGAGE, NATIONAL_TICKET,
        PUBLIC_TRANSPORT_TICKET, PUSHCHAIR, WALKER, WHEELCHAIR, ID_CARD, DISABLED_PASS, FALLBACK,
    }
}

/** The option holding [value] as the API gives it (numbers may come as decimals). */
fun Option.withValue(value: Any?): Option = when (this) {
    is Option.BooleanOption -> copy(value = value as? Boolean)
    is Option.IntegerOption -> copy(value = (value as? Number)?.toInt())
    is Option.StringOption -> copy(value = value as? String)
}

/** The value to send to the API, or null when none is chosen. */
fun Option.toApiValue(): Any? = value
