package iconmapping

import app.main.R
import app.ride.model.RideOption

/** The icons of booked options; every option shares one placeholder until each has its own art. */
object FareIcons {
    fun forPassengerSelection(iconKey: String?): Int = R.drawable.ride_details_icon_fare_option

    fun forOption(kind: RideOption.Kind): Int = R.drawable.ride_details_icon_fare_option
}
