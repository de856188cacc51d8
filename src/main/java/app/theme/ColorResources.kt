/*
 * Gathers the ride color resource ids under one object, one property per color, read instead of R.
 */
package app.theme

import app.main.R

object ColorResources {
    val drt = R.color.ride_drt
    val fallback = R.color.ride_fallback
    val bus = R.color.ride_bus
    val underground = R.color.ride_underground
    val suburbanTrain = R.color.ride_suburban_train
    val tram = R.color.ride_tram
    val train = R.color.ride_train
}
