/*
 * Provides ride details for one ride id by wrapping the ride observer's stream in a flow that
 * formats every response. Each emitted response goes through BuildRideDetailsAction and is paired
 * with the ride's id on success. observeRideDetails suspends until that stream completes and
 * returns only the last result.
 */
package app.ridedetails

import com.ioki.lib.api.v1.models.ApiRideResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.rx3.asFlow
import result.Result2
import rideobservation.RideObserver

internal class RideDetailsRepository(
    private val rideObserver: @JvmSuppressWildcards RideObserver,
    private val formatRideResponseForRideDetailsAction: @JvmSuppressWildcards BuildRideDetailsAction,
) : ObserveRideDetailsAction {

    /**
     * last() waits for the source to complete, so an endless observation keeps this suspended; an
     * empty stream makes last() throw NoSuchElementException.
     */
    override suspend fun observeRideDetails(id: String): Result2<RideDetailsState> =
        RideDetailsFlow(rideObserver.observe(id).asFlow(), formatRideResponseForRideDetailsAction)
            .last()

    private class RideDetailsFlow(
        private val source: Flow<ApiRideResponse>,
        private val formatRideResponseForRideDetailsAction: @JvmSuppressWildcards BuildRideDetailsAction,
    ) : Flow<Result2<RideDetailsState>> {

        override suspend fun collect(collector: FlowCollector<Result2<RideDetailsState>>) {
            source.collect(RideDetailsCollector(collector, formatRideResponseForRideDetailsAction))
        }

        private class RideDetailsCollector(
            private val downstream: FlowCollector<Result2<RideDetailsState>>,
            private val formatRideResponseForRideDetailsAction: @JvmSuppressWildcards BuildRideDetailsAction,
        ) : FlowCollector<ApiRideResponse> {

            /**
             * Failures pass downstream unchanged; on success the formatted items are kept and the
             * id is taken from the response.
             */
            override suspend fun emit(value: ApiRideResponse) {
                downstream.emit(
                    when (val result = formatRideResponseForRideDetailsAction.buildRideDetails(value)) {
                        is Result2.Failure -> result
                        is Result2.Success -> Result2.Success(RideDetailsState(value.id, result.value.items))
                    }
                )
            }
        }
    }
}
