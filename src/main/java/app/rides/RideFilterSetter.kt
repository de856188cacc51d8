/*
 * Passes the chosen ride filter unchanged to the repository; nothing is checked, mapped or stored
 * in this class.
 */
package app.rides

import app.api.types.RideFilterType
import app.elrevo.format.StateSource as BookedRidesRepository

internal class RideFilterSetter(
    private val bookedRidesRepository: BookedRidesRepository
) : RideFilterSetterApi {

    override fun setRideFilter(apiRideFilterType: RideFilterType) {
        bookedRidesRepository.setRideFilter(apiRideFilterType)
    }

}
