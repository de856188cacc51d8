/*
 * Declares the configuration component as a singleton GraphHolder object.
 */
package config

import app.di.GraphHolder

object ConfigComponent : GraphHolder()
