/*
 * Coroutine-style shutdown step with no input besides its Continuation.
 */
package app.payment;

import kotlin.coroutines.Continuation;

public interface ShutdownTask {
    Object shutdown(Continuation continuation);
}
