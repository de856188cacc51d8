/*
 * Drives the failed-payment retry action built by DefaultPaymentComponent against the shared
 * in-memory backend and an UnpaidStripe fake. The backend starts with payment 7 marked as failed
 * and a Stripe account id set. A card retry returns a StartFlow result, and the Stripe
 * confirmation runs only when start is called. A service-credits retry clears the payment in the
 * backend, so a second attempt for the same id is ignored.
 */
package app.payment

import android.app.Activity
import app.di.ApplicationComponent
import billing.PaymentMethod
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stripe.StripeAdapter
import stripe.UnpaidStripe

@RunWith(RobolectricTestRunner::class)
class FailedPaymentHandlerTest {

    private val stripe = UnpaidStripe()
    /**
     * Seeding runs in the property initializer, so it happens for every test instance before any
     * test method runs.
     */
    private val backend = ApplicationComponent.get().apiService.apply {
        failedPayments += 7
        stripeAccountId = "acct_1"
    }
    private val action = DefaultPaymentComponent(RuntimeEnvironment.getApplication(), backend, stripe).failedPaymentAction

    @Test
    fun cardRetryStartsTheStripeFlowWhichTheProviderAnswersUnpaid() = runBlocking {
        val result = action.retryPayment(7, listOf("ticket"), PaymentMethod.Card("card_1", "4242"))

        val activity = Robolectric.buildActivity(Activity::class.java).get()
        // The card retry only yields a flow; the Stripe confirmation and its
        // REQUIRES_PAYMENT_METHOD answer come from calling start with an activity.
        assertEquals(StripeAdapter.IntentStatus.REQUIRES_PAYMENT_METHOD, (result as FailedPaymentAction.Result.StartFlow).start(activity))
        assertEquals(listOf("pi_7_secret_1"), stripe.confirmed)
        // The card path leaves payment 7 recorded as failed, unlike the service-credits path in
        // the next test.
        assertEquals(setOf(7), backend.failedPayments)
    }

    @Test
    fun backendRecoveryEndsTheRetryAndARefusalIsIgnored() = runBlocking {
        // The first service-credits retry clears payment 7 and yields Recovery; the repeat finds
        // nothing outstanding and yields Ignored.
        assertEquals(FailedPaymentAction.Result.Recovery, action.retryPayment(7, emptyList<Any>(), PaymentMethod.ServiceCredits))
        assertEquals(emptySet<Int>(), backend.failedPayments)
        assertEquals(FailedPaymentAction.Result.Ignored, action.retryPayment(7, emptyList<Any>(), PaymentMethod.ServiceCredits))
    }
}
