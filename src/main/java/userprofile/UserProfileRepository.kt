package userprofile

import api.ApiService
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.rx3.rxSingle
import outcome.Outcome
import queries.UserProfileQuery

/**
 * The user's profile from the backend.
 */
class UserProfileRepository(private val apiService: ApiService) {

    /** Asks the backend anew on each subscription; ends as loaded or failed. */
    val userProfileQuery: Single<UserProfileQuery>
        get() = rxSingle(Dispatchers.Unconfined) {
            when (val result = apiService.getUserProfile()) {
                is Outcome.Success -> UserProfileQuery.Loaded(result.value)
                is Outcome.Failure -> UserProfileQuery.Failed(result.error)
            }
        }
}
