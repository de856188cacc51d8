/*
 * Predicate on a context's value: true only for a loaded ride whose mode is not historical, and
 * false for anything else.
 */
package ride.status

import ridemodel.RideMode
import ridemodel.RideState

internal class ActiveRideFilter : (RideStatusContext) -> Boolean {
    override fun invoke(context: RideStatusContext): Boolean {
        val valueCheck = context.value as? RideState.Loaded

        if (valueCheck != null) {
            return valueCheck.mode != RideMode.Historical
        }

        return false
    }
}
