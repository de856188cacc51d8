package address

import ridemodel.Place

/** Formats a stop's address on one line, e.g. "Hauptstraße 1, Berlin". */
class AddressFormatter {
    fun format(place: Place) = "${place.street}, ${place.city}"
}
