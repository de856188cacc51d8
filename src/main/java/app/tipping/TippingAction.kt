/*
 * Inputs to the tipping dialog reducer: tip choices, start, sending, the send outcome and input
 * focus.
 */
package app.tipping

import billing.PaymentMethod
import text.Text

sealed class TippingAction {
    data class CustomTipValue(val value: Int) : TippingAction()
    data class FixedTipValue(val which: TipChoice) : TippingAction()
    data class OnStart(val rideId: String) : TippingAction()
    data class SendTip(val paymentMethod: PaymentMethod) : TippingAction() {
        /**
         * Nested in SendTip but not subtypes of it, so an is SendTip check never matches these.
         */
        data class Error(val message: Text? = null) : TippingAction()
        data object Success : TippingAction()
    }

    data object CustomInputFocus : TippingAction()
}
