package time

import java.time.Clock
import java.time.Instant

/**
 * The current time, read from [clock].
 */
class TimeProvider(private val clock: Clock = Clock.systemDefaultZone()) {
    fun now(): Instant = clock.instant()
}
