/*
 * Declares a suspending submit of registration details; it ends either in a Failure that carries a
 * display text or in Intercepted.
 */
package app.payment2

import text.Text

interface RegistrationSubmitter {

    suspend fun submitDetails(details: Details): SubmitResult

    data class Details(
        val firstName: String,
        val lastName: String,
        val email: String,
        val newsletters: Boolean,
        val receipts: Boolean,
        val minimumAgeConfirmed: Boolean?,
    )

    sealed interface SubmitResult {

        data class Failure(val text: Text) : SubmitResult

        data object Intercepted : SubmitResult
    }
}
