/*
 * Turns each registration step request into a new value of the shared state flow. Details and
 * permissions are shown at once. Payments first awaits the offered method types on coroutineScope
 * and only then shows the step.
 */
package app.payment3

import app.payment2.SuspendLoader
import app.result.Result
import billing.PaymentMethod
import billing.PaymentMethod.PaymentMethodType
import db.Outcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import registration.RegistrationForm
import registration.RegistrationState

interface Details {
    fun showDetails(details: RegistrationForm.Step.Details)
}

interface Payments {
    fun showPayments(methods: List<PaymentMethod>, selected: PaymentMethod?)
}

interface Permissions {
    fun showPermissions(permissions: RegistrationForm.Step.Permissions)
}

/**
 * Puts each step into the shared registration state. The payments step first loads the payment
 * methods offered at registration; until they are there the state reads Loading, and a failed
 * load reads Error.
 */
class RegistrationSteps(
    private val stepsOverview: StepsOverview,
    private val offeredMethods: SuspendLoader<Result<List<PaymentMethodType>, Outcome>>,
    private val coroutineScope: CoroutineScope,
    private val mutableState: MutableStateFlow<RegistrationState>,
) : Details, Payments, Permissions {

    override fun showDetails(details: RegistrationForm.Step.Details) = show(details)

    /**
     * Loading is set before the launch, so the previous step is not left on screen while the
     * offered methods load. Each call launches its own load, and the one that finishes last sets
     * the state.
     */
    override fun showPayments(methods: List<PaymentMethod>, selected: PaymentMethod?) {
        mutableState.value = RegistrationState.Loading
        coroutineScope.launch {
            when (val offered = offeredMethods.invoke()) {
                is Result.ResultSuccess -> show(RegistrationForm.Step.Payments(offered.value, methods, selected))
                is Result.ResultError -> mutableState.value = RegistrationState.Error
            }
        }
    }

    override fun showPermissions(permissions: RegistrationForm.Step.Permissions) = show(permissions)

    /**
     * Every step shown is paired with the same stepsOverview.
     */
    private fun show(step: RegistrationForm.Step.Base) {
        mutableState.value = RegistrationState.Ready(stepsOverview, step)
    }
}
