/*
 * Builds the progress indicator states for the step being shown. stepsFor looks up the step's
 * number in StepsOverview by its type, and progressSteps expands that into one state per step, up
 * to stepCount.
 */
package app.payment3

import Sa.StepState
import app.payment3.RegistrationStep as StepType
import registration.RegistrationForm

// Steps before the current one are completed, the ones after it are upcoming.
private fun progressSteps(current: Int?, total: Int) = current?.let { indicator ->
    (1..total)
        .map { step ->
            when {
                // Example: current 2 and total 4 give Completed, Current, Upcoming, Upcoming. A
                // null current gives an empty list.
                step < indicator -> StepState.Completed
                step == indicator -> StepState.Current
                else -> StepState.Upcoming
            }
        }
}.orEmpty()

/**
 * The when is used as an expression over the three Step subtypes, and each branch passes its own
 * RegistrationStep type to getStepNumber.
 */
internal fun StepsOverview.stepsFor(step: RegistrationForm.Step.Base) = when (step) {
    is RegistrationForm.Step.Details ->
        progressSteps(getStepNumber(StepType.DETAILS), stepCount)
    is RegistrationForm.Step.Payments ->
        progressSteps(getStepNumber(StepType.PAYMENTS), stepCount)
    is RegistrationForm.Step.Permissions ->
        progressSteps(getStepNumber(StepType.PERMISSIONS), stepCount)
}
