package app.payment2;

import kotlin.coroutines.Continuation;

/**
 * Callers must handle both a direct result and the suspension marker.
 */
public interface SuspendSubmitter {
    // Suspending call; the result is delivered through the continuation.
    Object invoke(Continuation continuation);
}
