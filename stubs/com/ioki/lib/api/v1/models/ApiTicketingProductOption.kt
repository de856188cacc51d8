// Stand-in for the backend API client's model of a ticketing product's option (the client is not served).
package com.ioki.lib.api.v1.models

data class ApiTicketingProductOption(
    val id: String,
    val title: String,
    val subtitle: String?,
    val optional: Boolean,
    val dataType: DataType,
    val dataFormat: DataFormat? = null,
    val enum: Boolean = false,
    val enumItems: List<EnumItem> = emptyList(),
) {
    enum class DataType { BOOLEAN, INTEGER, NUMBER, STRING, OBJECT }

    enum class DataFormat { DATE, DATETIME, GEOLOCATION }

    data class EnumItem(val id: String, val label: String, val description: String?, val disabled: Boolean)
}
