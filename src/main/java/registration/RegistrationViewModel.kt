/*
 * Turns two injected streams into what the registration screen reads. The RegistrationState flow
 * is mapped into a UiState that is kept hot in viewModelScope. The RegistrationSignal flow is
 * split by event subclass into one typed flow per field. Members of the four step interfaces are
 * forwarded to the constructor delegates. Clearing the view model cancels the injected scope.
 */
package registration

import androidx.lifecycle.viewModelScope
import app.payment.DisplayModeRenderer
import app.payment3.Details
import app.payment3.Payments
import app.payment3.Permissions
import app.payment3.RegistrationStep
import app.payment3.StepsOverview
import app.payment3.buildStepState
import app.payment3.stepsFor
import app.payment3.toStepModel
import app.payment3.toUiModel
import email.EmailAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import text.Text

/**
 * Kotlin class delegation forwards every StepsOverview, Details, Payments and Permissions member
 * to the matching constructor argument, except members overridden in this class.
 */
class RegistrationViewModel(
    stepsOverviewDelegate: StepsOverview,
    detailsDelegate: Details,
    paymentsDelegate: Payments,
    permissionsDelegate: Permissions,
    private val formatPaymentMethodAction: DisplayModeRenderer,
    private val coroutineScope: CoroutineScope,
    mutableState: MutableStateFlow<RegistrationState>,
    mutableSignaler: MutableSharedFlow<RegistrationSignal>,
) : BaseRegistrationViewModel(),
    StepsOverview by stepsOverviewDelegate, Details by detailsDelegate, Payments by paymentsDelegate,
    Permissions by permissionsDelegate {
    /**
     * SharingStarted.Eagerly starts collecting at once, so collectors see UiState.Loading only
     * until the first RegistrationState has been mapped.
     */
    override val uiState: StateFlow<UiState> = mutableState
        .map { it.toUiState() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)
    /**
     * Each flow below lets through only signals of its own subclass, so one signal reaches just
     * one flow; TermsEvent and MarketingEvent carry no payload and map to Unit.
     */
    override val phoneNumberFlow: Flow<String> =
        mutableSignaler.filterIsInstance<PhoneEvent>().map { it.phone }
    override val emailAddressFlow: Flow<EmailAddress> =
        mutableSignaler.filterIsInstance<EmailEvent>().map { it.email }
    override val paymentMethodFlow: Flow<RegistrationStep> =
        mutableSignaler.filterIsInstance<PaymentMethodEvent>().map { it.step }
    override val passwordFlow: Flow<RegistrationStep> =
        mutableSignaler.filterIsInstance<PasswordEvent>().map { it.step }
    override val nameFlow: Flow<Text> = mutableSignaler.filterIsInstance<NameEvent>().map { it.text }
    override val termsFlow: Flow<Unit> = mutableSignaler.filterIsInstance<TermsEvent>().map { }
    override val marketingFlow: Flow<Unit> = mutableSignaler.filterIsInstance<MarketingEvent>().map { }
    override val addressFlow: Flow<Text> = mutableSignaler.filterIsInstance<AddressEvent>().map { it.text }

    /**
     * The when covers every RegistrationState case; an Error keeps none of its data and becomes
     * the bare UiState.Error.
     */
    private fun RegistrationState.toUiState(): UiState = when (this) {
        RegistrationState.Loading -> UiState.Loading
        is RegistrationState.Error -> UiState.Error
        is RegistrationState.Ready -> readyState()
    }

    /**
     * Each step kind has its own mapper, and each gets the step list that progress computes for
     * that step; payment methods are rendered title only, and the marketing and analytics toggles
     * come from progress.
     */
    private fun RegistrationState.Ready.readyState(): UiState.Ready = when (val content = content) {
        is RegistrationForm.Step.Details -> content.toUiModel(
            stepsList = progress.stepsFor(content),
        )

        is RegistrationForm.Step.Payments -> content.toStepModel(
            format = { formatPaymentMethodAction.render(it, DisplayModeRenderer.DisplayMode.TITLE_ONLY) },
            stepsList = progress.stepsFor(content),
        )

        is RegistrationForm.Step.Permissions -> content.buildStepState(
            isDiscountsEnabled = progress.isMarketingEnabled,
            isAnalyticsEnabled = progress.isAnalyticsEnabled,
            stepsList = progress.stepsFor(content),
        )
    }

    /**
     * Cancelling the context stops every job launched on the injected scope; uiState runs in
     * viewModelScope, which the framework cancels on its own.
     */
    override fun onCleared() {
        // The injected scope lives only as long as this view model.
        coroutineScope.coroutineContext.cancel()
        super.onCleared()
    }
}
