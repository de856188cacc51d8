package logging

import android.util.Log

/**
 * The app's log: each message is tagged with the simple class name of its source and written to
 * the Android log. Callers check [isLoggable] before building a message.
 */
object Logger {

    private val minLevel = LogLevel.DEBUG

    fun isLoggable(level: LogLevel): Boolean = level >= minLevel

    fun log(source: Any, message: String, throwable: Throwable? = null) = write(LogLevel.DEBUG, source, message, throwable)

    fun info(source: Any, message: String, throwable: Throwable? = null) = write(LogLevel.INFO, source, message, throwable)

    fun warn(source: Any, message: String, throwable: Throwable? = null) = write(LogLevel.WARN, source, message, throwable)

    fun error(source: Any, message: String, throwable: Throwable? = null) = write(LogLevel.ERROR, source, message, throwable)

    private fun write(level: LogLevel, source: Any, message: String, throwable: Throwable?) {
        if (!isLoggable(level)) return
        val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        Log.println(level.priority, source.javaClass.simpleName.ifEmpty { "App" }, text)
    }
}
