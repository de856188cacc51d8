/*
 * Builds the permissions step from two template SectionItems, copying each with the checked state
 * stored on the form. Each item appears only when its enabled flag is true, and the analytics item
 * can carry an info text taken from the form.
 */
package app.payment3

import text.Text
import Sa.StepState
import registration.RegistrationFields
import registration.RegistrationForm
import registration.RegistrationStrings
import registration.RegistrationUiModel

private val discountsItem = SectionItem(
    title = Text.CREATOR.fromResource(RegistrationStrings.discountsTitle),
    subtitle = Text.CREATOR.fromResource(RegistrationStrings.discountsSubtitle),
    isChecked = false,
    type = RegistrationFields.Permission.Option.Kind.DISCOUNTS
)

/**
 * This template's info has empty text, which is replaced only when analyticsText is present.
 */
private val analyticsItem = SectionItem(
    title = Text.CREATOR.fromResource(RegistrationStrings.analyticsTitle),
    subtitle = Text.CREATOR.fromResource(RegistrationStrings.analyticsSubtitle),
    isChecked = false,
    type = RegistrationFields.Permission.Option.Kind.ANALYTICS,
    info = SectionItem.Info(
        label = Text.CREATOR.fromResource(RegistrationStrings.analyticsInfoLabel),
        text = ""
    )
)

internal fun RegistrationForm.Step.Permissions.buildStepState(
    isDiscountsEnabled: Boolean,
    isAnalyticsEnabled: Boolean,
    stepsList: List<StepState>
): RegistrationUiModel.Step {
    val isConfirmed = isComplete
    // When analyticsText is null this is null, so the copied analytics item carries no info
    // section at all.
    val additionalInfoItem = analyticsText?.let {
        analyticsItem.info?.copy(
            text = it
        )
    }
    val optionalValues = listOf(
        Pair(
            discountsItem.copy(isChecked = discountsChecked),
            isDiscountsEnabled
        ),
        Pair(
            analyticsItem.copy(isChecked = analyticsChecked, info = additionalInfoItem),
            isAnalyticsEnabled
        )
    )
    // Keeps the order discounts, then analytics. Example: discounts disabled and analytics enabled
    // leave only the analytics item.
    val permissionItems = optionalValues.mapNotNull { pair ->
        when (pair.second) {
            true -> pair.first
            else -> null
        }
    }
    return RegistrationUiModel.Step.Permissions(
        permissionItems,
        isConfirmed,
        stepsList
    )
}
