package db

import text.Text

/**
 * How a background operation ended, as the screens that started it need to know.
 */
sealed class Outcome {
    object Completed : Outcome()
    object Warned : Outcome()
    data class Failed(val text: Text) : Outcome()

    /** Not done yet: try again. */
    object Retry : Outcome()

    /** Nothing was done, and nobody needs to hear of it. */
    object Ignored : Outcome()

    companion object {
        fun ignored(): Outcome = Ignored
    }
}
