package userprofile

/**
 * The signed-in user's profile, as the backend holds it.
 */
data class UserProfile(val userId: String)
