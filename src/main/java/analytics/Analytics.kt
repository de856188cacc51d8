package analytics

import userprofile.UserProfileRepository

/**
 * What the analytics part of the app hands to the screens that depend on it.
 */
fun interface Analytics {
    fun userProfileRepository(): UserProfileRepository
}
