/*
 * Exposes one string resource id, the special vehicle's name, under an object.
 */
package app.ride.resources

import app.main.R

object VehicleStrings {
    val specialVehicleName = R.string.ride_special_vehicle_name
}
