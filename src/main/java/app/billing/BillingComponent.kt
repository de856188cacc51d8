package app.billing

import api.ApiService
import app.di.GraphHolder

/** Its companion is the holder the app's start hands the graph to. */
interface BillingComponent {
    fun apiService(): ApiService

    companion object : GraphHolder()
}
