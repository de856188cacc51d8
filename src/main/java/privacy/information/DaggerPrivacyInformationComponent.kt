/*
 * Builds the privacy-information component. Typed setters hand each of the four dependencies to
 * the ComponentBuilder, and build returns an empty PrivacyInformationComponent.
 */
package privacy.information

import api.ApiComponent
import app.di.ComponentBuilder
import navigation.NavigationComponent
import repositories.RepositoriesComponent

/**
 * Builds the privacy-information component, written by hand as Dagger would generate it. All four
 * dependencies must be supplied before build.
 */
object DaggerPrivacyInformationComponent {
    fun builder() = Builder()

    /**
     * The constructor is internal, so code outside this module gets a builder only through
     * builder().
     */
    class Builder internal constructor() : ComponentBuilder<Builder>(
        listOf(NavigationComponent::class.java, ApiComponent::class.java, RepositoriesComponent::class.java, InformationModule::class.java),
    ) {
        // Each setter passes its argument to set, keyed by one of the four classes in the list
        // given to ComponentBuilder.
        fun navigationComponent(navigationComponent: NavigationComponent) = set(NavigationComponent::class.java, navigationComponent)
        fun apiComponent(apiComponent: ApiComponent) = set(ApiComponent::class.java, apiComponent)
        fun repositoriesComponent(repositoriesComponent: RepositoriesComponent) = set(RepositoriesComponent::class.java, repositoriesComponent)
        fun informationModule(informationModule: InformationModule) = set(InformationModule::class.java, informationModule)

        fun build(): PrivacyInformationComponent {
            modules()
            // Each call returns a new anonymous object with no members, since
            // PrivacyInformationComponent declares none.
            return object : PrivacyInformationComponent {}
        }
    }
}
