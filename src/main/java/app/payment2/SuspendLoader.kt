package app.payment2

/**
 * Loads one value; the call may suspend until it is there.
 */
interface SuspendLoader<T> {
    // Suspending call; the result is delivered through the continuation.
    suspend fun invoke(): T
}
