package app.payment3

/**
 * Which registration steps exist, their numbers and the step after and before each.
 */
interface StepsOverview {
    val isAnalyticsEnabled: Boolean
    val isMarketingEnabled: Boolean
    val stepCount: Int

    fun getStepNumber(step: RegistrationStep): Int

    fun getNextStep(currentStep: RegistrationStep): RegistrationStep?

    fun getPreviousStep(currentStep: RegistrationStep): RegistrationStep?
}
