package result

import outcome.Outcome

/** The value a call produced, or the outcome that took its place. */
sealed class Result2<out T> {
    data class Success<out T>(val value: T) : Result2<T>()
    data class Failure(val outcome: Outcome.Ignored) : Result2<Nothing>()
}
