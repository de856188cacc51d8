/*
 * Renders payment methods through the DisplayModeRenderer interface, implemented by
 * PaymentMethodFormatter, and resolves the resulting text against the application context. Titles
 * are fixed per method kind, and DETAILED adds the masked last digits only when the method carries
 * them.
 */
package app.payment

import billing.PaymentMethod
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PaymentMethodFormatterTest {

    private val context = RuntimeEnvironment.getApplication()
    private val renderer: DisplayModeRenderer = PaymentMethodFormatter()

    /**
     * Resolving to a plain string lets the tests compare the rendered text directly.
     */
    private fun render(method: PaymentMethod, mode: DisplayModeRenderer.DisplayMode) =
        renderer.render(method, mode).asString(context)

    @Test
    fun rendersTitleByDefaultAndDetailsOnRequest() {
        val card = PaymentMethod.Card("card_1", "4242")
        // When the mode is left at its default, only the title is rendered, with no digits.
        assertEquals("Credit card", DisplayModeRenderer.Defaults.`render$default`(renderer, card, null, 2, null).asString(context))
        assertEquals("Credit card •••• 4242", render(card, DisplayModeRenderer.DisplayMode.DETAILED))
    }

    @Test
    fun methodsWithoutKnownDigitsShowOnlyTheirTitleInDetail() {
        // A SEPA method with null digits, and PayPal, which has no digits at all, both fall back
        // to the bare title even in DETAILED mode.
        assertEquals("SEPA direct debit", render(PaymentMethod.SepaDebit("sepa_1", null), DisplayModeRenderer.DisplayMode.DETAILED))
        assertEquals("PayPal", render(PaymentMethod.Paypal, DisplayModeRenderer.DisplayMode.DETAILED))
        assertEquals("Pay in the vehicle", render(PaymentMethod.InVehicle, DisplayModeRenderer.DisplayMode.TITLE_ONLY))
    }
}
