/*
 * Turns a RegistrationForm.Step.Details into a RegistrationUiModel.Step.Details with three input
 * sections, the visible toggles and three summary rows. Whether the step is selectable comes from
 * isValid, which chains isSelected, payment-method presence, hasRequiredData, isStepEnabled and
 * isAmountValid. The number input gets the required marker only when isRequired is true, and its
 * validation message comes from statusMessage. Four toggles are built, and only those whose flag
 * is present are kept.
 */
package app.payment3

import Cd.CommonStrings
import text.Text
import Sa.StepState
import strings.StringIds
import registration.RegistrationFields.Field
import registration.RegistrationForm
import registration.RegistrationStrings
import registration.RegistrationUiModel

// Appends the required marker to the label.
internal fun Text.formatLabel(): Text =
    Text.CREATOR.format("%s %s", this, Text.CREATOR.fromResource(StringIds.requiredMarker))

/**
 * A null receiver reads as false, through orFalse.
 */
internal val Boolean?.asBoolean get(): Boolean = this.orFalse()

/**
 * Gives the label with the required marker when isRequired is true, and the label unchanged
 * otherwise.
 */
private fun Text.formatIfNeeded(isRequired: Boolean) = when {
    isRequired -> formatLabel()
    else       -> this
}

/**
 * When isRequired is false and neither verification flag is true, the step counts as enabled even
 * with a blank number. Otherwise the number must be non-blank and isInvalid false. Example:
 * isRequired false, phoneVerified null and emailVerified false gives true. With phoneVerified true
 * and a blank number it gives false.
 */
private val RegistrationForm.Step.Details.isStepEnabled get() = when {
    isRequired == false &&
            phoneVerified.orFalse() == false &&
            emailVerified.orFalse() == false -> true
    else -> number.isNotBlank() && isInvalid == false
}

/**
 * With no amount there is nothing to permit, so the step counts as valid. Otherwise amountAllowed
 * decides.
 */
private val RegistrationForm.Step.Details.isAmountValid get() = when {
    amount == null -> true
    else -> amountAllowed
}

/**
 * Both fields must hold a non-whitespace character, so a value made only of spaces fails.
 */
private val RegistrationForm.Step.Details.hasRequiredData get() =
    cardholder.isNotBlank() && iban.isNotBlank()

private fun Boolean?.orFalse() = this ?: false

/**
 * selectable comes from isValid, which is false whenever isSelected is true, so changing and
 * selectable are never both true.
 */
internal fun RegistrationForm.Step.Details.toUiModel(
    stepsList: List<StepState>,
): RegistrationUiModel.Step = RegistrationUiModel.Step.Details(
    changing = isSelected,
    selectable = isValid,
    inputs = buildSections(),
    toggles = buildToggles(),
    checkout = buildSummaryRows(),
    stepsList = stepsList
)

/**
 * The required error wins over the invalid error: a blank number with either verification flag
 * true reports that the number is missing, even if isInvalid is also set. A null result means the
 * input shows no message.
 */
private fun RegistrationForm.Step.Details.statusMessage(): Text? {
    return when {
        number.isBlank() && (phoneVerified.orFalse() || emailVerified.orFalse()) ->
            Text.CREATOR.fromResource(RegistrationStrings.numberRequiredError)
        isInvalid ->
            Text.CREATOR.fromResource(RegistrationStrings.numberInvalidError)
        else -> null
    }
}

/**
 * Checks run in order and the first failing one returns false. The step is selectable only when
 * every check passes.
 */
private val RegistrationForm.Step.Details.isValid get() = when{
    // A step that is already selected is reported as not selectable.
    isSelected -> false
    !isAtLeastOnePaymentMethod -> false
    !hasRequiredData -> false
    !isStepEnabled -> false
    !isAmountValid -> false
    else -> true
}

/**
 * Shows three rows in a fixed order: card number, expiry date and CVV. Each raw value is wrapped
 * as is in Field.Value.
 */
