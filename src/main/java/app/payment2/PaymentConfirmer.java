package app.payment2;

import kotlin.coroutines.Continuation;

/**
 * Both flags are boxed Booleans, so the signature allows null for either one.
 */
public interface PaymentConfirmer {
    // Suspending call; the result is delivered through the continuation.
    Object invoke(Boolean input, Boolean title, Continuation continuation);
}
