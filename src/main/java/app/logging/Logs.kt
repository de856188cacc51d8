package app.logging

import logging.LogLevel
import logging.Logger

/** Logs that a call of this source was cancelled, and why. */
fun Any.logCancelled(reason: String) = Logger.info(this, "Cancelled: $reason")

/** Logs that the backend turned down a call of this source, and why. */
fun Any.logRejected(reason: String) {
    if (Logger.isLoggable(LogLevel.WARN)) Logger.warn(this, "Rejected: $reason")
}
