package logging

/** Logs [error] as an error of this source. */
fun Any.logError(error: Throwable) = Logger.error(this, error.toString(), error)
