package user.privacy.dagger

import network.ApiService
import repository.ApiRepository
import repository.ApiRepositoryImpl
import vi.b_2

class PrivacyServiceModule {

    /**
     * One relay per module instance; every getRelay caller gets the same one.
     */
    private val relay = b_2.D0<Boolean?>()

    fun getRelay() = relay

    fun createRepository(
        iokiService: ApiService
    ): ApiRepository =
        ApiRepositoryImpl(iokiService)
}
