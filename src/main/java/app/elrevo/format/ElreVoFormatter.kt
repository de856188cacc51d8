package app.elrevo.format

import app.address.AddressFormatter
import app.logging.LogLevel
import app.logging.Logger
import app.payment.DisplayModeRenderer
import app.payment.FormatMoneyAction
import app.resources.R
import app.subscription.StringIds
import app.time.TimeFormatter
import com.ioki.lib.api.v1.models.ApiFareResponse
import com.ioki.lib.api.v1.models.d_2
import money.Money
import com.ioki.textref.TextRef
import paymentmethods.PaymentMethodUtil

/**
 * Builds list-row UI for single rides and ride series; every caption method returns a TextRef
 * rather than a plain string.
 */
internal class ElreVoFormatter(
    private val timeFormatter: TimeFormatter,
    private val addressFormatter: AddressFormatter,
    private val formatPaymentMethodAction: DisplayModeRenderer,
    private val formatMoneyAction: FormatMoneyAction,
) : BookingFormatter {

    /**
     * Failed payment is checked first, so it outranks any cancellation reason; a null cancelledBy
     * gives no caption.
     */
    private fun cancelledByText(elreVo: ElreVo): TextRef? =
        when {
            elreVo.failedPayment -> TextRef.e(StringIds.paymentFailed)
            elreVo.cancelledBy == ElreVo.CancelledBy.OPERATOR -> TextRef.e(StringIds.cancelledByOperator)
            elreVo.cancelledBy == ElreVo.CancelledBy.UNKNOWN -> TextRef.e(StringIds.cancelledByUnknown)
            else -> null
        }

    private fun formatFare(
        formatter: FormatMoneyAction,
        amount: Int,
        currency: String,
        fareType: ApiFareResponse.a_2,
    ): TextRef? {
        // Only an ESTIMATE fare type sets the second flag; every other fare type passes false.
        return formatter.invoke(
            Money(amount, currency),
            fareType == ApiFareResponse.a_2.ESTIMATE,
        )
    }

    private fun originTime(elreVo: ElreVo): TextRef? {
        // Prefers the first origin time and falls back to the first destination time.
        val origin = elreVo.origin.f().firstOrNull()
            ?: elreVo.destination.f().firstOrNull()

        return if (origin != null) {
            TextRef.d(
                timeFormatter.format(
                    origin,
                    elreVo.product.B(),
                    TimeFormatter.Style.DAY_SHORT_TIME,
                ).toString(),
            )
        } else {
            // When neither end has a time, this warns and shows TextRef.c instead of failing.
            logMissingRideTime(elreVo)
            TextRef.c
        }
    }

    private fun seriesTime(rideSeriesBooking: RideSeriesBooking): TextRef? {
        // Same origin-then-destination fallback as a single ride; that one time supplies both the
        // start date and the time of day.
        val origin = rideSeriesBooking.origin.f().firstOrNull()
            ?: rideSeriesBooking.destination.f().firstOrNull()

        return if (origin != null) {
            val date = timeFormatter.format(
                origin,
                rideSeriesBooking.product.B(),
                TimeFormatter.Style.DAY_MONTH,
            ).toString()
            // max() throws on an empty collection, so dates must hold at least one entry here.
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
            // Arguments go in the order start date, end date, time of day.
            TextRef.e(StringIds.seriesDateRange, date, endDate, time)
        } else {
            logMissingSeriesTime(rideSeriesBooking)
            TextRef.c
        }
    }

    private fun paymentText(elreVo: ElreVo): TextRef? {
        // This when has no else branch, so every payment kind must be listed for it to compile.
        return when (val payment = elreVo.payment) {
            d_2.d_3 -> null
            is d_2.c_2 -> TextRef.d(payment.a())
            d_2.e_2 -> TextRef.e(R.string.rides_status_punch_card_paid)
            is d_2.a_2 -> formatFare(
                formatMoneyAction,
                payment.b(),
                payment.a(),
                payment.c(),
            )
            is d_2.b_2 ->  {
                val formattedFare = formatFare(
                    formatMoneyAction,
                    payment.c(),
                    payment.a(),
                    payment.d(),
                )
                // An unrecognised payment method still shows the paid text, with an empty string
                // in the method slot.
                val paymentMethodText = PaymentMethodUtil.toPaymentMethod(payment.b())
                    ?.let { DisplayModeRenderer.Defaults.`render$default`(formatPaymentMethodAction, it, null, 2, null) } ?: ""
                TextRef.e(
                    R.string.rides_status_paid,
                    formattedFare,
                    paymentMethodText,
                )
            }
        }
    }

    private fun seriesCount(rideSeriesBooking: RideSeriesBooking): TextRef? {
        // The count is dates.size + 1, so three dates give 4.
        return TextRef.e(StringIds.seriesRideCount, rideSeriesBooking.dates.size + 1)
    }

    private fun destinationTime(elreVo: ElreVo): TextRef? {
        // Uses the same origin-then-destination time as originTime, rendered as MONTH_YEAR.
        val destinationTime =
            elreVo.origin.f().firstOrNull()
                ?: elreVo.destination.f().firstOrNull()

        return if (destinationTime != null) {
            TextRef.d(
                timeFormatter.format(
                    destinationTime,
                    elreVo.product.B(),
                    TimeFormatter.Style.MONTH_YEAR,
                ).toString(),
            )
        } else {
            logMissingRideTime(elreVo)
            TextRef.c
        }
    }

    private fun logMissingRideTime(elreVo: ElreVo) {
        // Checking isLoggable first skips building the interpolated message when WARN is off.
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

    override fun formatElreVo(elreVo: ElreVo): BookingUi.ElreVoUi {
        return BookingUi.ElreVoUi(
            id = elreVo.rideId,
            moreOptions = elreVo.moreOptions,
            time = originTime(elreVo),
            origin = addressFormatter.format(elreVo.origin),
            destination = addressFormatter.format(elreVo.destination),
            payment = paymentText(elreVo),
            isPartOfSeries = elreVo.rideSeriesId != null,
            detailCaption = destinationTime(elreVo),
            statusCaption = cancelledByText(elreVo),
        )
    }

    override fun formatRideSeriesBooking(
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
