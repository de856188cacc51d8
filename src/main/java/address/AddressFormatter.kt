package address

import com.ioki.lib.api.v1.models.ApiLocation

/** A location's address on one line: street, then city, leaving out what is missing. */
class AddressFormatter {
    fun format(location: ApiLocation): String = listOfNotNull(location.street, location.city).joinToString(", ")
}
