package clock

import java.time.Clock

/** The clock the ride-status screen reads the time from. */
class ClockModule private constructor(val clock: Clock) {
    companion object {
        fun create() = ClockModule(Clock.systemDefaultZone())
    }
}
