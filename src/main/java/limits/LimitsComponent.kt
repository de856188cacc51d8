/*
 * Declares the limits feature's component as a singleton GraphHolder object.
 */
package limits

import app.di.GraphHolder

object LimitsComponent : GraphHolder()
