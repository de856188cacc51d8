package address

import com.ioki.lib.api.v1.models.ApiLocation
import ridemodel.Place

/** Formats a stop's address on one line, e.g. "Hauptstraße 1, Berlin". */
class AddressFormatter {
    fun format(place: Place) = "${place.street}, ${place.city}"

    /** A location's address on one line: street, then city, leaving out what is missing. */
    fun format(location: ApiLocation): String = listOfNotNull(location.street, location.city).joinToString(", ")
}
