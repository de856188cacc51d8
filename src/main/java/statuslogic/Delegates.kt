package statuslogic

import io.reactivex.rxjava3.core.Observable

// What the ride-status screen hands on to the sharing, vehicle, tipping and door-unlocking features.
interface ShareRideDelegate
interface VehicleDelegate
interface ShowTippingDelegate
interface UnlockDoorDelegate

interface ShowAutonomousOnboardingDelegate {
    /** Emits once when the rider should be shown how riding an autonomous vehicle works. */
    val showAutonomousOnboarding: Observable<Unit>
}
