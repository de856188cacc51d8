package Kd

/**
 * Tells the backend whether the user consented to tracking.
 */
data class UserTrackingRequest(val userId: String, val hasGivenTrackingConsent: Boolean)
