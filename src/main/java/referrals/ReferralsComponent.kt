package referrals

import app.di.GraphHolder

/**
 * Declares the referrals feature's component as a singleton GraphHolder object.
 */
object ReferralsComponent : GraphHolder()
