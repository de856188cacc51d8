/*
 * Gives the wallet package its own GraphHolder object.
 */
package wallet

import app.di.GraphHolder

object WalletComponent : GraphHolder()
