/*
 * Reads instant, date and zone from one Clock, so passing a fixed clock fixes all three.
 */
package time

import java.time.Clock
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * The current time, read from [clock].
 */
class TimeProvider(private val clock: Clock = Clock.systemDefaultZone()) {
    fun now(): Instant = clock.instant()

    fun today(): LocalDate = LocalDate.now(clock)

    fun currentZone(): ZoneId = clock.zone
}
