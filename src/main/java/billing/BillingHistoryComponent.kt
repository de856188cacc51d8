/*
 * An object extending GraphHolder, so a single holder instance exists.
 */
package billing

import app.di.GraphHolder

object BillingHistoryComponent : GraphHolder()
