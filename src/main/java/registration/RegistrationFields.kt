/*
 * Nests the types of the registration steps' fields: a text value, toggle states, labels, payment
 * options and permission option kinds.
 */
package registration

/**
 * The values, labels, toggle states and options the registration steps show.
 */
object RegistrationFields {
    object Field {
        data class Value(val value: String)

        /**
         * Each toggle state also carries its own Boolean, so a Checked can hold false; readers
         * must check both the subtype and state.
         */
        sealed class ToggleState {
            data class Checked(val state: Boolean) : ToggleState()
            data class Unchecked(val state: Boolean) : ToggleState()
            data class Enabled(val state: Boolean) : ToggleState()
            data class Hidden(val state: Boolean) : ToggleState()
        }

        sealed class Label {
            data class Primary(val text: String) : Label()
            data class Secondary(val text: String) : Label()
            data class Hint(val text: String) : Label()
        }
    }

    enum class PaymentOption { Card, SepaDebit, PayPal }

    object Permission {
        object Option {
            enum class Kind { DISCOUNTS, ANALYTICS }
        }
    }
}
