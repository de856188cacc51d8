package payments.accounts

import api.ApiService

/**
 * LogPay account calls to the backend; RequestFactory builds it.
 */
class AccountService(private val apiService: ApiService)
