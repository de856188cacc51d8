package ridemodel

/** Whether the screen follows a ride still to come or running, or one in the rider's history. */
enum class RideMode { Active, Historical }

/** The ride-status screen's state: nothing loaded yet, or the ride as the backend last gave it. */
sealed class RideState {
    data class Initial(val rideMode: RideMode) : RideState()

    /** [refreshing] while a refresh asked for is on its way. */
    data class Loaded(val mode: RideMode, val details: RideDetails?, val refreshing: Boolean = false) : RideState()
}
