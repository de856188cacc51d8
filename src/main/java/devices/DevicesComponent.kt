/*
 * Declares the devices feature's component as a singleton GraphHolder object.
 */
package devices

import app.di.GraphHolder

object DevicesComponent : GraphHolder()
