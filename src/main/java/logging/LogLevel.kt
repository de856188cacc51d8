/*
 * Maps each level to its android.util.Log priority; Logger compares levels in this declaration
 * order.
 */
package logging

enum class LogLevel(val priority: Int) {
    DEBUG(android.util.Log.DEBUG),
    INFO(android.util.Log.INFO),
    WARN(android.util.Log.WARN),
    ERROR(android.util.Log.ERROR),
}
