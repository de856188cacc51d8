/*
 * Holds a registration details form as one immutable value: its legal links, its field
 * requirements, and the values entered or confirmed.
 */
package app.payment2

data class RegistrationDetailsData(
    val termsOfServiceUrl: String,
    val privacyPolicyUrl: String,
    val imprintUrl: String,
    val isEmailMandatory: Boolean,
    val minimumAge: Int?,
    val isReceiptsActivated: Boolean?,
    val isNewslettersActivated: Boolean?,
    val firstName: String?,
    val lastName: String?,
    val email: String,
    val isTermsConfirmed: Boolean,
    val minimumAgeConfirmed: Boolean
)
