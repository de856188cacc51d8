/*
 * Builds the payments step model. Supported payment types become add options, and existing methods
 * become selectable items for removal, labelled by the caller's format function. Whether a method
 * is selected drives both isPaymentReady and the message.
 */
package app.payment3

import Cd.Icons
import text.Text
import Sa.StepState
import strings.StringIds
import ic.PaymentIcons
import billing.PaymentMethod
import billing.PaymentMethod.PaymentMethodType
import registration.RegistrationFields.PaymentOption
import registration.RegistrationForm
import registration.RegistrationStrings
import registration.RegistrationUiModel

/**
 * Only CARD, SEPA_DEBIT and PAYPAL have an add option. Any other type maps to null.
 */
private val PaymentMethodType.uiModel get(): AddPaymentMethodItem? = when (this) {
    PaymentMethodType.CARD -> AddPaymentMethodItem(
        label = Text.CREATOR.fromResource(StringIds.cardLabel),
        icon = Icons.Credit,
        option = PaymentOption.Card
    )
    PaymentMethodType.SEPA_DEBIT -> AddPaymentMethodItem(
        label = Text.CREATOR.fromResource(StringIds.sepaDebitLabel),
        icon = PaymentIcons.Bank,
        option = PaymentOption.SepaDebit
    )
    PaymentMethodType.PAYPAL -> AddPaymentMethodItem(
        label = Text.CREATOR.fromResource(StringIds.payPalLabel),
        icon = PaymentIcons.PayPal,
        option = PaymentOption.PayPal
    )
    else -> null
}

/**
 * Types without an add option are dropped, and the rest keep their order.
 */
private val List<PaymentMethodType>.uiModels get() = mapNotNull { paymentMethod ->
        paymentMethod.uiModel
    }

/**
 * Gives one item per method in the same order, with the name computed by the format function and
 * the method kept for later use.
 */
private fun List<PaymentMethod>.formattedItems(format: (PaymentMethod) -> Text): List<SelectableItem> = map { paymentMethod ->
        SelectableItem(
            name = format(paymentMethod),
            paymentMethod = paymentMethod)
    }


/**
 * The selected value feeds current unchanged, and its nullness alone decides isPaymentReady and
 * which message is shown.
 */
internal fun RegistrationForm.Step.Payments.toStepModel(
    format: (PaymentMethod) -> Text,
    stepsList: List<StepState>,
): RegistrationUiModel.Step = RegistrationUiModel.Step.Payments(
    addPayments = paymentTypes.uiModels,
    removePayments = methods.formattedItems(format),
    current = selected,
    isPaymentReady = selected != null,
    message = if (selected == null) {
        Text.CREATOR.fromResource(RegistrationStrings.noPaymentSelectedMessage)
    } else {
        Text.CREATOR.fromResource(StringIds.paymentSelectedMessage)
    },
    stepsList = stepsList
)
