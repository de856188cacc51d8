package app.outcome

import app.result.Result2
import app.result.failure
import text.Text

/**
 * How a failed operation ends for the screen: ignored, with the [Ignored.message] to show when
 * there is one, or cancelled.
 */
sealed class Outcome {
    data class Ignored(val message: Text? = null) : Outcome() {
        companion object {
            fun ignored(): Result2<Nothing> = failure(Ignored())

            /** Null for a blank message. */
            fun withMessage(message: String): Result2<Nothing>? =
                if (message.isBlank()) null else failure(Ignored(Text.fromString(message)))

            fun cancelled(): Result2<Nothing> = failure(Cancelled)
        }
    }

    object Cancelled : Outcome()
}
