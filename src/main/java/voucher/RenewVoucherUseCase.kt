package voucher

import location.Location
import time.Time

/** Renews a voucher for a booking, from what the booking already holds. */
class RenewVoucherUseCase {
    /** What the renewal starts from: time, origin and destination; time and origin; or time only. */
    sealed class Input {
        data class User(val time: Time, val origin: Location, val destination: Location) : Input()
        data class Rider(val time: Time, val origin: Location) : Input()
        data class Named(val time: Time) : Input()
    }
}
