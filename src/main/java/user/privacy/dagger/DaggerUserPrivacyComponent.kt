/*
 * Builds the privacy screen's view model by hand: the builder collects the components it requires
 * under their class keys, and build reads the ApiComponent back to wire the repository.
 */
package user.privacy.dagger

import api.ApiComponent
import app.di.ComponentBuilder
import common.ModuleComponent
import coordinator.PrivacyCoordinator
import repositories.RepositoriesComponent
import user.privacy.UserPrivacyViewModel

/**
 * Builds the user-privacy component, written by hand as Dagger would generate it. All four
 * dependencies must be supplied before build; the [PrivacyServiceModule] is made by build.
 */
object DaggerUserPrivacyComponent {
    fun builder() = Builder()

    /**
     * The listed classes are the keys the builder accepts; each setter stores its argument under
     * its own class.
     */
    class Builder internal constructor() : ComponentBuilder<Builder>(
        listOf(ApiComponent::class.java, RepositoriesComponent::class.java, ModuleComponent::class.java, PrivacyCoordinator::class.java),
    ) {
        fun apiComponent(apiComponent: ApiComponent) = set(ApiComponent::class.java, apiComponent)
        fun repositoriesComponent(repositoriesComponent: RepositoriesComponent) = set(RepositoriesComponent::class.java, repositoriesComponent)
        fun moduleComponent(moduleComponent: ModuleComponent) = set(ModuleComponent::class.java, moduleComponent)
        fun privacyCoordinator(privacyCoordinator: PrivacyCoordinator) = set(PrivacyCoordinator::class.java, privacyCoordinator)

        // Each build creates a new PrivacyServiceModule and casts the stored ApiComponent back to
        // its type.
        fun build(): UserPrivacyComponent = UserPrivacyComponentImpl(PrivacyServiceModule(), modules()[ApiComponent::class.java] as ApiComponent)
    }

    private class UserPrivacyComponentImpl(
        private val privacyServiceModule: PrivacyServiceModule,
        private val apiComponent: ApiComponent,
    ) : UserPrivacyComponent {
        /**
         * Each call makes a new view model whose repository is created over the api component's
         * service.
         */
        override fun viewModel() = UserPrivacyViewModel(
            privacyServiceModule.createRepository(apiComponent.apiService),
            privacyServiceModule.getRelay(),
        )
    }
}
