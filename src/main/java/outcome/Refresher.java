/*
 * Coroutine-style refresh with no input besides its Continuation.
 */
package outcome;

import kotlin.coroutines.Continuation;

public interface Refresher {
  Object refresh(Continuation continuation);
}
