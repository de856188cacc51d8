package account

/**
 * What the app sends to register the user's account.
 */
data class RegistrationRequest(
    val firstName: String,
    val lastName: String,
    val termsAccepted: Boolean,
    val minimumAgeConfirmed: Boolean?,
    val contactInfo: ContactInfo,
    val version: Int,
)

data class ContactInfo(val email: String, val newsletters: Boolean, val receipts: Boolean, val phoneNumber: String?)
