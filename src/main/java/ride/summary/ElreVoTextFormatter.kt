/*
 * Builds the styled text sections and short time summary shown for a ride in the active and past
 * ride lists. buildSections picks a fixed set of section formatters for the filter type and keeps
 * only those that return non-null text. Each formatter builds a spanned string from a colored
 * label and a colored value through the formatLabel and formatValue helpers. Missing pickup data
 * or times produce null or Text.Empty and a warning when WARN logging is enabled. Fare text
 * depends on the FareInfo variant: amounts go through FormatMoneyAction, and a payment method
 * title is added when one can be mapped.
 */
package ride.summary

import address.AddressFormatter
import android.content.Context
import android.text.SpannableStringBuilder
import androidx.core.content.ContextCompat
import androidx.core.text.bold
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import app.payment.DisplayModeRenderer
import app.payment.FormatMoneyAction
import mappers.toPaymentMethod
import money.Money as FareRequest
import app.elrevo.format.ElreVo
import app.subscription.StringIds
import com.ioki.lib.api.v1.models.ApiFareResponse
import com.ioki.lib.api.v1.models.ApiLocation
import com.ioki.lib.api.v1.models.FareInfo
import fare.FareStrings
import java.time.Duration
import java.time.Instant
import java.util.Locale
import logging.LogLevel
import logging.Logger
import app.api.types.RideFilterType
import text.Text
import theme.ColorResources
import time.TimeFormatter
import util.letBoth as safeLet

