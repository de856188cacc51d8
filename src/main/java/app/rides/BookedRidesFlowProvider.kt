/*
 * Combines the repository's booked-rides and ride-series flows into TippingState, emitting anew
 * whenever either emits once both have emitted.
 */
package app.rides

import app.elrevo.format.StateSource as BookedRidesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class BookedRidesFlowProvider(
    private val bookedRidesRepository: BookedRidesRepository
) : BookedRidesFlowFactory {
    override fun invoke(): Flow<TippingState> {
        return bookedRidesRepository.getBookedRides().combine(bookedRidesRepository.getRideSeries()) { rides, series ->
            TippingState(rides, series)
        }
    }
}
