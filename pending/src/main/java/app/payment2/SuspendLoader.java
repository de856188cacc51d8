package app.payment2;

import kotlin.coroutines.Continuation;

/**
 * The returned Object is either the result or the coroutine suspension marker.
 */
public interface SuspendLoader {
    // Suspending call; the result is delivered through the continuation.
    Object invoke(Continuation continuation);
}
