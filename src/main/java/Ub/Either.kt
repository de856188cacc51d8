package Ub

/**
 * One of two values: a [Left] (by custom the failure) or a [Right].
 */
sealed class Either<out L, out R> {
    data class Left<out L>(val value: L) : Either<L, Nothing>()
    data class Right<out R>(val value: R) : Either<Nothing, R>()
}

fun <L, R> R.right(): Either<L, R> = Either.Right(this)
