/*
 * Groups the drawable ids of the booking, price and count rows of ride details.
 */
package design

import app.main.R

object RideIcons {
    val BOOKING = R.drawable.ride_details_icon_booking
    val PRICE = R.drawable.ride_details_icon_price
    val COUNT = R.drawable.ride_details_icon_count
}
