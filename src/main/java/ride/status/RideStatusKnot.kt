package ride.status

import app.knot.CompositeKnot
import com.jakewharton.rxrelay3.PublishRelay
import ridemodel.RideEvent
import ridemodel.RideState

/** The ride-status store; its primes connect before it is composed. */
typealias RideStatusKnot = CompositeKnot<RideState>

/** Carries the ride's one-off events to the screen. */
typealias RideStatusSignaler = PublishRelay<RideEvent>
