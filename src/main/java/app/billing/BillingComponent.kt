package app.billing

import api.ApiService

interface BillingComponent {
    fun apiService(): ApiService
}
