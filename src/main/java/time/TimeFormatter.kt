package time

import android.text.format.DateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Formats points in time for display in the device's locale and time zone.
 */
class TimeFormatter(private val zone: () -> ZoneId = { ZoneId.systemDefault() }) {

    /** Date skeletons without and with the year. */
    enum class Style(val skeleton: String, val yearSkeleton: String) {
        DATE_MEDIUM("MMMd", "yMMMd"),
        DAY_SHORT_TIME("MMMdjmm", "yMMMdjmm"),
        DAY_MONTH("MMMMd", "yMMMMd"),
        TIME("jmm", "jmm"),
        MONTH_YEAR("yMMMM", "yMMMM"),
    }

    /** Formats [instant] in [style]; the year is shown only when it is not the year of [now]. */
    fun format(instant: Instant, now: Instant, style: Style): String {
        val zone = zone()
        val date = instant.atZone(zone)
        val skeleton = if (date.year == now.atZone(zone).year) style.skeleton else style.yearSkeleton
        return formatter(skeleton).format(date)
    }

    /** Formats [instant] in [style] as the clocks of [timezone] (a zone id) read it. */
    fun format(instant: Instant, timezone: String, style: Style): String = format(instant, ZoneId.of(timezone), style)

    /** Formats [date], a day in [timezone], in [style]. */
    fun formatDate(date: LocalDate, timezone: String, style: Style): String = formatter(style.skeleton).format(date)

    private fun formatter(skeleton: String): DateTimeFormatter {
        val locale = Locale.getDefault()
        return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, skeleton), locale)
    }

    /** Formats [instant] in [zone] in [style], without the year. */
    fun format(instant: Instant, zone: ZoneId, style: Style): String = formatter(style.skeleton).format(instant.atZone(zone))
}
