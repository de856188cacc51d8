/*
 * An object extending GraphHolder, so one holder instance serves the app.
 */
package auth

import app.di.GraphHolder

object AuthComponent : GraphHolder()
