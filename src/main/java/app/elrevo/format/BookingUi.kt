package app.elrevo.format

import text.Text

/** The list rows of rides and ride series. */
internal sealed class BookingUi {
    data class ElreVoUi(
        val id: String,
        val moreOptions: Set<RideAction.Entry>,
        val time: Text?,
        val origin: String,
        val destination: String,
        val payment: Text?,
        val isPartOfSeries: Boolean,
        val detailCaption: Text?,
        val statusCaption: Text?,
    ) : BookingUi()

    data class RideSeriesBookingUi(
        val id: String,
        val time: Text?,
        val origin: String,
        val destination: String,
        val moreOptions: Set<RideAction.Entry>,
        val rideCount: Text?,
    ) : BookingUi()
}

/** Maps rides and ride series to their list rows. */
internal interface RideUiMapper {
    fun mapRide(elreVo: ElreVo): BookingUi.ElreVoUi

    fun mapSeries(rideSeriesBooking: RideSeriesBooking): BookingUi.RideSeriesBookingUi
}
