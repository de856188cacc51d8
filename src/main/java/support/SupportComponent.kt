/*
 * Gives the support package its own GraphHolder object.
 */
package support

import app.di.GraphHolder

object SupportComponent : GraphHolder()
