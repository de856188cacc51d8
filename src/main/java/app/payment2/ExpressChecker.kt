package app.payment2

import db.Outcome

/**
 * The flag is a primitive boolean, so callers cannot pass null here.
 */
interface ExpressChecker {
    // Suspending call; the result is delivered through the continuation.
    suspend operator fun invoke(display: Boolean): Outcome
}
