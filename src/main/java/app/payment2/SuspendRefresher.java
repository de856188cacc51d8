package app.payment2;

import kotlin.coroutines.Continuation;

/**
 * Returns the result directly, or the suspension marker when it suspends.
 */
public interface SuspendRefresher {
    // Suspending call; the result is delivered through the continuation.
    Object invoke(Continuation continuation);
}
