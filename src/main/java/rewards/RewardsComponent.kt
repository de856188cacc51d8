/*
 * A singleton GraphHolder for rewards, adding nothing to its base class.
 */
package rewards

import app.di.GraphHolder

object RewardsComponent : GraphHolder()
