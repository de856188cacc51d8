/*
 * Declares the chat feature's component as a singleton GraphHolder object.
 */
package chat

import app.di.GraphHolder

object ChatComponent : GraphHolder()
