/*
 * Holds one relay of nullable Booleans per module instance and builds the API repository over a
 * given service.
 */
package user.privacy.dagger

import api.ApiService
import com.jakewharton.rxrelay3.PublishRelay
import repository.ApiRepository
import repository.ApiRepositoryImpl

class PrivacyServiceModule {

    /**
     * Subscribers only receive values sent after they subscribe.
     */
    private val relay = PublishRelay.create<Boolean?>()

    fun getRelay() = relay

    fun createRepository(
        iokiService: ApiService
    ): ApiRepository =
        ApiRepositoryImpl(iokiService)
}
