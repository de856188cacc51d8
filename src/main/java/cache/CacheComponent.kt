/*
 * An object extending GraphHolder, so a single holder instance exists.
 */
package cache

import app.di.GraphHolder

object CacheComponent : GraphHolder()
