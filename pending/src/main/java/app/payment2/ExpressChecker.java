package app.payment2;

import kotlin.coroutines.Continuation;

/**
 * The flag is a primitive boolean, so callers cannot pass null here.
 */
public interface ExpressChecker {
    // Suspending call; the result is delivered through the continuation.
    Object invoke(boolean display, Continuation continuation);
}
