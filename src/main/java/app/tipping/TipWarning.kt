/*
 * Two warnings a custom tip can raise, each pairing a label resource with the fare limit that was
 * broken.
 */
package app.tipping

import pricing.FareRequest
import ride.status.TipLabels

sealed interface TipWarning {
    val labelRes: Int
    val money: FareRequest

    class TipTooHigh(override val money: FareRequest) : TipWarning {
        override val labelRes = TipLabels.tipTooHigh
    }

    class TipTooLow(override val money: FareRequest) : TipWarning {
        override val labelRes = TipLabels.tipTooLow
    }
}
