/*
 * Declares the location feature's component as a singleton GraphHolder object.
 */
package location

import app.di.GraphHolder

object LocationComponent : GraphHolder()
