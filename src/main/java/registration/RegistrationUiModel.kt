/*
 * Defines the models the registration screen shows once it is ready, one per kind of step: a
 * details form, a payment method choice and a permissions list. Each model is a UiState.Ready and
 * carries its own stepsList of StepState.
 */
package registration

import Sa.StepState
import app.payment3.AddPaymentMethodItem
import app.payment3.SectionItem
import app.payment3.SelectableItem
import billing.PaymentMethod
import registration.RegistrationFields.Field
import text.Text

object RegistrationUiModel {
    sealed class Step : UiState.Ready {
        data class Details(
            val changing: Boolean,
            val selectable: Boolean,
            val inputs: List<Input>,
            val toggles: List<Toggle>,
            val checkout: List<Row>,
            val stepsList: List<StepState>,
        ) : Step() {
            /**
             * Because transform is a function, two otherwise equal Inputs compare equal only when
             * they hold the same function instance; the same holds for Toggle.
             */
            data class Input(
                val header: Text,
                val value: String,
                val transform: (String) -> Field.Label,
                val validationMessage: Text? = null,
            )

            data class Toggle(val label: Text, val state: Boolean, val transform: (Boolean) -> Field.ToggleState)

            /**
             * Unlike Input and Toggle, a row carries no transform, only a label and a ready
             * Field.Value.
             */
            data class Row(val label: Text, val value: Field.Value)
        }

        data class Payments(
            val addPayments: List<AddPaymentMethodItem>,
            val removePayments: List<SelectableItem>,
            val current: PaymentMethod?,
            val isPaymentReady: Boolean,
            val message: Text,
            val stepsList: List<StepState>,
        ) : Step()

        data class Permissions(
            val items: List<SectionItem>,
            val isConfirmed: Boolean,
            val stepsList: List<StepState>,
        ) : Step()
    }
}
