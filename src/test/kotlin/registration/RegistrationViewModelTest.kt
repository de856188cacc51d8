/*
 * Drives RegistrationViewModel through its details, payments and permissions steps and checks the
 * UI model each step shows. The view model is built on a RegistrationSteps object passed for three
 * roles, an unconfined scope, and a state flow shared with the steps. The payment methods on offer
 * come from the bootstrap profile in the in-memory backend. StepsOverview flags decide which steps
 * and permission items exist, which the tests compare with payments on and off; a disabled or
 * missing profile is checked last.
 */
package registration

import Sa.StepState.Completed
import Sa.StepState.Current
import Sa.StepState.Upcoming
import account.PaymentKind
import account.ProfileData
import account.StripeMethod
import android.os.Looper
import app.di.ApplicationComponent
import app.payment.PaymentMethodFormatter
import app.payment2.RepositoryFactory
import app.payment2.StepsOverview
import app.payment3.RegistrationStep
import app.payment3.RegistrationSteps
import billing.PaymentMethod
import bootstrap.Bootstrap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import registration.RegistrationFields.Permission.Option.Kind
import text.Text

@RunWith(RobolectricTestRunner::class)
class RegistrationViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Each test starts from an enabled profile, and the last test swaps it later.
     */
    private val backend = ApplicationComponent.get().apiService.apply { bootstrap = Bootstrap(profile(enabled = true)) }

    private val renderer = PaymentMethodFormatter()

    /**
     * The two methods listed here are what the payments step offers to add, shown as "Card" and
     * "SEPA Direct Debit".
     */
    private fun profile(enabled: Boolean) = ProfileData(
        paymentKinds = listOf(PaymentKind.PSP_PROVIDED),
        type = ProfileData.Type.STRIPE,
        stripeMethods = setOf(StripeMethod.CARD, StripeMethod.SEPA_DEBIT),
        logPayMethods = null,
        settings = ProfileData.Settings(isEnabled = enabled),
    )

    private fun viewModel(overview: StepsOverview): RegistrationViewModel {
        // Unconfined runs launched work at once in the caller, so results are ready by the time
        // the looper is idled.
        val scope = CoroutineScope(Dispatchers.Unconfined)
        val state = MutableStateFlow<RegistrationState>(RegistrationState.Loading)
        val source = RepositoryFactory.provide(ApplicationComponent.get().bootstrapRepository())
        val steps = RegistrationSteps(overview, source, scope, state)
        // The same steps object fills three constructor roles, and the same state flow goes to
        // both the steps and the view model.
        return RegistrationViewModel(overview, steps, steps, steps, renderer, scope, state, MutableSharedFlow())
    }

    private fun RegistrationViewModel.shown(): UiState {
        // Idles the main looper so any work posted there has updated uiState before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        return uiState.value
    }

    private fun Text?.read() = this?.asString(context)

    private fun permissions() = RegistrationForm.Step.Permissions(
        discountsChecked = true, analyticsChecked = false, analyticsText = "We count screen views", isComplete = true,
    )

    @Test
    fun walksThroughDetailsPaymentsAndPermissions() {
        val viewModel = viewModel(StepsOverview(isPaymentsEnabled = true, isAnalyticsEnabled = true, isMarketingEnabled = true))
        // Before any step is shown, the view model reports loading.
        assertEquals(UiState.Loading, viewModel.shown())

        // The number field is required but empty, so its header gets an asterisk and it carries a
        // validation message.
        viewModel.showDetails(
            RegistrationForm.Step.Details(
                cardholder = "Ann Lee", iban = "DE89370400440532013000", number = "", isRequired = true,
                isInvalid = false, phoneVerified = true, emailVerified = null, amount = null, amountAllowed = false,
                cardNumber = "4242 4242 4242 4242", expiryDate = "12/30", cvv = "123", isSelected = false,
                isAtLeastOnePaymentMethod = true,
            )
        )
        val details = viewModel.shown() as RegistrationUiModel.Step.Details
        assertEquals("Number *", details.inputs[2].header.read())
        assertEquals("Please enter a number", details.inputs[2].validationMessage.read())
        assertEquals(false, details.selectable)
        assertEquals(listOf("Phone verified", "Payment method"), details.toggles.map { it.label.read() })
        // Three steps exist because payments are enabled, and details is the current one.
        assertEquals(listOf(Current, Upcoming, Upcoming), details.stepsList)

        // The method passed as current is the one listed for removal, and it makes the step ready.
        viewModel.showPayments(listOf(PaymentMethod.Paypal), PaymentMethod.Paypal)
        val payments = viewModel.shown() as RegistrationUiModel.Step.Payments
        assertEquals(listOf("Card", "SEPA Direct Debit"), payments.addPayments.map { it.label.read() })
        assertEquals(listOf("PayPal"), payments.removePayments.map { it.name.read() })
        assertEquals(PaymentMethod.Paypal, payments.current)
        assertEquals(true, payments.isPaymentReady)
        assertEquals("Payment method selected", payments.message.read())
        assertEquals(listOf(Completed, Current, Upcoming), payments.stepsList)

        // With marketing and analytics on, both items show, checked as the input says, and the
        // analytics item carries its explanatory text.
        viewModel.showPermissions(permissions())
        val permissions = viewModel.shown() as RegistrationUiModel.Step.Permissions
        assertEquals(listOf(Kind.DISCOUNTS, Kind.ANALYTICS), permissions.items.map { it.type })
        assertEquals(listOf(true, false), permissions.items.map { it.isChecked })
        assertEquals("We count screen views", permissions.items[1].info?.text)
        assertEquals(listOf(Completed, Completed, Current), permissions.stepsList)
    }

    @Test
    fun withPaymentsOffPermissionsFollowDetails() {
        val viewModel = viewModel(StepsOverview(isPaymentsEnabled = false, isAnalyticsEnabled = true, isMarketingEnabled = false))
        // With payments off, the order skips the payments step in both directions, and its number
        // 0 marks it absent.
        assertEquals(RegistrationStep.PERMISSIONS, viewModel.getNextStep(RegistrationStep.DETAILS))
        assertEquals(RegistrationStep.DETAILS, viewModel.getPreviousStep(RegistrationStep.PERMISSIONS))
        assertEquals(0, viewModel.getStepNumber(RegistrationStep.PAYMENTS))

        viewModel.showPermissions(permissions())
        val permissions = viewModel.shown() as RegistrationUiModel.Step.Permissions
        // With marketing off the discounts item is gone, and only two steps remain.
        assertEquals(listOf(Kind.ANALYTICS), permissions.items.map { it.type })
        assertEquals(listOf(Completed, Current), permissions.stepsList)
    }

    @Test
    fun disabledProfileOffersNoMethodsAndMissingBootstrapIsAnError() {
        val viewModel = viewModel(StepsOverview(isPaymentsEnabled = true, isAnalyticsEnabled = false, isMarketingEnabled = false))
        // The profile is swapped after the view model exists, so the step must read the bootstrap
        // when it is shown, not when it is built.
        backend.bootstrap = Bootstrap(profile(enabled = false))
        viewModel.showPayments(emptyList(), null)
        val payments = viewModel.shown() as RegistrationUiModel.Step.Payments
        assertEquals(emptyList<Any>(), payments.addPayments)
        // No methods and no current method give an empty list and a prompt to select one.
        assertEquals("Select a payment method", payments.message.read())

        // With no bootstrap at all, the screen turns to the error state.
        backend.bootstrap = null
        viewModel.showPayments(emptyList(), null)
        assertEquals(UiState.Error, viewModel.shown())
    }
}
