/*
 * Builds PaymentComponent from the shared backend after seeding three stored payment methods, then
 * checks that each class the component hands out reads the same data. The flow supplier, the id
 * lookup and the payment-source repository all see the card and PayPal entries. The voucher entry
 * is left out, and no SEPA method exists.
 */
package app.payment

import app.di.ApplicationComponent
import billing.PaymentMethod
import com.ioki.lib.api.v1.models.ApiPaymentMethodResponse
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import money.Money
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaymentComponentTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun componentHandsOutThePaymentClassesOverTheUsersStoredMethods() = runBlocking {
        // The entries cover a card with an id and digits, a PayPal entry with no id, and a voucher
        // type that does not appear in any result below.
        ApplicationComponent.get().apiService.paymentMethods = listOf(
            ApiPaymentMethodResponse("card_1", ApiPaymentMethodResponse.Details("card", "4242")),
            ApiPaymentMethodResponse(null, ApiPaymentMethodResponse.Details("paypal", null)),
            ApiPaymentMethodResponse("x_1", ApiPaymentMethodResponse.Details("voucher", null)),
        )
        val component = PaymentComponent.create()
        val card = PaymentMethod.Card("card_1", "4242")

        // Order follows the stored list, and the voucher entry is missing from the emitted list.
        assertEquals(listOf(card, PaymentMethod.Paypal), component.flowSupplier.invoke().first())
        assertEquals(card, component.idLookup.lookupId("card_1"))
        assertEquals(PaymentMethod.Paypal, component.paymentSourceRepository.fetchPaymentSource(PaymentSourceRepository.PaymentSource.Paypal))
        // Asking for a source type that has no stored method yields null instead of failing.
        assertEquals(null, component.paymentSourceRepository.fetchPaymentSource(PaymentSourceRepository.PaymentSource.Sepa))
        // The detailed mode adds the masked last four digits after the title.
        assertEquals("Credit card •••• 4242", component.displayModeRenderer.render(card, DisplayModeRenderer.DisplayMode.DETAILED).asString(context))
        assertEquals("€3.00", component.formatMoneyAction.format(Money(300, "EUR")).asString(context))
    }
}
