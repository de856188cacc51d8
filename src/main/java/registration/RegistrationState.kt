package registration

import app.payment3.StepsOverview

/**
 * The registration as its steps share it: loading, failed, or showing one step's content.
 */
sealed class RegistrationState {
    object Loading : RegistrationState()
    object Error : RegistrationState()
    data class Ready(val progress: StepsOverview, val content: RegistrationForm.Step.Base) : RegistrationState()
}
