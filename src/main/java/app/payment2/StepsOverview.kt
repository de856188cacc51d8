/*
 * Orders the registration steps from three flags. Details always comes first, payments only when
 * enabled, and permissions only when analytics or marketing is enabled. The step list is rebuilt
 * on every read and backs the step numbers and the count. Next and previous steps are worked out
 * from the same flags directly.
 */
package app.payment2

import app.payment3.RegistrationStep

internal data class StepsOverview(
    private val isPaymentsEnabled: Boolean,
    override val isAnalyticsEnabled: Boolean,
    override val isMarketingEnabled: Boolean,
) : app.payment3.StepsOverview {
    private val steps: List<RegistrationStep>
        get() = mutableListOf<RegistrationStep>().apply {
            add(RegistrationStep.DETAILS)
            if (isPaymentsEnabled) add(RegistrationStep.PAYMENTS)
            if (isAnalyticsEnabled || isMarketingEnabled) add(RegistrationStep.PERMISSIONS)
        }

    /**
     * A step that is not in the list gives indexOf -1, so its number is 0; with payments off and
     * analytics on, PERMISSIONS is step 2 of 2.
     */
    override fun getStepNumber(step: RegistrationStep) = steps.indexOf(step) + 1

    override val stepCount get() = steps.size

    override fun getNextStep(currentStep: RegistrationStep) = when (currentStep) {
        RegistrationStep.DETAILS -> when {
            isPaymentsEnabled -> RegistrationStep.PAYMENTS
            (isAnalyticsEnabled || isMarketingEnabled) -> RegistrationStep.PERMISSIONS
            else -> null
        }

        RegistrationStep.PAYMENTS -> {
            if (isAnalyticsEnabled || isMarketingEnabled)
                RegistrationStep.PERMISSIONS
            else
                null
        }

        RegistrationStep.PERMISSIONS -> null
    }

    override fun getPreviousStep(currentStep: RegistrationStep) = when (currentStep) {
        RegistrationStep.DETAILS -> null
        RegistrationStep.PAYMENTS -> RegistrationStep.DETAILS
        RegistrationStep.PERMISSIONS -> {
            if (isPaymentsEnabled) RegistrationStep.PAYMENTS else RegistrationStep.DETAILS
        }
    }
}
