/*
 * Builds the privacy information component by passing the shared navigation, API and repositories
 * components, plus the given information, to a Dagger builder.
 */
package privacy.information

import api.ApiComponent
import destination.PrivacyDestination
import navigation.NavigationComponent
import repositories.RepositoriesComponent

abstract class PrivacyComponentFactory {

    companion object {
        @JvmStatic
        fun createComponent(information: PrivacyDestination.Information): PrivacyInformationComponent {
            // Each call builds a new component, so every destination gets its own object graph.
            return DaggerPrivacyInformationComponent.builder()
                .navigationComponent(NavigationComponent.get())
                .apiComponent(ApiComponent.get())
                .repositoriesComponent(RepositoriesComponent.get())
                .informationModule(InformationModule(information))
                .build()
        }
    }
}