internal class ElreVoTextFormatter(
    private val context: Context,
    private val timeFormatter: TimeFormatter,
    private val addressFormatter: AddressFormatter,
    private val formatPaymentMethodAction: DisplayModeRenderer,
    private val formatMoneyAction: FormatMoneyAction,
) : RideTextProvider {

    /**
     * Active rides show pickup-based info and past rides show origin and destination;
     * listOfNotNull silently drops any section whose formatter returned null, so the list may have
     * fewer than four entries.
     */
    override fun buildSections(elreVo: ElreVo, rideFilterType: RideFilterType): List<CharSequence> = when (rideFilterType) {
        RideFilterType.ACTIVE -> listOfNotNull(
            formatPickupInfo(elreVo),
            formatPickupTime(elreVo),
            formatLocation(elreVo),
            formatFare(elreVo),
        )

        RideFilterType.PAST -> listOfNotNull(
            formatOriginLocation(elreVo),
            formatDropoffLocation(elreVo),
            formatFare(elreVo),
            formatStatusLabel(elreVo),
        )

        // Failed-payment lists are not supported here; callers must never pass this filter type or
        // they get an exception.
        RideFilterType.FAILED_PAYMENTS -> throw IllegalStateException("$rideFilterType should not be used here!")
    }

    override fun formatTimeSummary(elreVo: ElreVo): Text {
        // Origin time is preferred, and destination time is used only when the origin has none.
        val time = elreVo.origin.time ?: elreVo.destination.time

        if (time == null) {
            logMissingTimes(elreVo)
            return Text.Empty
        }

        return time
            .let { timeFormatter.format(it, elreVo.product.timezone, TimeFormatter.Style.DAY_SHORT_TIME).toString() }
            .let(Text.CREATOR::fromString)
    }

    /**
     * The block receives pickup and its time as non-null parameters, so it runs only when both
     * exist. For example, a pickup time of 10:15:00 with timeOffset 300 is shown as 10:10:00, and
     * a null offset leaves the time unchanged.
     */
    private fun formatPickupInfo(elreVo: ElreVo): CharSequence? =
        safeLet(elreVo.pickup, elreVo.pickup?.time) { pickup: ApiLocation, pickupTime: Instant ->
            // Shift the pickup time back by the location's offset in seconds, if any
            val arrivalTime = pickupTime.minus(Duration.ofSeconds(pickup.timeOffset ?: 0L))
            buildSpannedString {
                formatLabel(context, context.getString(StringIds.arrivalTime))
                formatValue(context, timeFormatter.format(arrivalTime, elreVo.product.timezone, TimeFormatter.Style.TIME))
            }
        } ?: null.also {
            logMissingPickupTime(elreVo)
        }

    private fun formatLocation(elreVo: ElreVo): CharSequence? = elreVo.pickup
        ?.let { pickup ->
            buildSpannedString {
                // The origin label is lowercased using the device's default locale, unlike the
                // label in formatOriginLocation.
                formatLabel(context, context.getString(StringIds.origin).lowercase(Locale.getDefault()))
                formatValue(context, addressFormatter.format(pickup))
            }
        } ?: null.also {
        logMissingPickup(elreVo)
    }

    private fun formatStatusLabel(elreVo: ElreVo): CharSequence? {
        // Order matters: a failed payment is reported even if the ride was also cancelled. UNKNOWN
        // and OPERATOR cancellations share the same label, and any other cancelledBy value,
        // including null, yields no status section.
        val sectionText = if (elreVo.failedPayment == true) {
            context.getString(StringIds.failedPayment)
        } else if (elreVo.cancelledBy == ElreVo.CancelledBy.UNKNOWN) {
            context.getString(StringIds.cancelled)
        } else if (elreVo.cancelledBy == ElreVo.CancelledBy.OPERATOR) {
            context.getString(StringIds.cancelled)
        } else {
            return null
        }

        return buildSpannedString {
            color(ContextCompat.getColor(context, ColorResources.statusColor)) {
                bold {
                    // The status text is uppercased and drawn bold in the status color so it
                    // stands out from the label/value sections.
                    append(sectionText.uppercase())
                }
            }
        }
    }

    /**
     * This section and formatDropoffLocation never return null, so past rides always show both
     * addresses.
     */
    private fun formatOriginLocation(elreVo: ElreVo) = buildSpannedString {
        formatLabel(context, context.getString(StringIds.origin))
        formatValue(context, addressFormatter.format(elreVo.origin))
    }

    private fun formatPickupTime(elreVo: ElreVo): CharSequence? = elreVo.pickup
        ?.time
        ?.let { pickupTime ->
            buildSpannedString {
                formatLabel(context, context.getString(StringIds.pickupTime))
                formatValue(context, timeFormatter.format(pickupTime, elreVo.product.timezone, TimeFormatter.Style.TIME))
            }
        } ?: null.also {
        logMissingPickupTime(elreVo)
    }

    private fun formatDropoffLocation(elreVo: ElreVo) = buildSpannedString {
        formatLabel(context, context.getString(StringIds.destination))
        formatValue(context, addressFormatter.format(elreVo.destination))
    }

    private fun formatFare(elreVo: ElreVo): CharSequence? {
        // None yields null and drops the fare section; Message and Predefined use the label color,
        // while amounts use the value color.
        return when (val fare = elreVo.payment) {
            FareInfo.None -> null
            is FareInfo.Message -> buildSpannedString {
                color(ContextCompat.getColor(context, ColorResources.labelColor)) {
                    append(fare.text)
                }
            }

            FareInfo.Predefined -> buildSpannedString {
                color(ContextCompat.getColor(context, ColorResources.labelColor)) {
                    append(context.getString(FareStrings.predefinedFare))
                }
            }

            is FareInfo.Amount -> buildSpannedString {
                color(ContextCompat.getColor(context, ColorResources.valueColor)) {
                    append(estimateFare(formatMoneyAction, fare.amount, fare.currency, fare.type).asString(context))
                }
            }

            is FareInfo.AmountWithPaymentMethod -> buildSpannedString {
                color(ContextCompat.getColor(context, ColorResources.valueColor)) {
                    val totalFare = estimateFare(formatMoneyAction, fare.amount, fare.currency, fare.type).asString(context)
                    // If the payment method cannot be mapped, an empty string fills its slot in
                    // the fare template.
                    val paymentMethod = fare.paymentMethod.toPaymentMethod()

                    append(
                        context.getString(
                            FareStrings.fareWithPaymentMethod,
                            totalFare,
                            paymentMethod?.let { formatPaymentMethodAction.render(it, DisplayModeRenderer.DisplayMode.TITLE_ONLY).asString(context) } ?: "",
                        ),
                    )
                }
            }
        }
    }

    private fun SpannableStringBuilder.formatLabel(context: Context, text: String) {
        // A space is appended after the label so that the value added by formatValue is separated
        // from it.
        color(ContextCompat.getColor(context, ColorResources.labelColor)) { append(text, " ") }
    }

    private fun SpannableStringBuilder.formatValue(context: Context, text: CharSequence) {
        color(ContextCompat.getColor(context, ColorResources.valueColor)) { append(text) }
    }

    private fun logMissingTimes(elreVo: ElreVo) {
        // Checking the level first avoids building the interpolated message when WARN is not
        // loggable.
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(
                this,
                "Origin time as well as destination time is empty.origin=${elreVo.origin}, destination=${elreVo.destination}",
                null,
            )
        }
    }

    private fun logMissingPickup(elreVo: ElreVo) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(this, "No pickup found. id=${elreVo.rideId}", null)
        }
    }

    private fun logMissingPickupTime(elreVo: ElreVo) {
        if (Logger.isLoggable(LogLevel.WARN)) {
            Logger.warn(this, "Pickup or pickup time is empty. id=${elreVo.rideId}, pickup=${elreVo.pickup}", null)
        }
    }

    /**
     * Amount and currency are wrapped in a money value, and the second argument is true only for
     * the ESTIMATE fare type, so every other fare type is formatted with false.
     */
    private fun estimateFare(
        formatMoneyAction: FormatMoneyAction,
        amount: Int,
        currency: String,
        type: ApiFareResponse.FareType,
    ) =
        formatMoneyAction.format(FareRequest(amount, currency), type == ApiFareResponse.FareType.ESTIMATE)
}
