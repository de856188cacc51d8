package user.privacy.dagger

import api.ApiComponent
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

    class Builder internal constructor() {
        private var apiComponent: ApiComponent? = null
        private var repositoriesComponent: RepositoriesComponent? = null
        private var moduleComponent: ModuleComponent? = null
        private var privacyCoordinator: PrivacyCoordinator? = null

        fun apiComponent(apiComponent: ApiComponent) = apply { this.apiComponent = apiComponent }

        fun repositoriesComponent(repositoriesComponent: RepositoriesComponent) =
            apply { this.repositoriesComponent = repositoriesComponent }

        fun moduleComponent(moduleComponent: ModuleComponent) = apply { this.moduleComponent = moduleComponent }

        fun privacyCoordinator(privacyCoordinator: PrivacyCoordinator) =
            apply { this.privacyCoordinator = privacyCoordinator }

        /** Throws IllegalStateException naming the first dependency that was never set. */
        fun build(): UserPrivacyComponent {
            checkNotNull(apiComponent) { "ApiComponent must be set" }
            checkNotNull(repositoriesComponent) { "RepositoriesComponent must be set" }
            checkNotNull(moduleComponent) { "ModuleComponent must be set" }
            checkNotNull(privacyCoordinator) { "PrivacyCoordinator must be set" }
            return UserPrivacyComponentImpl(PrivacyServiceModule(), apiComponent!!)
        }
    }

    private class UserPrivacyComponentImpl(
        private val privacyServiceModule: PrivacyServiceModule,
        private val apiComponent: ApiComponent,
    ) : UserPrivacyComponent {
        override fun viewModel() = UserPrivacyViewModel(
            privacyServiceModule.createRepository(apiComponent.apiService),
            privacyServiceModule.getRelay(),
        )
    }
}
