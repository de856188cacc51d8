/*
 * Declares the listener registry as a singleton GraphHolder object.
 */
package messaging

import app.di.GraphHolder

object ListenerRegistry : GraphHolder()
