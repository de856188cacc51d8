/*
 * Declares the home screen's component as a singleton GraphHolder object.
 */
package home

import app.di.GraphHolder

object HomeComponent : GraphHolder()
