/*
 * Gives the sync package its own GraphHolder object.
 */
package sync

import app.di.GraphHolder

object SyncComponent : GraphHolder()
