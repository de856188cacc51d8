package app.tipping

import java.util.Optional
import pricing.FareRequest

/** Where the tipping dialog is: not started, loading the ride's tip options, or ready to tip. */
sealed class TippingState {
    data object Idle : TippingState()

    data class Loading(val rideId: String) : TippingState()

    /** The options and the rider's choice; [customTip] is sent when [which] is None. */
    data class Ready(
        val rideId: String,
        val customTip: FareRequest,
        val none: FareRequest,
        val first: FareRequest,
        val second: FareRequest,
        val third: FareRequest,
        val minimum: FareRequest,
        val maximum: FareRequest?,
        val which: TipChoice = TipChoice.None,
        val warning: Optional<TipWarning> = Optional.empty(),
        val customFocused: Boolean = false,
        val sending: Boolean = false,
    ) : TippingState()
}

/** The tip the rider chose: None for a custom one, else one of the three fixed tips. */
enum class TipChoice { None, First, Second, Third }
