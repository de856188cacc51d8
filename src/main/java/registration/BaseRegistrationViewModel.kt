/*
 * Declares what a registration view model must expose: one StateFlow of UiState and one Flow per
 * kind of event.
 */
package registration

import androidx.lifecycle.ViewModel
import app.payment3.RegistrationStep
import email.EmailAddress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import text.Text

/**
 * What the registration screen observes.
 */
abstract class BaseRegistrationViewModel : ViewModel() {
    /**
     * This is the only StateFlow, so a collector gets its current value at once; the others are
     * plain Flows.
     */
    abstract val uiState: StateFlow<UiState>
    abstract val phoneNumberFlow: Flow<String>
    abstract val emailAddressFlow: Flow<EmailAddress>
    /**
     * paymentMethodFlow and passwordFlow share one element type, so only the property tells them
     * apart.
     */
    abstract val paymentMethodFlow: Flow<RegistrationStep>
    abstract val passwordFlow: Flow<RegistrationStep>
    abstract val nameFlow: Flow<Text>
    abstract val termsFlow: Flow<Unit>
    abstract val marketingFlow: Flow<Unit>
    abstract val addressFlow: Flow<Text>
}
