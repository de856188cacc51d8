/*
 * Account's holder of the app graph; get() fails until initialize has run.
 */
package account

import app.di.GraphHolder

object AccountComponent : GraphHolder()
