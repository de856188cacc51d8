package results

/** A call's value, or the error it ended with. */
sealed class Result2<out V, out E> {
    data class ResultSuccess<out V>(val value: V) : Result2<V, Nothing>()

    data class ResultError<out E>(val value: E) : Result2<Nothing, E>()
}
