/*
 * Singleton ViewModel factory that builds a new Dagger user privacy component on every create call
 * and returns that component's view model.
 */
package user.privacy.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import api.ApiComponent
import common.ModuleComponent
import coordinator.PrivacyCoordinator
import repositories.RepositoriesComponent

object UserPrivacyViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val component = DaggerUserPrivacyComponent.builder()
            .apiComponent(ApiComponent.get())
            .repositoriesComponent(RepositoriesComponent.get())
            .moduleComponent(ModuleComponent.get())
            .privacyCoordinator(PrivacyCoordinator.get())
            .build()
        // modelClass is never consulted; the component's view model is cast to T without a type
        // check.
        return component.viewModel() as T
    }
}
