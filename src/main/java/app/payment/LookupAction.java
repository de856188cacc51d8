/*
 * Coroutine-style lookup of a value by a string key.
 */
package app.payment;

import kotlin.coroutines.Continuation;

public interface LookupAction {
    Object lookup(String key, Continuation continuation);
}
