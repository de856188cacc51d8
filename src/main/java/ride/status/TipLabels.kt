package ride.status

import app.main.R

/** The labels of the tipping dialog's warnings; each takes the crossed limit. */
object TipLabels {
    val tipTooHigh = R.string.tipping_tip_too_high
    val tipTooLow = R.string.tipping_tip_too_low
}
