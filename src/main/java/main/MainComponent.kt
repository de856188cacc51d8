/*
 * Declares the main component as a singleton GraphHolder object.
 */
package main

import app.di.GraphHolder

object MainComponent : GraphHolder()
