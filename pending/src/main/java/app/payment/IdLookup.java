package app.payment;

import kotlin.coroutines.Continuation;

public interface IdLookup {
    /**
     * Suspending lookup by id; the result arrives through the continuation.
     */
    Object lookupId(String id, Continuation continuation);
}
