package stripe

import android.app.Activity

/**
 * The project's adapter to the Stripe payment provider.
 */
interface StripeAdapter {

    /** Sets the provider up; false when it can't be. */
    fun initialize(): Boolean

    /** Confirms the payment intent of [clientSecret], held by the connected [accountId] if any. */
    fun confirmIntent(activity: Activity, clientSecret: String, accountId: String?): IntentStatus

    enum class IntentStatus { SUCCEEDED, REQUIRES_PAYMENT_METHOD, CANCELED }
}
