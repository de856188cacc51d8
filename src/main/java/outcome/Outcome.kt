package outcome

import result.Result2

/**
 * The result of a call that either produced a [Success.value] or failed with an [Failure.error].
 */
sealed class Outcome<out V, out E> {
    data class Success<out V>(val value: V) : Outcome<V, Nothing>()
    data class Failure<out E>(val error: E) : Outcome<Nothing, E>()

    /** Nothing to show: the call's result is dropped. */
    object Ignored {
        fun <T> result(): Result2<T> = Result2.Failure(this)
    }
}
