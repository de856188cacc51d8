// Stands in for the backend API's bootstrap response model, which is not served: a plain model
// with the members the app reads.
package com.ioki.lib.api.v1.models

data class ApiBootstrapResponse(val provider: ApiProvider)
