package logging

import android.util.Log
import diagnostics.DiagnosticsTree

/**
 * The app's log: each message is tagged with the simple class name of its source and written to
 * the Android log. Callers check [isLoggable] before building a message.
 */
object Logger {

    private val minLevel = LogLevel.DEBUG

    /** Gets every message written too, once the app's start installs it. */
    var tree: DiagnosticsTree? = null
        private set

    fun install(tree: DiagnosticsTree) {
        this.tree = tree
    }

    fun isLoggable(level: LogLevel): Boolean = level >= minLevel

    fun log(source: Any, message: String, throwable: Throwable? = null) = write(LogLevel.DEBUG, source, message, throwable)

    fun info(source: Any, message: String, throwable: Throwable? = null) = write(LogLevel.INFO, source, message, throwable)

    fun warn(source: Any, message: String, throwable: Throwable? = null) = write(LogLevel.WARN, source, message, throwable)

    fun error(source: Any, message: String, throwable: Throwable? = null) = write(LogLevel.ERROR, source, message, throwable)

    private fun write(level: LogLevel, source: Any, message: String, throwable: Throwable?) {
        if (!isLoggable(level)) return
        val text = if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable)
        val tag = source.javaClass.simpleName.ifEmpty { "App" }
        Log.println(level.priority, tag, text)
        tree?.log(level, tag, text)
    }
}
