/*
 * Declares the history feature's component as a singleton GraphHolder object.
 */
package history

import app.di.GraphHolder

object HistoryComponent : GraphHolder()
