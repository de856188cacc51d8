/*
 * Coroutine-style lookup of an account by its id.
 */
package payments.accounts;

import kotlin.coroutines.Continuation;

public interface AccountLookup {
    Object findAccount(String accountId, Continuation continuation);
}
