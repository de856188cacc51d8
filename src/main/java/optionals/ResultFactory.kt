package optionals

import java.util.Optional

object ResultFactory {
    /** [value] as an Optional: empty when it is null. */
    fun <T : Any> toOptional(value: T?): Optional<T> = Optional.ofNullable(value)
}
