package app.result

import app.outcome.Outcome

/** A result whose failure is the [Outcome] the screen shows. */
typealias Result2<V> = Result<V, Outcome>

fun <V> success(value: V): Result2<V> = Result.ResultSuccess(value)

fun failure(outcome: Outcome): Result2<Nothing> = Result.ResultError(outcome)
