package app.tipping

import api.ApiError
import billing.PaymentMethod
import pricing.FareRequest
import text.Text
import tipdata.TipData

/** What the tipping dialog's store asks for. */
sealed class TippingDialogActions {
    /** Loads the tip options. */
    data object Perform : TippingDialogActions()

    data class SendTipRequest(val rideId: String, val fare: FareRequest, val paymentMethod: PaymentMethod) : TippingDialogActions()

    data class ShowError(val text: Text) : TippingDialogActions()

    data class CloseDialog(val value: Boolean) : TippingDialogActions()
}

/** The tip options loaded. */
data class RideLoaded(val payload: TipData)

/** The tip options failed to load, for [value]. */
data class RideLoadFailed(val value: ApiError)

/** Events the dialog sends out: an error to show, and closing it. */
data class ShowErrorEvent(val text: Text)

data class DismissDialog(val value: Boolean)
