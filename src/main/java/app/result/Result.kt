package app.result

/**
 * The outcome of an operation: its value, or the error it ended with.
 */
sealed class Result<out V, out E> {
    data class ResultSuccess<out V>(val value: V) : Result<V, Nothing>()
    data class ResultError<out E>(val error: E) : Result<Nothing, E>()
}
