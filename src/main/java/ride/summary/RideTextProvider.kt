package ride.summary

import app.api.types.RideFilterType
import app.elrevo.format.ElreVo
import text.Text

/** The text sections of a ride's summary and its time. */
internal interface RideTextProvider {
    fun buildSections(elreVo: ElreVo, rideFilterType: RideFilterType): List<CharSequence>

    fun formatTimeSummary(elreVo: ElreVo): Text
}
