/*
 * Builds a RideRequest from two locations, a product and optional times, clearing the locations'
 * own times when the validator marks the product re-bookable.
 */
package app.rides

import app.ride.mapping.RideTimeDirection
import com.ioki.lib.api.v1.models.ApiLocation
import com.ioki.lib.api.v1.models.ApiProduct
import java.time.Instant

internal class RideRequestFactory(
    private val reBookingValidator: BookingValidator
) : RideRequestCreator {

    override suspend fun createRequest(
        pickup: ApiLocation,
        dropoff: ApiLocation,
        product: ApiProduct,
        pickupTime: Instant?,
        dropoffTime: Instant?
    ): RideRequest {
        val (ridePickup, rideDropoff) = resolveLocations(product, pickup, dropoff)
        // Pickup time wins: with pickupTime set the request departs then, with only dropoffTime it
        // arrives then, and with neither the time is null and the direction is Arrival.
        return RideRequest(
            pickup = ridePickup,
            dropoff = rideDropoff,
            product = product,
            time = pickupTime ?: dropoffTime,
            timeDirection = if (pickupTime != null) RideTimeDirection.Departure else RideTimeDirection.Arrival
        )
    }

    private fun resolveLocations(
        product: ApiProduct,
        pickup: ApiLocation,
        dropoff: ApiLocation
    ): Pair<ApiLocation, ApiLocation> {
        // Re-bookable products reuse the locations without their time
        return when (reBookingValidator.isReBookable(product)) {
            true -> Pair(
                pickup.copy(time = null),
                dropoff.copy(time = null)
            )
            // Otherwise the locations pass through with their times intact.
            false -> Pair(pickup, dropoff)
        }
    }
}
