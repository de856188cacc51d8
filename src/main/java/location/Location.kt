package location

/** A place of a booking: a point the user picked, or one of the stop variants offered for a place. */
sealed class Location {
    data class Point(val latitude: Double, val longitude: Double) : Location()
    data class Variant(val id: String, val name: String) : Location()
}
