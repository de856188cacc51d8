package privacy.information

import api.ApiComponent
import navigation.NavigationComponent
import repositories.RepositoriesComponent

/**
 * Builds the privacy-information component, written by hand as Dagger would generate it. All four
 * dependencies must be supplied before build.
 */
object DaggerPrivacyInformationComponent {
    fun builder() = Builder()

    class Builder internal constructor() {
        private var navigationComponent: NavigationComponent? = null
        private var apiComponent: ApiComponent? = null
        private var repositoriesComponent: RepositoriesComponent? = null
        private var informationModule: InformationModule? = null

        fun navigationComponent(navigationComponent: NavigationComponent) =
            apply { this.navigationComponent = navigationComponent }

        fun apiComponent(apiComponent: ApiComponent) = apply { this.apiComponent = apiComponent }

        fun repositoriesComponent(repositoriesComponent: RepositoriesComponent) =
            apply { this.repositoriesComponent = repositoriesComponent }

        fun informationModule(informationModule: InformationModule) =
            apply { this.informationModule = informationModule }

        /** Throws IllegalStateException naming the first dependency that was never set. */
        fun build(): PrivacyInformationComponent {
            checkNotNull(navigationComponent) { "NavigationComponent must be set" }
            checkNotNull(apiComponent) { "ApiComponent must be set" }
            checkNotNull(repositoriesComponent) { "RepositoriesComponent must be set" }
            checkNotNull(informationModule) { "InformationModule must be set" }
            return object : PrivacyInformationComponent {}
        }
    }
}
