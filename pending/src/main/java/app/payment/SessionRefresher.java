package app.payment;

import kotlin.coroutines.Continuation;

public interface SessionRefresher {
    /**
     * Suspending session refresh; the result comes through the continuation.
     */
    Object refreshSession(Continuation continuation);
}
