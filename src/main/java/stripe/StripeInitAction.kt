package stripe

import errors.ActionError
import outcome.Outcome

/**
 * Sets the Stripe provider up before a payment is confirmed on the device.
 */
class StripeInitAction(private val stripeAdapter: StripeAdapter) {

    fun execute(): Outcome<Unit, ActionError> =
        if (stripeAdapter.initialize()) Outcome.Success(Unit) else Outcome.Failure(ActionError.Unexpected)
}
