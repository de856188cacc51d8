package app.payment

import errors.ActionError
import outcome.Outcome

interface SessionRefresher {
    /**
     * Suspending session refresh; the result is the session's secure element.
     */
    suspend fun refreshSession(): Outcome<String, ActionError>
}
