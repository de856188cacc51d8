package sources

/**
 * A payment source: the kind sent with a request, or the details model of one source.
 */
sealed interface Source

data class TypedSource(val kind: Kind) : Source {
    enum class Kind {
        CARD,
        SEPA_DEBIT,
        PAYPAL,
    }
}

class Card : Source

class Sepa : Source

object Paypal : Source
