package userprofile

/**
 * The signed-in user's profile, as far as the app reads it.
 */
data class UserProfile(val userId: String)
