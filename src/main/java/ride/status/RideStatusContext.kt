/*
 * Bundles one value to render with the moment it was mapped and the resources and formatters that
 * mappers need to turn it into display data.
 */
package ride.status

import address.AddressFormatter
import android.content.res.Resources
import app.payment.DisplayModeRenderer
import app.payment.FormatMoneyAction
import java.time.Instant
import time.TimeFormatter
import time.TimeRangeFormatter

/**
 * value is untyped, so each mapper casts it and treats any unexpected type as its empty case.
 */
class RideStatusContext(
    val value: Any?,
    val now: Instant,
    val resources: Resources,
    val timeFormatter: TimeFormatter,
    val timeRangeFormatter: TimeRangeFormatter,
    val addressFormatter: AddressFormatter,
    val formatMoneyAction: FormatMoneyAction,
    val formatPaymentMethodAction: DisplayModeRenderer,
)
