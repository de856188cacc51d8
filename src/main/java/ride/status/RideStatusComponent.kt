package ride.status

import ridemodel.RideMode

/** The ride-status screen's object graph for one ride. */
internal interface RideStatusComponent {
    val rideId: String
    val rideMode: RideMode

    fun viewModel(): RideStatusViewModel
}
