package time

import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/** Formats a span of time of day in the device's locale and time zone, e.g. "10:05 AM – 10:15 AM". */
class TimeRangeFormatter(private val zone: () -> ZoneId = { ZoneId.systemDefault() }) {
    fun format(from: Instant, to: Instant): String {
        val formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT).withLocale(Locale.getDefault()).withZone(zone())
        return "${formatter.format(from)} – ${formatter.format(to)}"
    }
}
