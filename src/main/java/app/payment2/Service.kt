package app.payment2

import api.ApiClient

/**
 * Built by ServiceFactory.
 */
class Service(private val apiClient: ApiClient)
