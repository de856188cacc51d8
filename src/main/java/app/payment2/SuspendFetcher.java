package app.payment2;

import kotlin.coroutines.Continuation;

/**
 * The returned Object is either the value or the suspension marker.
 */
public interface SuspendFetcher {
    // Suspending call; the result is delivered through the continuation.
    Object invoke(Continuation continuation);
}
