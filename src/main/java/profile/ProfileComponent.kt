/*
 * Declares the profile feature's component as a singleton GraphHolder object.
 */
package profile

import app.di.GraphHolder

object ProfileComponent : GraphHolder()
