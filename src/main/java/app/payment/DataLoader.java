/*
 * Coroutine-style loader that takes no input; its result resumes through the Continuation.
 */
package app.payment;

import kotlin.coroutines.Continuation;

public interface DataLoader {
    Object loadData(Continuation continuation);
}
