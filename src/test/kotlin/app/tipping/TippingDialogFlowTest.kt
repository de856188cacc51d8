/*
 * Checks TippingDialogFlow wired to the in-memory backend for "ride-1". Actions go into its input,
 * the events it emits for the host land on a test-observed relay, and the backend records sent
 * tips per ride. Each test starts the dialog and then sends its tip actions in order.
 */
package app.tipping

import app.di.ApplicationComponent
import billing.PaymentMethod
import com.jakewharton.rxrelay3.PublishRelay
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pricing.FareRequest
import text.Text
import tipdata.TipData
import tipdata.TipPerformer

@RunWith(RobolectricTestRunner::class)
class TippingDialogFlowTest {

    private val card = PaymentMethod.Card("pm_1", "4242")
    private fun fare(amount: Int) = FareRequest(amount, card)
    private val backend = ApplicationComponent.get().apiService.apply {
        // Six fares in cents. The tests tie TipChoice.First to 100, TipChoice.Second to 200, and
        // the lower bound for a custom tip to 50.
        tipOptions = mapOf("ride-1" to TipData(fare(0), fare(100), fare(200), fare(300), fare(50), fare(5000)))
    }
    private val events = PublishRelay.create<Any>()
    /**
     * Subscribed before the dialog is created, so no emitted event is missed.
     */
    private val sent = events.test()
    private val dialog = TippingDialogFlow.create(events, TipPerformer("ride-1", backend), TipPayment(backend))

    private fun tip(vararg actions: TippingAction) {
        // OnStart must come first so the flow knows the ride before any choice or send.
        dialog.input().accept(TippingAction.OnStart("ride-1"))
        actions.forEach { dialog.input().accept(it) }
    }

    @Test
    fun aChosenTipIsSentAndClosesTheDialog() {
        tip(TippingAction.FixedTipValue(TipChoice.Second), TippingAction.SendTip(card))

        assertEquals(fare(200), backend.tips["ride-1"])
        sent.assertValue(DismissDialog(true))
    }

    @Test
    fun aCustomTipBelowTheMinimumWarnsAndIsNotSent() {
        tip(TippingAction.CustomTipValue(30), TippingAction.SendTip(card))

        // Subscribing yields exactly one value, the current state, which must carry the too-low
        // warning with the minimum fare.
        val state = dialog.state.test().values().single() as TippingState.Ready
        assertEquals(fare(50), (state.warning.get() as TipWarning.TipTooLow).money)
        // 30 is below the minimum of 50, so nothing reaches the backend and no event is sent.
        assertEquals(emptyMap<String, FareRequest>(), backend.tips)
        sent.assertNoValues()
    }

    @Test
    fun aFailedPaymentShowsItsMessage() {
        // A tip already stored for the ride makes the payment fail, and its message is passed on
        // as an error event.
        backend.tips["ride-1"] = fare(100)

        tip(TippingAction.FixedTipValue(TipChoice.First), TippingAction.SendTip(card))

        sent.assertValue(ShowErrorEvent(Text.fromString("The ride is already tipped")))
    }
}
