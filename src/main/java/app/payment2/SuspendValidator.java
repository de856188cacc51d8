package app.payment2;

import kotlin.coroutines.Continuation;

/**
 * The result comes back directly or later through the continuation.
 */
public interface SuspendValidator {
    // Suspending call; the result is delivered through the continuation.
    Object invoke(Continuation continuation);
}
