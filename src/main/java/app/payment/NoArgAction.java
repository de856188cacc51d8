/*
 * Coroutine-style action with no input besides its Continuation.
 */
package app.payment;

import kotlin.coroutines.Continuation;

public interface NoArgAction {
    Object execute(Continuation continuation);
}
