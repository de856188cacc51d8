// Stand-in for the Stripe payment provider (a billing service that can't be reached here): it sets
// up and answers every intent as unpaid, unless a test's own call sets another status.
package stripe

import android.app.Activity

class UnpaidStripe(var status: StripeAdapter.IntentStatus = StripeAdapter.IntentStatus.REQUIRES_PAYMENT_METHOD) : StripeAdapter {

    val confirmed = mutableListOf<String>()

    override fun initialize() = true

    override fun confirmIntent(activity: Activity, clientSecret: String, accountId: String?): StripeAdapter.IntentStatus {
        confirmed += clientSecret
        return status
    }
}
