package db

import text.Text

/**
 * How a background operation ended, as the screens that started it need to know.
 */
sealed class Outcome {
    object Completed : Outcome()
    object Warned : Outcome()
    data class Failed(val text: Text) : Outcome()
}
