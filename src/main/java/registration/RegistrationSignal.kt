/*
 * Defines the registration screen's one-off events as a sealed interface, with one type per event.
 */
package registration

import app.payment3.RegistrationStep
import email.EmailAddress
import text.Text

/**
 * One-off events of the registration screen; RegistrationViewModel hands out one flow per type.
 */
sealed interface RegistrationSignal

data class PhoneEvent(val phone: String) : RegistrationSignal
data class EmailEvent(val email: EmailAddress) : RegistrationSignal
/**
 * PaymentMethodEvent and PasswordEvent both carry a RegistrationStep, so only the event type tells
 * them apart.
 */
data class PaymentMethodEvent(val step: RegistrationStep) : RegistrationSignal
data class PasswordEvent(val step: RegistrationStep) : RegistrationSignal
data class NameEvent(val text: Text) : RegistrationSignal
object TermsEvent : RegistrationSignal
object MarketingEvent : RegistrationSignal
data class AddressEvent(val text: Text) : RegistrationSignal
