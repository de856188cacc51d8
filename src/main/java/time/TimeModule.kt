package time

class TimeModule private constructor(val timeFormatter: TimeFormatter) {
    companion object {
        fun create() = TimeModule(TimeFormatter())
    }
}
