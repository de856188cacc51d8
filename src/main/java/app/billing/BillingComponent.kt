package app.billing

import app.di.GraphHolder

/** Its companion is the holder the app's start hands the graph to. */
interface BillingComponent {
    companion object : GraphHolder()
}
