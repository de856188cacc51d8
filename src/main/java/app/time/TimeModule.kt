package app.time

import time.TimeFormatter
import time.TimeProvider

/** The clock and the time formatter the screens read. */
class TimeModule(private val clock: TimeProvider = TimeProvider(), private val timeFormatter: TimeFormatter = TimeFormatter()) {
    fun clock(): TimeProvider = clock

    fun timeFormatter(): TimeFormatter = timeFormatter

    companion object {
        fun create() = TimeModule()
    }
}
