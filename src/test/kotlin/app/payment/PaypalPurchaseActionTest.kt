/*
 * Runs PaypalPurchaseAction over a PaypalBrowserFlow that takes its client token from the shared
 * backend. The test then polls an RxJava test observer until a purchase result appears. The
 * confirm callback records every nonce it receives and answers with a ride purchase, so an empty
 * nonce list shows the flow ended before ever reaching it.
 */
package app.payment

import android.os.Looper
import android.util.Base64
import app.di.ApplicationComponent
import billing.PaymentMethod
import io.reactivex.rxjava3.core.Single
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PaypalPurchaseActionTest {

    // A client token for a PayPal gateway that can't be reached.
    private val clientToken = Base64.encodeToString(
        """{"configUrl":"https://paypal-gateway.invalid/configuration","authorizationFingerprint":"fp"}""".toByteArray(),
        Base64.NO_WRAP,
    )

    /**
     * Holds the nonces passed to the confirm callback during one test, so the test can check that
     * the callback never ran.
     */
    private val nonces = mutableListOf<String?>()

    private fun purchase(method: PaymentMethod, token: String = clientToken): PurchaseResult {
        val backend = ApplicationComponent.get().apiService.apply { paypalClientToken = token }
        val action = PaypalPurchaseAction(PaypalBrowserFlow(RuntimeEnvironment.getApplication(), backend))
        val observer = action.confirm(method) { nonce ->
            nonces += nonce
            Single.just(PurchaseResult.Success("ride"))
        }.test()
        // Up to 500 rounds of draining the main looper and sleeping 10 ms, about five seconds in
        // total, give the asynchronous PayPal work time to post a result; the first value seen is
        // returned.
        repeat(500) {
            if (observer.values().isNotEmpty()) return observer.values().single()
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // Reaching this line means no result arrived within the polling budget.
        error("no purchase result")
    }

    @Test
    fun paypalPurchaseWithoutReachableGatewayEndsAsConnectionError() {
        assertEquals(PurchaseResult.ConnectionError, purchase(PaymentMethod.Paypal))
        assertEquals(emptyList<String?>(), nonces)
    }

    @Test
    fun refusedClientTokenEndsAsFailureWithTheSdkMessage() {
        val result = purchase(PaymentMethod.Paypal, token = "not-a-token") as PurchaseResult.Failure
        // The failure carries the error text that names the rejected token.
        assertEquals("Authorization provided is invalid: not-a-token", result.message)
    }
}
