package diagnostics

import logging.LogLevel

/** Keeps the app's latest log lines in memory, for a diagnostics report. */
class DiagnosticsTree private constructor() {
    private val lines = ArrayDeque<String>()

    val entries: List<String> get() = synchronized(lines) { lines.toList() }

    fun log(level: LogLevel, tag: String, message: String) = synchronized(lines) {
        if (lines.size == MAX_LINES) lines.removeFirst()
        lines.addLast("$level $tag: $message")
    }

    companion object {
        private const val MAX_LINES = 200

        fun create() = DiagnosticsTree()
    }
}
