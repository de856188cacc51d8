/*
 * Turns ElreVo bookings and RideSeriesBooking values into the BookingUi models for a ride list.
 * mapRide and mapSeries are the two entry points, and each builds its model by calling private
 * helpers that format time, addresses, payment and status as TextRef values. The time helpers
 * share one rule: they take the first entry of origin.f(), else the first entry of
 * destination.f(). When both are empty, they log a warning and return TextRef.Empty. The class
 * keeps no state of its own beyond the injected formatters.
 */
package app.elrevo.format

import address.AddressFormatter
import logging.LogLevel
import logging.Logger
import app.payment.DisplayModeRenderer
import app.payment.FormatMoneyAction
import app.resources.R
import app.subscription.StringIds
import time.TimeFormatter
import com.ioki.lib.api.v1.models.ApiFareResponse
import com.ioki.lib.api.v1.models.FareInfo
import money.Money
import text.Text as TextRef
import mappers.toPaymentMethod

internal class ElreVoFormatter(
    private val timeFormatter: TimeFormatter,
    private val addressFormatter: AddressFormatter,
    private val formatPaymentMethodAction: DisplayModeRenderer,
    private val formatMoneyAction: FormatMoneyAction,
) : RideUiMapper {

    /**
     * Picks at most one status line, and a failed payment wins over any cancellation. For example,
     * failedPayment true with cancelledBy OPERATOR shows the payment-failed text. Null means no
     * status line.
     */
    private fun statusCaption(elreVo: ElreVo): TextRef? =
        when {
            elreVo.failedPayment -> TextRef.fromResource(StringIds.paymentFailed)
            elreVo.cancelledBy == ElreVo.CancelledBy.OPERATOR -> TextRef.fromResource(StringIds.cancelledByOperator)
            elreVo.cancelledBy == ElreVo.CancelledBy.UNKNOWN -> TextRef.fromResource(StringIds.cancelledByUnknown)
            else -> null
        }

    /**
     * Wraps amount and currency in Money and passes the flag as true only for ESTIMATE fares, and
     * as false for every other fare type.
     */
    private fun formatFare(
        formatter: FormatMoneyAction,
        amount: Int,
        currency: String,
        fareType: ApiFareResponse.FareType,
    ): TextRef {
        return formatter.invoke(
            Money(amount, currency),
            fareType == ApiFareResponse.FareType.ESTIMATE,
        )
    }

    private fun originTime(elreVo: ElreVo): TextRef? {
        // The origin time is preferred, and the destination time is used only when origin.f()
        // yields nothing.
        val origin = elreVo.origin.f().firstOrNull()
            ?: elreVo.destination.f().firstOrNull()

        return if (origin != null) {
            TextRef.fromString(
                timeFormatter.format(
                    origin,
                    elreVo.product.B(),
                    TimeFormatter.Style.DAY_SHORT_TIME,
                ).toString(),
            )
        } else {
            // When neither end has a time, this warns and shows TextRef.Empty instead of failing.
            logMissingRideTime(elreVo)
            TextRef.Empty
        }
    }

    /**
     * Builds one line from three pieces. The start day-month and the clock time both come from the
     * first origin time (or destination time), while the end date comes from the latest entry in
     * dates.
     */
    private fun seriesTime(rideSeriesBooking: RideSeriesBooking): TextRef? {
        val origin = rideSeriesBooking.origin.f().firstOrNull()
            ?: rideSeriesBooking.destination.f().firstOrNull()

        return if (origin != null) {
            val date = timeFormatter.format(
                origin,
                rideSeriesBooking.product.B(),
                TimeFormatter.Style.DAY_MONTH,
            ).toString()
            // max() throws on an empty collection, so a series that reaches this branch must have
            // at least one date.
            val endDate = timeFormatter.formatDate(
                rideSeriesBooking.dates.max(),
                rideSeriesBooking.product.B(),
                TimeFormatter.Style.DAY_MONTH,
            ).toString()
            val time = timeFormatter.format(
                origin,
                rideSeriesBooking.product.B(),
                TimeFormatter.Style.TIME,
            ).toString()
            // The resource string receives its arguments in the order start date, end date, time.
            TextRef.fromResource(StringIds.seriesDateRange, date, endDate, time)
        } else {
            logMissingSeriesTime(rideSeriesBooking)
            TextRef.Empty
        }
    }

    /**
     * The when has no else branch, so a new FareInfo case stops this from compiling until it is
     * handled here. None gives null, meaning no payment line is shown.
     */
    private fun paymentText(elreVo: ElreVo): TextRef? {
        return when (val payment = elreVo.payment) {
            FareInfo.None -> null
            is FareInfo.Message -> TextRef.fromString(payment.text)
            FareInfo.Predefined -> TextRef.fromResource(R.string.rides_status_punch_card_paid)
            is FareInfo.Amount -> formatFare(
                formatMoneyAction,
                payment.amount,
                payment.currency,
                payment.type,
            )
            is FareInfo.AmountWithPaymentMethod ->  {
                val formattedFare = formatFare(
                    formatMoneyAction,
                    payment.amount,
                    payment.currency,
                    payment.type,
                )
                // When the payment method cannot be mapped, an empty string is passed, so the paid
                // text still shows the fare but leaves the method part blank.
                val paymentMethodText = payment.paymentMethod.toPaymentMethod()
                    ?.let { formatPaymentMethodAction.render(it, DisplayModeRenderer.DisplayMode.TITLE_ONLY) } ?: ""
                TextRef.fromResource(
                    R.string.rides_status_paid,
                    formattedFare,
                    paymentMethodText,
                )
            }
        }
    }

    private fun seriesCount(rideSeriesBooking: RideSeriesBooking): TextRef? {
        // The count passed is one more than the number of dates, so a series with 3 dates shows 4.
        return TextRef.fromResource(StringIds.seriesRideCount, rideSeriesBooking.dates.size + 1)
    }

    /**
     * Uses the same origin-then-destination time as originTime but formats only month and year.
     * Because it also logs, a ride with no times produces two warnings per mapRide call.
     */
    private fun detailCaption(elreVo: ElreVo): TextRef? {
        val time =
            elreVo.origin.f().firstOrNull()
                ?: elreVo.destination.f().firstOrNull()

        return if (time != null) {
            TextRef.fromString(
                timeFormatter.format(
                    time,
                    elreVo.product.B(),
                    TimeFormatter.Style.MONTH_YEAR,
                ).toString(),
            )
        } else {
            logMissingRideTime(elreVo)
            TextRef.Empty
        }
    }

    private fun logMissingRideTime(elreVo: ElreVo) {
        // The isLoggable check skips building the message, which interpolates the full origin and
        // destination, when warnings are disabled.
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(
                elreVo,
                "Origin time as well as destination time is empty for ride booking.id=${elreVo.rideId} origin=${elreVo.origin}, destination=${elreVo.destination}",
                null,
            )
        }
    }

    private fun logMissingSeriesTime(rideSeriesBooking: RideSeriesBooking) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(
                rideSeriesBooking,
                "Origin time as well as destination time is empty for ride series booking.id=${rideSeriesBooking.id} origin=${rideSeriesBooking.origin}, destination=${rideSeriesBooking.destination}",
                null,
            )
        }
    }

    /**
     * isPartOfSeries is true whenever rideSeriesId is set, whatever its value.
     */
    override fun mapRide(elreVo: ElreVo): BookingUi.ElreVoUi {
        return BookingUi.ElreVoUi(
            id = elreVo.rideId,
            moreOptions = elreVo.moreOptions,
            time = originTime(elreVo),
            origin = addressFormatter.format(elreVo.origin),
            destination = addressFormatter.format(elreVo.destination),
            payment = paymentText(elreVo),
            isPartOfSeries = elreVo.rideSeriesId != null,
            detailCaption = detailCaption(elreVo),
            statusCaption = statusCaption(elreVo),
        )
    }

    override fun mapSeries(
        rideSeriesBooking: RideSeriesBooking,
    ): BookingUi.RideSeriesBookingUi {
        return BookingUi.RideSeriesBookingUi(
            id = rideSeriesBooking.id,
            time = seriesTime(rideSeriesBooking),
            origin = addressFormatter.format(rideSeriesBooking.origin),
            destination = addressFormatter.format(rideSeriesBooking.destination),
            moreOptions = rideSeriesBooking.moreOptions,
            rideCount = seriesCount(rideSeriesBooking),
        )
    }
}
