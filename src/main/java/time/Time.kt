package time

import java.time.Instant

/** When a booked ride is to take place. */
data class Time(val instant: Instant)
