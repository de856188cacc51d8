/*
 * Each create call wraps a new TimeRangeFormatter in a module.
 */
package formatter

import time.TimeRangeFormatter

class FormatterModule private constructor(val timeRangeFormatter: TimeRangeFormatter) {
    companion object {
        fun create() = FormatterModule(TimeRangeFormatter())
    }
}
