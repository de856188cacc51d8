/*
 * Declares the receipts feature's component as a singleton GraphHolder object.
 */
package receipts

import app.di.GraphHolder

object ReceiptsComponent : GraphHolder()
