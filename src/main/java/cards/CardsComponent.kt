/*
 * An object extending GraphHolder, so a single holder instance exists.
 */
package cards

import app.di.GraphHolder

object CardsComponent : GraphHolder()
