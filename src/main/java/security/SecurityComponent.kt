/*
 * A singleton GraphHolder for security, adding nothing to its base class.
 */
package security

import app.di.GraphHolder

object SecurityComponent : GraphHolder()
