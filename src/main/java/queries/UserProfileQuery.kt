package queries

import api.ApiError
import userprofile.UserProfile

/**
 * Where the query for the user's profile stands.
 */
sealed class UserProfileQuery {
    object Loading : UserProfileQuery()
    data class Loaded(val profile: UserProfile) : UserProfileQuery()
    data class Failed(val error: ApiError) : UserProfileQuery()
}
