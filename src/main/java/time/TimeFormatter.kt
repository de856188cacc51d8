package time

import android.text.format.DateFormat
import java.time.Instant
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
    }

    /** Formats [instant] in [style]; the year is shown only when it is not the year of [now]. */
    fun format(instant: Instant, now: Instant, style: Style): String {
        val zone = zone()
        val date = instant.atZone(zone)
        val skeleton = if (date.year == now.atZone(zone).year) style.skeleton else style.yearSkeleton
        val locale = Locale.getDefault()
        return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, skeleton), locale).format(date)
    }

    /** Formats [instant] in [zone] in [style], without the year. */
    fun format(instant: Instant, zone: ZoneId, style: Style): String {
        val locale = Locale.getDefault()
        return DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(locale, style.skeleton), locale).format(instant.atZone(zone))
    }
}
