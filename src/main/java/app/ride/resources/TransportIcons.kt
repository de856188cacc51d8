/*
 * Gathers the drawable resource ids of the ride icons under one object, one property each, so
 * callers read them here instead of from R directly.
 */
package app.ride.resources

import app.main.R

object TransportIcons {
    val drt = R.drawable.ride_icon_drt
    val drtSpecial = R.drawable.ride_icon_drt_special
    val publicTransport = R.drawable.ride_icon_public_transport
    val bus = R.drawable.ride_icon_bus
    val underground = R.drawable.ride_icon_underground
    val suburbanTrain = R.drawable.ride_icon_suburban_train
    val tram = R.drawable.ride_icon_tram
    val regionalTrain = R.drawable.ride_icon_regional_train
    val longDistanceTrain = R.drawable.ride_icon_long_distance_train
}
