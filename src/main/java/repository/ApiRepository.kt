package repository

import api.ApiError
import outcome.Outcome

/** The user's privacy consent as the backend holds it; null while the user has not answered. */
interface ApiRepository {
    suspend fun getPrivacyConsent(): Outcome<Boolean?, ApiError>

    suspend fun setPrivacyConsent(consent: Boolean?): Outcome<Unit, ApiError>
}
