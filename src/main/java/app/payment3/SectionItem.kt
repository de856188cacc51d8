package app.payment3

import registration.RegistrationFields
import text.Text

/**
 * One option of the permissions step, with its optional further information.
 */
data class SectionItem(
    val title: Text,
    val subtitle: Text,
    val isChecked: Boolean,
    val type: RegistrationFields.Permission.Option.Kind,
    val info: Info? = null,
) {
    data class Info(val label: Text, val text: String)
}