private fun RegistrationForm.Step.Details.buildSummaryRows() = listOf(
    RegistrationUiModel.Step.Details.Row(
        label = Text.CREATOR.fromResource(RegistrationStrings.cardNumberLabel),
        value = Field.Value(cardNumber)),
    RegistrationUiModel.Step.Details.Row(
        label = Text.CREATOR.fromResource(RegistrationStrings.expiryDateLabel),
        value = Field.Value(expiryDate)),
    RegistrationUiModel.Step.Details.Row(
        label = Text.CREATOR.fromResource(RegistrationStrings.cvvLabel),
        value = Field.Value(cvv)
    ))

/**
 * Builds the inputs in the order cardholder, IBAN, number. Each transform wraps the string in a
 * different Field.Label kind. Only the number input carries a validation message and can carry the
 * required marker.
 */
private fun RegistrationForm.Step.Details.buildSections() = listOf(
    RegistrationUiModel.Step.Details.Input(
        header = Text.CREATOR.fromResource(RegistrationStrings.cardholderLabel),
        value = cardholder,
        transform = String::toPrimaryText,
    ),
    RegistrationUiModel.Step.Details.Input(
        header = Text.CREATOR.fromResource(RegistrationStrings.ibanLabel),
        value = iban,
        transform = String::toSecondaryText,
    ),
    RegistrationUiModel.Step.Details.Input(
        header = Text.CREATOR.fromResource(RegistrationStrings.numberLabel).formatIfNeeded(isRequired),
        value = number,
        transform = String::toHintText,
        validationMessage = statusMessage(),
    )
)

// Only toggles whose flag is present are shown.
private fun RegistrationForm.Step.Details.buildToggles() = listOf(
    Pair(
        first = phoneVerified != null,
        second = RegistrationUiModel.Step.Details.Toggle(
            label = Text.CREATOR.fromResource(RegistrationStrings.phoneVerifiedLabel),
            state = phoneVerified.orFalse(),
            transform = ::checkedState
        )
    ),
    Pair(
        first = emailVerified != null,
        second = RegistrationUiModel.Step.Details.Toggle(
            label = Text.CREATOR.fromResource(
                RegistrationStrings.emailVerifiedLabel,
                Text.CREATOR.fromResource(CommonStrings.email)
            ),
            state = emailVerified.orFalse(),
            transform = ::uncheckedState
        )
    ),
    Pair(
        first = amount != null,
        second = RegistrationUiModel.Step.Details.Toggle(
            label = amount?.let {
                // The amount is passed through toInt() as the format argument, and the resulting
                // label always gets the required marker.
                Text.CREATOR.fromResource(RegistrationStrings.amountLabel, it.toInt()).formatLabel()
            } ?: Text.Empty,
            state = amountAllowed,
            transform = ::enabledState
        )
    ),
    Pair(
        first = true,
        second = RegistrationUiModel.Step.Details.Toggle(
            label = Text.CREATOR.fromResource(RegistrationStrings.paymentMethodLabel),
            state = isAtLeastOnePaymentMethod,
            transform = ::hiddenState
        )
    )
).mapNotNull { pair ->
    when (pair.first) {
        // Keeps a toggle only when its first component is true. The payment-method toggle always
        // has true, so it is always kept. Example: phoneVerified null, emailVerified false and
        // amount null leave the email and payment-method toggles, in that order.
        true -> pair.second
        else -> null
    }
}

/**
 * These four adapters wrap a toggle's Boolean state in a ToggleState variant and are passed to the
 * toggles as function references.
 */
private fun checkedState(state: Boolean) = Field.ToggleState.Checked(state)

private fun uncheckedState(state: Boolean) = Field.ToggleState.Unchecked(state)

private fun enabledState(state: Boolean) = Field.ToggleState.Enabled(state)

private fun hiddenState(state: Boolean) = Field.ToggleState.Hidden(state)

/**
 * These three adapters wrap an input's string in a Field.Label kind and are passed to the inputs
 * as String references.
 */
private fun String.toPrimaryText() = Field.Label.Primary(this)

private fun String.toSecondaryText() = Field.Label.Secondary(this)

private fun String.toHintText() = Field.Label.Hint(this)
