/*
 * Passes each consent call straight to iokiService and returns its Outcome unchanged, with no
 * caching or mapping.
 */
package repository

import api.ApiService

/** [ApiRepository] over the backend's [iokiService]. */
class ApiRepositoryImpl(private val iokiService: ApiService) : ApiRepository {
    override suspend fun getPrivacyConsent() = iokiService.getPrivacyConsent()

    override suspend fun setPrivacyConsent(consent: Boolean?) = iokiService.setPrivacyConsent(consent)
}
