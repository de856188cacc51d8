package knotsupport

import ride.status.RideStatusKnot

/** One part of the ride-status store: registers its reducers and performers on the knot before it is composed. */
interface Prime {
    fun connect(knot: RideStatusKnot)
}
