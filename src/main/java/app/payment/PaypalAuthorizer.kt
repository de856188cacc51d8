/*
 * Declares a suspending PayPal authorization that takes a fragment manager and client token and
 * returns one of five browser results, only success carrying values.
 */
package app.payment

import androidx.fragment.app.FragmentManager

interface PaypalAuthorizer {

    suspend fun authorize(fragmentManager: FragmentManager, clientToken: String): BrowserResult

    sealed interface BrowserResult {
        data class Success(val secureElement: String, val nonce: String) : BrowserResult
        data object Completing : BrowserResult
        data object UserCancelled : BrowserResult
        data object Error : BrowserResult
        data object NoBrowserResult : BrowserResult
    }
}
