/*
 * A singleton GraphHolder for search, adding nothing to its base class.
 */
package search

import app.di.GraphHolder

object SearchComponent : GraphHolder()
