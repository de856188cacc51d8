// Stand-in for the backend API client's model of a selected option (the client is not served).
package com.ioki.lib.api.v1.models

/** An option set to [value] (a boolean, number or string), named by its [slug]. */
data class ApiOption(val slug: String, val value: Any) {
    fun a() = slug
    fun b() = value
}
