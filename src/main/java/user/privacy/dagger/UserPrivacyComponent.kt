package user.privacy.dagger

import user.privacy.UserPrivacyViewModel

interface UserPrivacyComponent {
    /** A new view model over the component's repository and its module's relay. */
    fun viewModel(): UserPrivacyViewModel
}
