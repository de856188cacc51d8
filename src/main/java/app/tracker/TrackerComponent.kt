/*
 * Exposes the address formatter and current ride action to dependent components.
 */
package app.tracker

import address.AddressFormatter
import app.currentride.GetCurrentRideAction

interface TrackerComponent {
    fun addressFormatter(): AddressFormatter

    fun currentRideAction(): GetCurrentRideAction
}
